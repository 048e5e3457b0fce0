/*
 * No-argument function pairing a CredentialProviderCreatePublicKeyCredentialController with a
 * JSONException. Invoking it passes both to one of two static controller methods, picked by the
 * selector fixed in the constructor, and returns what that method returns.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;

public final class CredentialLambdaDispatcher implements Function0 {
  public CredentialLambdaDispatcher(CredentialProviderCreatePublicKeyCredentialController controller, JSONException exception, int selector) {
    this.selector = selector;
    this.controller = controller;
    this.exception = exception;
  }

  @Override
  public final Object invoke() {
    // Selector 0 calls the zIoiRx81t3DKhQPivKDCKHlmFUk method, and every other selector calls the
    // p2ejyZfFzISnqWGB5xuk0Ww1tK8 method. Both receive the same controller and exception.
    switch(selector) {
      case 0: return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$zIoiRx81t3DKhQPivKDCKHlmFUk(controller, exception);
      default: break;
    }
    return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$p2ejyZfFzISnqWGB5xuk0Ww1tK8(controller, exception);
  }

  /**
   * All fields are public and final, so the selector and the captured values cannot change after
   * construction.
   */
  public final int selector;
  public final CredentialProviderCreatePublicKeyCredentialController controller;
  public final JSONException exception;
}
