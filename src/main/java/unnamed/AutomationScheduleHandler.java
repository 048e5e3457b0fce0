/*
 * Turns a one-argument function call into one of four static AutomationEngine calls, chosen by the
 * mode set in the constructor. The engine and mode are final, so an instance always takes the same
 * route.
 */
package unnamed;

import com.urbanairship.automation.engine.AutomationEngine;
import com.urbanairship.automation.engine.AutomationScheduleData;

import kotlin.jvm.functions.Function1;

public final class AutomationScheduleHandler implements Function1 {
    public final AutomationEngine engine;
    public final int mode;

    public AutomationScheduleHandler(AutomationEngine automationEngine, int i) {
        this.mode = i;
        this.engine = automationEngine;
    }

    /**
     * The argument is cast to AutomationScheduleData before the switch, so a wrong type throws
     * ClassCastException whatever the mode. Modes 0, 1 and 2 pick q, t and u; every other value,
     * negative ones included, falls to C.
     */
    public final Object invoke(Object obj) {
        int i = this.mode;
        AutomationEngine automationEngine = this.engine;
        AutomationScheduleData automationScheduleData = (AutomationScheduleData) obj;
        switch (i) {
            case 0:
                return AutomationEngine.q(automationEngine, automationScheduleData);
            case 1:
                return AutomationEngine.t(automationEngine, automationScheduleData);
            case 2:
                return AutomationEngine.u(automationEngine, automationScheduleData);
            default:
                return AutomationEngine.C(automationEngine, automationScheduleData);
        }
    }
}
