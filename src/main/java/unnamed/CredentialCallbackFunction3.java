/*
 * Captures a cancellation signal, an executor and a credential callback so that a later Boolean
 * result can be forwarded, together with all three, to a static handler on
 * CredentialProviderPlayServicesImpl, whose return value becomes this function's result.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class CredentialCallbackFunction3 implements Function1 {
  public CredentialCallbackFunction3(CancellationSignal signal, Executor executor, CredentialManagerCallback callback) {
    this.signal = signal;
    this.executor = executor;
    this.callback = callback;
  }

  @Override
  public final Object invoke(Object value) {
    // The argument must be a Boolean or null, since any other type makes this cast throw before
    // the handler runs.
    Boolean bool = (Boolean) value;
    // The fields are read into locals and passed in the order signal, executor, callback, then the
    // Boolean.
    CancellationSignal signal = this.signal;
    Executor executor = this.executor;
    CredentialManagerCallback callback = this.callback;
      return CredentialProviderPlayServicesImpl.$r8$lambda$pdpGIYvPEfq_hpYnJSMZXGd3BSQ(signal, executor, callback, bool);
  }

  public final CancellationSignal signal;
  public final Executor executor;
  public final CredentialManagerCallback callback;
}
