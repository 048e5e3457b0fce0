/*
 * Kotlin Function0 that, when invoked, hands a captured GetCredentialException to one of two
 * static helpers on CredentialProviderGetSignInIntentController and returns that helper's result.
 * Because both values are captured, the failure is reported by whatever code invokes the function,
 * not at construction.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

import kotlin.jvm.functions.Function0;

public final class GetSignInIntentFunction implements Function0 {
    /**
     * 0 selects the first helper and every other value selects the second. Both receive the
     * controller first and the exception second, matching the constructor's order.
     */
    public final int kind;
    public final GetCredentialException error;
    public final CredentialProviderGetSignInIntentController controller;

    public GetSignInIntentFunction(CredentialProviderGetSignInIntentController credentialProviderGetSignInIntentController, GetCredentialException getCredentialException, int i) {
        this.kind = i;
        this.controller = credentialProviderGetSignInIntentController;
        this.error = getCredentialException;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        GetCredentialException getCredentialException = this.error;
        CredentialProviderGetSignInIntentController credentialProviderGetSignInIntentController = this.controller;
        switch (i) {
            case 0:
                return CredentialProviderGetSignInIntentController.$r8$lambda$bXb9Ndeg5lBtq_ddAQf_UODs8ts(credentialProviderGetSignInIntentController, getCredentialException);
            default:
                return CredentialProviderGetSignInIntentController.$r8$lambda$vmSIjKvCYXLOA_Edstl3SfT4_g8(credentialProviderGetSignInIntentController, getCredentialException);
        }
    }
}
