package com.qualadex.android;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;
import com.qualadex.android.sync.SyncContentAdapter;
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

    /** Signs in as the README's user and runs a content sync from the stub server, as the sync account does. */
    static void signInAndSync(Context context) {
        UserAsset user = new UserAsset();
        user.setEmail("student@qualadex.example");
        user.setPassword("study-1234");
        if (!call(callback -> UserUtils.startSession(context, user, callback)).getSuccessful()) {
            throw new AssertionError("sign-in failed");
        }
        SyncResult result = new SyncResult();
        new SyncContentAdapter(context, true).onPerformSync(new Account("Content Updater", context.getPackageName()),
                new Bundle(), context.getPackageName() + ".provider.DatabaseProvider", null, result);
        if (result.stats.numIoExceptions != 0) {
            throw new AssertionError("content sync failed");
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
