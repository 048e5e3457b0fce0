/*
 * Runnable that delivers a stored credential response to a stored callback by calling one of two
 * static helpers, so the delivery can be handed to an executor or another thread and run later.
 */
package unnamed;

public final class CredentialCallbackRunnable3 implements java.lang.Runnable {
    /**
     * 0 uses the restore-credential controller helper; any other value uses the ResponseUtils
     * companion helper.
     */
    public final int kind;
    /**
     * Passed on unchanged, together with response, to whichever helper kind selects.
     */
    public final androidx.credentials.CredentialManagerCallback callback;
    public final androidx.credentials.GetCredentialResponse response;

    public CredentialCallbackRunnable3(androidx.credentials.CredentialManagerCallback callback, androidx.credentials.GetCredentialResponse response, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController.$r8$lambda$KOrOLiyOLszXzFVEX7PEtuFvb7E(this.callback, this.response);
                return;
            default:
                // Static call reached through the companion type.
                ((androidx.credentials.playservices.controllers.ResponseUtils.Companion) null).$r8$lambda$JE_GM6T_V8V7e_XFAqAqKCqwbUo(this.callback, this.response);
                return;
        }
    }
}
