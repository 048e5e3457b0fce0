/*
 * Defers a call on one automation schedule record as a zero-argument Kotlin function. The variant
 * chosen at construction picks which AutomationEngine static method gets the record when invoke
 * runs, and that method's return value is handed back unchanged.
 */
package unnamed;

import com.urbanairship.automation.engine.AutomationEngine;
import com.urbanairship.automation.engine.AutomationScheduleData;

import kotlin.jvm.functions.Function0;

public final class AutomationDataFunction implements Function0 {
    public final int variant;
    public final AutomationScheduleData data;

    public AutomationDataFunction(AutomationScheduleData automationScheduleData, int i) {
        this.variant = i;
        this.data = automationScheduleData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variants 0 through 7 each map to their own method. Variant 8 and every other value,
        // negative ones included, take the default branch.
        switch (this.variant) {
            case 0:
                return AutomationEngine.f(this.data);
            case 1:
                return AutomationEngine.r(this.data);
            case 2:
                return AutomationEngine.d(this.data);
            case 3:
                return AutomationEngine.D(this.data);
            case 4:
                return AutomationEngine.c(this.data);
            case 5:
                return AutomationEngine.o(this.data);
            case 6:
                return AutomationEngine.m(this.data);
            case 7:
                return AutomationEngine.x(this.data);
            default:
                return AutomationEngine.z(this.data);
        }
    }
}
