/*
 * Forwards observed values to a MiraFragment. Each instance binds the fragment and a kind, and
 * invoke casts the incoming value to the type that kind's handler expects before calling it. One
 * class serves ten handlers, covering loading, progress, messages, threads, thread ids, status
 * text and AI events.
 */
package unnamed;

import com.qualadex.android.assistant.database.model.MessageData;
import com.qualadex.android.assistant.database.model.ThreadData;
import com.qualadex.android.assistant.fragment.MiraFragment;
import com.qualadex.android.model.AiEventAsset;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MiraFragmentFunction implements Function1 {
    // Selects which fragment observer callback is invoked.
    public final int kind;
    public final MiraFragment fragment;

    public MiraFragmentFunction(MiraFragment miraFragment, int i) {
        this.kind = i;
        this.fragment = miraFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast happens before the call, so a value of the wrong type for the kind throws
        // ClassCastException; for example, an Integer given to kind 1 fails. A null passes every
        // cast and reaches the handler as null.
        switch (this.kind) {
            case 0:
                return MiraFragment.onLoadingChanged(this.fragment, (Boolean) obj);
            case 1:
                return MiraFragment.onMessageReceived(this.fragment, (MessageData) obj);
            case 2:
                return MiraFragment.onProgressChanged(this.fragment, (Integer) obj);
            case 3:
                return MiraFragment.onAiEvent(this.fragment, (AiEventAsset) obj);
            case 4:
                return MiraFragment.onMessageUpdated(this.fragment, (MessageData) obj);
            case 5:
                return MiraFragment.onThreadSelected(this.fragment, (ThreadData) obj);
            case 6:
                return MiraFragment.onThreadChanged(this.fragment, (ThreadData) obj);
            case 7:
                return MiraFragment.onStatusText(this.fragment, (String) obj);
            case 8:
                return MiraFragment.onThreadIdChanged(this.fragment, (Long) obj);
            // Any kind other than 0 through 8 lands here with a raw List.
            default:
                return MiraFragment.onMessagesChanged(this.fragment, (List) obj);
        }
    }
}
