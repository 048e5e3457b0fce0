/*
 * Wraps a static FacebookSdk call as a Callable and returns its result, so an executor can run it.
 */
package unnamed;

import com.facebook.FacebookSdk;

import java.util.concurrent.Callable;

public final class FacebookSdkInitializer implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return FacebookSdk.i();
    }
}
