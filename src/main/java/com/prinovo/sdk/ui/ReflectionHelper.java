/*
 * Static reflection helpers that look up classes, constructors, methods and fields by name. Each
 * failure is logged and turned into a null or false result instead of being thrown.
 * findDeclaredField walks the superclass chain, and setFieldValue uses it to write non-public
 * fields.
 */
package com.prinovo.sdk.ui;

import com.prinovo.sdk.analytics.Logger2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionHelper {

    /**
     * Any Throwable from loading or initializing the class, errors included, gives false rather
     * than propagating.
     */
    public static boolean classExists(String fullClassName) {
        try {
            Class.forName(fullClassName);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }


    public static Object instantiate(String fullClassName, Class<?>[] parameterTypes, Object... args) {
        try {
            Class<?> clazz = Class.forName(fullClassName);
            // getConstructor only finds a public constructor whose parameter list matches
            // parameterTypes exactly; a missing constructor, one that throws, or mismatched
            // arguments all end in a logged exception and null.
            return clazz.getConstructor(parameterTypes).newInstance(args);
        } catch (Throwable t) {
            Logger2.logException(t);
        }
        return null;
    }

    public static Object invokeInstanceMethod(Object instance, String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            // A null instance fails here with a NullPointerException that the catch logs, giving
            // null. Null is also what a void method returns, so the result alone cannot tell
            // success from failure.
            Class<?> clazz = Class.forName(instance.getClass().getName());
            Method method = clazz.getMethod(methodName, parameterTypes);
            return method.invoke(instance, args);
        } catch (Throwable t) {
            Logger2.logException(t);
        }
        return null;
    }

    public static Object invokeStaticMethod(String fullClassName, String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            Class<?> clazz = Class.forName(fullClassName);
            Method method = clazz.getMethod(methodName, parameterTypes);
            return method.invoke(null, args);
        } catch (Throwable t) {
            Logger2.logException(t);
        }
        return null;
    }

    public static Object getStaticFieldValue(String fullClassName, String fieldName) {
        try {
            Class<?> clazz = Class.forName(fullClassName);
            Field field = clazz.getField(fieldName);
            return field.get(null);
        } catch (Throwable t) {
            Logger2.logException(t);
        }
        return null;
    }

    // Looks for the declared field in the class and then up its superclass chain.
    public static Field findDeclaredField(Class source, String fieldName) {
        try {
            return source.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            Class superClass = source.getSuperclass();
            if (superClass == null) {
                return null;
            } else {
                return findDeclaredField(superClass, fieldName);
            }
        }
    }

    public static boolean setFieldValue(Object instance, String fieldName, Object value) {
        // This call runs outside the try, so a null instance throws to the caller. An unknown
        // field name leaves field null, which then fails inside the try and gives false.
        Field field = findDeclaredField(instance.getClass(), fieldName);
        try {
            field.setAccessible(true);
            field.set(instance, value);
            return true;
        } catch (Throwable t) {
            Logger2.logException(t);
        }
        return false;
    }

}
