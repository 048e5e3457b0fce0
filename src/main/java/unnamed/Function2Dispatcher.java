/*
 * Adapts one of five two-argument static calls to Kotlin's Function2, picked by an integer fixed
 * at construction. The stored receiver becomes the first argument of each delegate and is cast to
 * the type that case needs. If the receiver's runtime type does not match the variant, invoke
 * throws ClassCastException. The two invoke arguments are cast the same way, except that case 1
 * passes its first argument through untyped.
 */
package unnamed;

import android.content.Context;

import com.qualadex.android.assistant.database.model.MessageData;
import com.qualadex.android.assistant.database.model.MessageRating;
import com.qualadex.android.assistant.fragment.MiraFragment;
import com.urbanairship.android.layout.Thomas;
import com.urbanairship.android.layout.display.DisplayArgs;
import com.urbanairship.app.ActivityMonitor;
import com.urbanairship.automation.engine.AutomationScheduleData;
import com.urbanairship.automation.storage.AutomationStoreMigrator;

import java.util.LinkedHashMap;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;
import kotlinx.coroutines.future.FutureKt;

public final class Function2Dispatcher implements Function2 {
    /** Selects which function {@link #invoke(Object, Object)} delegates to. */
    public final int variant;
    /**
     * Typed as Object because the expected class differs per variant: LinkedHashMap,
     * CompletableDeferred, MiraFragment, SafeCollector or ActivityMonitor.
     */
    public final Object receiver;

    public Function2Dispatcher(Object obj, int variant) {
        this.variant = variant;
        this.receiver = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.variant) {
            case 0:
                return AutomationStoreMigrator.b((LinkedHashMap) this.receiver, (String) first, (AutomationScheduleData) second);
            case 1:
                return FutureKt.c((CompletableDeferred) this.receiver, first, (Throwable) second);
            case 2:
                return MiraFragment.onMessageRated((MiraFragment) this.receiver, (MessageData) first, (MessageRating) second);
            case 3:
                return SafeCollector_commonKt.a((SafeCollector) this.receiver, (Integer) first, (CoroutineContext.Element) second);
            // Any variant other than 0 to 3 ends up here.
            default:
                return Thomas.c((ActivityMonitor) this.receiver, (Context) first, (DisplayArgs) second);
        }
    }
}
