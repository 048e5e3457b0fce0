// Stand-in for the Facebook SDK (not served here): Facebook sign-in is not rebuilt. A login attempt
// reports through the registered callback's onError that the service can't be reached; a cancelled
// login result reaches onCancel through the CallbackManager.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private CallbackManager.Impl callbackManager;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (callbackManager instanceof CallbackManager.Impl) {
            this.callbackManager = (CallbackManager.Impl) callbackManager;
            this.callbackManager.registerCallback(callback);
        }
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final CallbackManager.Impl manager = callbackManager;
        if (manager != null) {
            new Handler(Looper.getMainLooper()).post(() -> manager.deliverError(
                    new FacebookException("Facebook login is not available in this build")));
        }
    }

    public void logOut() {
        // No Facebook session is ever opened here, so there is none to close.
    }
}
