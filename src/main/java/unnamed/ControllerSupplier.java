/*
 * Wraps a CreatePublicKeyCredentialController in a no-argument Kotlin function whose result comes
 * from one of two static methods of that controller class, chosen by kind.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

public final class ControllerSupplier implements Function0 {
    public final CreatePublicKeyCredentialController controller;
    /**
     * 0 picks $r8$lambda$a_6C8FvoS0_mJrJ_QxqiYGSfhnQ, and every other value picks the second
     * method, so no value is invalid.
     */
    public final int kind;

    public ControllerSupplier(CreatePublicKeyCredentialController createPublicKeyCredentialController, int i) {
        this.kind = i;
        this.controller = createPublicKeyCredentialController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CreatePublicKeyCredentialController.$r8$lambda$a_6C8FvoS0_mJrJ_QxqiYGSfhnQ(this.controller);
            default:
                return CreatePublicKeyCredentialController.$r8$lambda$Wk2wV1qTJBl56nji4Ebk_U1kGKY(this.controller);
        }
    }
}
