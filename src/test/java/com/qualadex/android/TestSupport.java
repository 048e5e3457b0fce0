package com.qualadex.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** Waits for the app's background work: runs the main looper until a condition holds. */
final class TestSupport {
    private TestSupport() {
    }

    static void waitFor(Supplier<Boolean> done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.get()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts a request through the given call and returns the response its callback gets. */
    static Response call(Consumer<NetworkClient.Callback> request) {
        AtomicReference<Response> result = new AtomicReference<>();
        request.accept(new NetworkClient.Callback() {
            @Override
            public void success(Response response) {
                result.set(response);
            }

            @Override
            public void failed(Response response) {
                result.set(response);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }
}
