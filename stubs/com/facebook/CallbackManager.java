// Stand-in for the Facebook SDK (not served here): routes a login's activity result, and the
// stand-in login's own outcome, to the callback registered for it.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public interface CallbackManager {

    /** The request code of a login started for a result. */
    int LOGIN_REQUEST_CODE = 0xface;

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {
        private FacebookCallback<?> callback;

        public void registerCallback(FacebookCallback<?> callback) {
            this.callback = callback;
        }

        public void deliverError(FacebookException error) {
            if (callback != null) {
                callback.onError(error);
            }
        }

        /** A cancelled login answers onCancel; any other result is an error, as no token can come back. */
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
                return false;
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Facebook login returned no access token"));
            }
            return true;
        }
    }
}
