/*
 * One-argument callback bound to a ThreadViewModel. Selector 0 passes the argument as a List to
 * onThreadsLoaded, any other selector passes it as a SortOrder to onSortOrderChanged, and the
 * handler's result is returned.
 */
package unnamed;

import com.qualadex.android.assistant.viewmodel.SortOrder;
import com.qualadex.android.assistant.viewmodel.ThreadViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ThreadViewModelFunction implements Function1 {
  public ThreadViewModelFunction(ThreadViewModel model, int selector) {
    this.selector = selector;
    this.model = model;
  }

  @Override
  public final Object invoke(Object value) {
    switch(selector) {
      // The cast to List does not check element types, so wrong elements only surface inside the
      // handler.
      case 0: return ThreadViewModel.onThreadsLoaded(model, (List) value);
      default: break;
    }
    return ThreadViewModel.onSortOrderChanged(model, (SortOrder) value);
  }

  public final int selector;
  public final ThreadViewModel model;
}
