/*
 * One-argument function over three call shapes that share a captured object and a long. Selectors
 * 0 and 1 pass them, with the argument cast to AutomationScheduleData, to two static
 * AutomationEngine methods. Every other selector passes them, with a SQLiteConnection argument, to
 * ThreadDao_Impl.runDateQuery. The captured object is held as Object and cast per case, so its
 * real type must match the selector.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.qualadex.android.assistant.database.dao.ThreadDao_Impl;
import com.urbanairship.automation.engine.AutomationEngine;
import com.urbanairship.automation.engine.AutomationScheduleData;
import com.urbanairship.automation.engine.InterruptedBehavior;
import com.urbanairship.automation.engine.triggerprocessor.TriggerResult;

import java.util.Date;

import kotlin.jvm.functions.Function1;

public final class SelectedArgDispatcher implements Function1 {
  /**
   * Shortcut for selector 0: the target is typed InterruptedBehavior here, so the cast in case 0
   * cannot fail for objects built this way.
   */
  public SelectedArgDispatcher(long time, InterruptedBehavior target) {
    selector = 0;
    this.time = time;
    this.target = target;
  }

  @Override
  public final Object invoke(Object input) {
    long timeValue;
    Object targetValue;
    switch(selector) {
      // Case 0 passes time first, then the target, then the input.
      case 0: timeValue = time;
              targetValue = target;
              return AutomationEngine.l(timeValue, (InterruptedBehavior) targetValue, (AutomationScheduleData) input);
      case 1: timeValue = time;
              // Case 1 puts the target first and time second, and the target must be a
              // TriggerResult.
              return AutomationEngine.E((TriggerResult) target, timeValue, (AutomationScheduleData) input);
      default: break;
    }
    timeValue = time;
      // The default path expects a Date target and a SQLiteConnection input; selector 2, for
      // example, with a Date target and a connection, lands here.
      return ThreadDao_Impl.runDateQuery((Date) target, timeValue, (SQLiteConnection) input);
  }

  /**
   * General constructor, where the caller must pass a target whose type matches the case the
   * selector picks, or invoke throws ClassCastException.
   */
  public SelectedArgDispatcher(Object target, long time, int selector) {
    this.selector = selector;
    this.target = target;
    this.time = time;
  }

  public final int selector;
  public final Object target;
  public final long time;
}
