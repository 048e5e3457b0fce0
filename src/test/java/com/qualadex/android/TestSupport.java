package com.qualadex.android;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.SyncResult;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.qualadex.android.activity.ViewActivity;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;
import com.qualadex.android.sync.SyncContentAdapter;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;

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

    /**
     * Signs in and syncs, then starts the app from its launcher as a user who has done the onboarding
     * questionnaire (a classified user) and returns the home screen.
     */
    static Activity home(Context context) throws Exception {
        // the device is online (Robolectric's default network reports no capabilities)
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        signInAndSync(context);
        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        user.setClassificationId(1);
        AssetHelper.saveUser(context, user);
        return Start.launch();
    }

    /** Opens a navigation item as a tapped row does (FragmentFactory.setFragment) and starts the activity it asks for. */
    static Activity open(Activity from, NavigationItemAsset item) {
        FragmentFactory.setFragment(from, item);
        return started(from);
    }

    /** Starts the activity that the given one asked for, as the system would, and lets it load. */
    static Activity started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app's background loads finish and the main looper deliver their results. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A receipt of the test's making (test code only): current unless expiresAt lies in the past, 0 = never expires. */
    static PurchaseReceiptAsset receipt(int purchaseOrderId, long expiresAt) {
        PurchaseReceiptAsset receipt = new PurchaseReceiptAsset();
        receipt.setPurchaseOrderId(purchaseOrderId);
        receipt.setPlatformReceipt("test-receipt-" + purchaseOrderId + "-" + expiresAt);
        receipt.setPurchasedAt(System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000);
        receipt.setExpiresAt(expiresAt);
        return receipt;
    }

    /** The visible texts of the activity's window. */
    static List<String> texts(Activity activity) {
        return Start.visibleTexts(activity.getWindow().getDecorView());
    }

    /** A screen of the app (a ViewActivity) showing the given fragment. */
    static FragmentActivity show(Fragment fragment) {
        FragmentActivity screen = Robolectric.buildActivity(ViewActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return screen;
    }

    /** The shown fragment of the given type (a dashboard widget, a dialog, ...) in the activity. */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        return fragment(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : fragment(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
