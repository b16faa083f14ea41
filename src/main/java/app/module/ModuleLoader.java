/*
 * Loads a module by class name through reflection. It resolves the class, calls its no-argument
 * constructor and returns the instance only if it implements AppModule. Each failure becomes an
 * unchecked exception.
 */
package app.module;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class ModuleLoader {

    public static AppModule loadModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is reported as bad input, with the lookup failure as its cause.
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        // throwInstantiationError always throws, so module is set whenever the checks below run
        Object module = null;
        try {
            // getDeclaredConstructor also finds a non-public constructor, and newInstance may then
            // fail with IllegalAccessException.
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            module = constructor.newInstance();
        } catch (InstantiationException e) {
            throwInstantiationError(clazz, e);
        } catch (IllegalAccessException e) {
            throwInstantiationError(clazz, e);
        } catch (NoSuchMethodException e) {
            throwInstantiationError(clazz, e);
        } catch (InvocationTargetException e) {
            throwInstantiationError(clazz, e);
        }
        // Rejects an instance that does not implement AppModule; the message uses its toString.
        if (!(module instanceof AppModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (AppModule) module;
    }

    /**
     * Always throws, wrapping e as the cause along with the class.
     */
    public static void throwInstantiationError(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException(
                "Unable to instantiate GlideModule implementation for " + clazz, e);
    }
}
