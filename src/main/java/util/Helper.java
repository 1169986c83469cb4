/*
 * Registers a Koin definition as a factory, built anew on each lookup, and joins strings with no
 * separator, so "v1", "2" and "t" give "v12t".
 */
package util;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;

public final class Helper {
    public static void register(BeanDefinition<?> definition, Module module) {
        module.indexPrimaryType(new FactoryInstanceFactory<>(definition));
    }

    public static String concat(String apiVersion, String appVersion, String token) {
        return apiVersion + appVersion + token;
    }
}
