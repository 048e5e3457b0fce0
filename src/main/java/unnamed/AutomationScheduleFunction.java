/*
 * A deferred Function0 that holds one AutomationSchedule and, when invoked, returns the result of
 * a static call chosen by its mode. Modes 0 to 4 go to AutomationPreparer methods, and any other
 * value goes to AutomationRemoteDataAccess.a. Nothing runs until invoke is called, and nothing is
 * cached, so each invoke makes the call again.
 */
package unnamed;

import com.urbanairship.automation.AutomationSchedule;
import com.urbanairship.automation.engine.AutomationPreparer;
import com.urbanairship.automation.remotedata.AutomationRemoteDataAccess;

import kotlin.jvm.functions.Function0;

public final class AutomationScheduleFunction implements Function0 {
    public final AutomationSchedule schedule;
    public final int mode;

    public AutomationScheduleFunction(AutomationSchedule automationSchedule, int i) {
        this.mode = i;
        this.schedule = automationSchedule;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Mode 5, and any negative or larger mode, all land in the default branch.
        switch (this.mode) {
            case 0:
                return AutomationPreparer.g(this.schedule);
            case 1:
                return AutomationPreparer.k(this.schedule);
            case 2:
                return AutomationPreparer.d(this.schedule);
            case 3:
                return AutomationPreparer.c(this.schedule);
            case 4:
                return AutomationPreparer.i(this.schedule);
            default:
                return AutomationRemoteDataAccess.a(this.schedule);
        }
    }
}
