/*
 * Provides fixed iterators over coroutine service implementations, each holding a single instance:
 * the Android main dispatcher factory and the Android exception pre-handler.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class ServiceLoaders {
    public static Iterator androidDispatcherIterator() {
        try {
            return Arrays.asList(new MainDispatcherFactory[] { new AndroidDispatcherFactory() }).iterator();
        }
        catch (Throwable error)
        {
            // Construction failures are rethrown as ServiceConfigurationError, the error type
            // java.util.ServiceLoader uses for provider problems, keeping the original message and
            // cause.
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    public static Iterator exceptionHandlerIterator() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[] { new AndroidExceptionPreHandler() }).iterator();
        }
        catch (Throwable error)
        {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
}
