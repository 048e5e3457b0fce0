/*
 * Defers a call that takes a long and one target object. The target is either a String passed to
 * an AutomationEngine helper, or an HTTP/2 connection or web socket passed to its own class's
 * helper. The constructor used decides the branch, and the String form always sets kind 0.
 */
package unnamed;

import com.urbanairship.automation.engine.AutomationEngine;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.concurrent.Lockable;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.ws.RealWebSocket;

public final /* synthetic */ class LongArgInvoker implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ long value;
    public final /* synthetic */ Object target;

    public LongArgInvoker(long value, String target) {
        this.kind = 0;
        this.value = value;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AutomationEngine.p(this.value, (String) this.target);
            case 1:
                // Unlike case 0, the target is passed before the long here.
                return Http2Connection.e((Http2Connection) this.target, this.value);
            default:
                return RealWebSocket.d((RealWebSocket) this.target, this.value);
        }
    }

    /**
     * Passing kind 0 here would send a Lockable to the String branch and fail its cast, so this
     * form goes with kind 1 or 2.
     */
    public /* synthetic */ LongArgInvoker(Lockable lockable, long value, int kind) {
        this.kind = kind;
        this.target = lockable;
        this.value = value;
    }
}
