/*
 * Routes one activity-result callback to one of three receivers. The constructor stores a receiver
 * object and a mode, and onActivityResult picks the static handler for that mode. It casts both
 * the stored receiver and the incoming result to the types that handler takes.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.facebook.login.FBLoginSSOLauncher;
import com.qualadex.android.fragment.ProfileEditFragment;
import com.urbanairship.permission.PermissionsActivity;

public final class ActivityResultForwarder implements ActivityResultCallback {
   public final int mode;
   public final Object target;

   public ActivityResultForwarder(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onActivityResult(Object result) {
      int mode = this.mode;
      Object target = this.target;
      switch(mode) {
         case 0:
            FBLoginSSOLauncher.a((FBLoginSSOLauncher)target, (ActivityResult)result);
            break;
         case 1:
            PermissionsActivity.q((PermissionsActivity)target, (Boolean)result);
            break;
         // Every mode other than 0 or 1 ends up here, so the receiver must be a
         // ProfileEditFragment and the result an ActivityResult, or the casts throw
         // ClassCastException.
         default:
            ProfileEditFragment.handleActivityResult((ProfileEditFragment)target, (ActivityResult)result);
      }

   }
}
