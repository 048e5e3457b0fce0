/*
 * Lets one WebDialog completion listener serve two routes in FacebookDialogFragment: kind 0 sends
 * the bundle and exception to c, and anything else sends them to b, with the fragment first in
 * both cases.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogFragment;
import com.facebook.internal.WebDialog;

public final class DialogCompleteListener implements WebDialog.OnCompleteListener {
    public final int kind;
    public final FacebookDialogFragment fragment;

    public DialogCompleteListener(FacebookDialogFragment facebookDialogFragment, int i) {
        this.kind = i;
        this.fragment = facebookDialogFragment;
    }

    @Override
    public final void onComplete(Bundle bundle, FacebookException facebookException) {
        switch (kind) {
            case 0:
                FacebookDialogFragment.c(fragment, bundle, facebookException);
                return;
            default:
                FacebookDialogFragment.b(fragment, bundle, facebookException);
                return;
        }
    }
}
