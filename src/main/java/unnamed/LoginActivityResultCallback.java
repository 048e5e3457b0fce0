/*
 * Stateless activity-result callback that casts each result to
 * CallbackManager.ActivityResultParameters and passes it to LoginButton.d; a result of any other
 * type throws ClassCastException.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;

public final class LoginActivityResultCallback implements ActivityResultCallback {
    public LoginActivityResultCallback() {
    }

    public void onActivityResult(Object obj) {
        LoginButton.d((CallbackManager.ActivityResultParameters) obj);
    }
}
