/*
 * Returns single-element iterators over coroutine service implementations, the Android exception
 * pre-handler and the Android main dispatcher factory, each built directly when its method is
 * called.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class CoroutineServiceLoader {
    public static Iterator loadExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            // Any failure while constructing the handler is rethrown as ServiceConfigurationError,
            // keeping the original cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
    public static Iterator loadMainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new kotlinx.coroutines.android.AndroidDispatcherFactory()})
                    .iterator();
        } catch (Throwable e) {
            // Same wrapping as for the handler, so both methods report construction failures the
            // same way.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
