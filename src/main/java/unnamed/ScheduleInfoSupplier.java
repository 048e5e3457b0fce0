/*
 * Function0 that defers a call on a captured PreparedScheduleInfo. Kinds 0, 1 and 2 pick one of
 * three InAppMessageAutomationExecutor static methods, and 3 or any other value picks
 * InAppMessageAutomationPreparer's. Each invoke repeats the call, and nothing is cached.
 */
package unnamed;

import com.urbanairship.automation.engine.PreparedScheduleInfo;
import com.urbanairship.iam.InAppMessageAutomationExecutor;
import com.urbanairship.iam.InAppMessageAutomationPreparer;

import kotlin.jvm.functions.Function0;

public final class ScheduleInfoSupplier implements Function0 {
    public final int kind;
    public final PreparedScheduleInfo scheduleInfo;

    public ScheduleInfoSupplier(PreparedScheduleInfo scheduleInfo, int kind) {
        this.kind = kind;
        this.scheduleInfo = scheduleInfo;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return InAppMessageAutomationExecutor.c(this.scheduleInfo);
            case 1:
                return InAppMessageAutomationExecutor.a(this.scheduleInfo);
            case 2:
                return InAppMessageAutomationExecutor.b(this.scheduleInfo);
            default:
                return InAppMessageAutomationPreparer.b(this.scheduleInfo);
        }
    }
}
