/*
 * Pairs a public-key credential creation controller with a throwable, so the pair can be handled
 * later by calling invoke as a zero-argument Kotlin function. The variant selects one of two
 * static controller handlers, and that handler's return value is passed back to the caller.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

public final class PublicKeyErrorFunction implements Function0 {
    public final int variant;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final Throwable throwable;

    public PublicKeyErrorFunction(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, Throwable th, int i) {
        this.variant = i;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
        this.throwable = th;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 is tested. Every other variant runs the second handler with the same two values.
        switch (this.variant) {
            case 0:
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$EHEMpmxLLDuRrBEOfqAj5NAw998(this.controller, this.throwable);
            default:
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$J4DokRjT_UNYCgGxPTnL9VjN24U(this.controller, this.throwable);
        }
    }
}
