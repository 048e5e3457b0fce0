/*
 * Converts one credential object per call into the result of an androidx credentials provider
 * helper; the mode decides both the input type expected and the helper called.
 */
package unnamed;

import android.credentials.CredentialOption;
import android.service.credentials.Action;
import android.service.credentials.CreateEntry;
import android.service.credentials.CredentialEntry;

import androidx.credentials.provider.PendingIntentHandler;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import kotlin.jvm.functions.Function1;

public final class CredentialEntryHandler implements Function1 {
    public final int mode;

    public CredentialEntryHandler(int i) {
        this.mode = i;
    }

    /**
     * The cast depends on the mode: 0 expects CreateEntry, 1 and 3 expect Action, 2 expects
     * CredentialEntry, and any other mode expects CredentialOption. A mismatched argument throws
     * ClassCastException, and nothing but the mode is kept between calls.
     */
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return BeginCreateCredentialUtil.Companion.b((CreateEntry) obj);
            case 1:
                return BeginGetCredentialUtil.Companion.l((Action) obj);
            case 2:
                return BeginGetCredentialUtil.Companion.o((CredentialEntry) obj);
            case 3:
                return BeginGetCredentialUtil.Companion.g((Action) obj);
            default:
                return PendingIntentHandler.Api34Impl.Companion.a((CredentialOption) obj);
        }
    }
}
