package util;

import definition.BeanDefinition;
import instances.DefinitionFactory;
import modules.KoinModuleDeclaration;

public final class Helper {
    public static void register(BeanDefinition<?> definition, KoinModuleDeclaration module) {
        module.declare(new DefinitionFactory<>(definition));
    }

    /**
     * Joined with no separator, for example "v1" + "2.0" + "abc" gives "v12.0abc".
     */
    public static String concat(String apiVersion, String appVersion, String token) {
        return apiVersion + appVersion + token;
    }
}
