package unnamed;

import j.a.CoroutineExceptionHandler;
import j.a.j3.MainDispatcherFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

/**
 * Each method returns a one-element iterator over an Android implementation. Any failure while
 * building it is rethrown as ServiceConfigurationError, the error type ServiceLoader lookups
 * report.
 */
public final class ServiceLoaders {
    public static Iterator androidDispatcherIterator() {
        try {
            return Arrays.asList(new MainDispatcherFactory[] { new AndroidDispatcherFactory() }).iterator();
        }
        catch (Throwable ingore)
        {
            throw new ServiceConfigurationError(ingore.getMessage(), ingore);
        }
    }

    public static Iterator exceptionHandlerIterator() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[] { new AndroidExceptionPreHandler() }).iterator();
        }
        catch (Throwable ingore)
        {
            throw new ServiceConfigurationError(ingore.getMessage(), ingore);
        }
    }
}
