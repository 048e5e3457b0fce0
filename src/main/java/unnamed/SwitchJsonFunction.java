/*
 * A Kotlin one-argument function that pairs a stored JsonValue with the argument it receives.
 * Index 0 passes the value and an async-view state to AsyncLayoutModel.h, and any other index
 * passes the value and an automation schedule to an InAppRemoteData companion method. The type the
 * argument must have therefore depends on the index chosen at construction.
 */
package unnamed;

import com.urbanairship.android.layout.environment.State;
import com.urbanairship.android.layout.model.AsyncLayoutModel;
import com.urbanairship.automation.AutomationSchedule;
import com.urbanairship.automation.remotedata.InAppRemoteData;
import com.urbanairship.json.JsonValue;

import kotlin.jvm.functions.Function1;

public final class SwitchJsonFunction implements Function1 {
    // Selects which function is applied to the value.
    public final int caseIndex;
    public final JsonValue value;

    public SwitchJsonFunction(final JsonValue value, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.value = value;
    }

    @Override
    public final Object invoke(final Object o) {
        final int caseIndex = this.caseIndex;
        final JsonValue value = this.value;
        switch (caseIndex) {
            default: {
                // The argument must be an AutomationSchedule here.
                return ((InAppRemoteData.Companion) null).a(value, (AutomationSchedule)o);
            }
            case 0: {
                // The argument must be a State.AsyncView for this branch.
                return AsyncLayoutModel.h(value, (State.AsyncView)o);
            }
        }
    }
}
