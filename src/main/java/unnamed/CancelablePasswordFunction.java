/*
 * A Kotlin one-argument function that captures a cancellation signal and a password-creation
 * controller. When invoked with a SavePasswordResult, it passes all three to a static helper on
 * CredentialProviderCreatePasswordController and returns that helper's result.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;

import com.google.android.gms.auth.api.identity.SavePasswordResult;

import kotlin.jvm.functions.Function1;

public final class CancelablePasswordFunction implements Function1 {
    public final CancellationSignal signal;
    public final CredentialProviderCreatePasswordController controller;

    public CancelablePasswordFunction(final CancellationSignal signal, final CredentialProviderCreatePasswordController controller) {
        this.signal = signal;
        this.controller = controller;
    }

    @Override
    public final Object invoke(final Object o) {
        // The argument must be a SavePasswordResult, or the cast throws ClassCastException before
        // the helper runs.
        return CredentialProviderCreatePasswordController.$r8$lambda$szjnJ_PuBY9EDtt8FJfx9rBfLoU(this.signal, this.controller, (SavePasswordResult)o);
    }
}
