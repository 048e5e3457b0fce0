/*
 * Routes a finished Graph API response to one of five handlers, each receiving the held target,
 * cast to the type it needs, along with the response.
 */
package unnamed;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.util.ArrayList;

public final class GraphResponseDispatcher implements GraphRequest.Callback {
    /**
     * Cast per case: an ArrayList for 0, InstrumentData for 1, a plain GraphRequest.Callback for
     * 2, a JSON array callback for 3, and a JSON object callback for every other selector value.
     */
    public final Object target;
    public final int type;

    public GraphResponseDispatcher(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    /**
     * The cast happens only when the response arrives, so a mismatched target surfaces as
     * ClassCastException inside the completion callback.
     */
    public final void onCompleted(GraphResponse graphResponse) {
        switch (this.type) {
            case 0:
                ErrorReportHandler.a((ArrayList) this.target, graphResponse);
                return;
            case 1:
                ExceptionAnalyzer.a((InstrumentData) this.target, graphResponse);
                return;
            case 2:
                GraphRequest.a((GraphRequest.Callback) this.target, graphResponse);
                return;
            case 3:
                GraphRequest.Companion.c((GraphRequest.GraphJSONArrayCallback) this.target, graphResponse);
                return;
            default:
                GraphRequest.Companion.b((GraphRequest.GraphJSONObjectCallback) this.target, graphResponse);
                return;
        }
    }
}
