/*
 * Handles completion of a GraphRequest by forwarding the captured list and the response: kind 0
 * goes to ANRHandler.b, and any other kind goes to a method on the CrashHandler companion.
 */
package unnamed;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;

import java.util.List;

public final class GraphCallback implements GraphRequest.Callback {
    public final int kind;
    /**
     * The constructor stores the reference as given, so each completion sees the list in its
     * current state.
     */
    public final List list;

    public GraphCallback(List list, int i) {
        this.kind = i;
        this.list = list;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        switch (kind) {
            case 0:
                ANRHandler.b(list, graphResponse);
                return;
            default:
                ((CrashHandler.Companion) null).a(list, graphResponse);
                return;
        }
    }
}
