/*
 * Wraps a prepared schedule as a Kotlin no-argument function so it can be run later: invoke sends
 * the schedule to AutomationEngine when kind is 0 and to AutomationExecutor for every other kind,
 * returning that call's result.
 */
package unnamed;

import com.urbanairship.automation.engine.AutomationEngine;
import com.urbanairship.automation.engine.AutomationExecutor;
import com.urbanairship.automation.engine.PreparedSchedule;

import kotlin.jvm.functions.Function0;

public final class ScheduleInvoker implements Function0 {
    public final int kind;
    public final PreparedSchedule schedule;

    public ScheduleInvoker(final PreparedSchedule preparedSchedule, final int kind) {
        this.kind = kind;
        this.schedule = preparedSchedule;
    }

    @Override
    public final Object invoke() {
        return switch(this.kind) {
            default -> AutomationExecutor.a(this.schedule);
            case 0 -> AutomationEngine.e(this.schedule);
        };
    }
}
