/*
 * One class standing in for many zero-argument functions. The constructor records a selector, and
 * invoke returns the result of the single static or companion call that the selector names, drawn
 * from assorted library and app classes. No state beyond the selector is kept, so two instances
 * with the same selector behave alike. Selectors 0 to 28 each have their own case, and every other
 * value ends at InAppMessageDisplayContent.d.
 */
package unnamed;

import androidx.activity.ImmLeaksCleaner;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.qualadex.android.activity.HomeWidgetActivity;
import com.urbanairship.actions.EnableFeatureAction;
import com.urbanairship.actions.FetchDeviceInfoAction;
import com.urbanairship.android.layout.analytics.DefaultMessageDisplayHistoryStore;
import com.urbanairship.android.layout.assets.DefaultAirshipCachedAssets;
import com.urbanairship.android.layout.ui.EmbeddedLayout;
import com.urbanairship.automation.ExecutionWindowProcessor;
import com.urbanairship.deferred.DeferredResolver;
import com.urbanairship.experiment.ExperimentManager;
import com.urbanairship.experiment.ExperimentResult;
import com.urbanairship.http.DefaultRequestSession;
import com.urbanairship.iam.InAppActivityMonitor;
import com.urbanairship.iam.InAppMessageActivity;
import com.urbanairship.iam.adapter.DisplayFinishedCallback;
import com.urbanairship.iam.adapter.html.HtmlActivity;
import com.urbanairship.iam.content.InAppMessageDisplayContent;
import com.urbanairship.iam.info.InAppMessageButtonInfo;
import com.urbanairship.messagecenter.ui.widget.EditableRecyclerView;

import kotlin.jvm.functions.Function0;

public final class NoArgSingletonDispatcher implements Function0 {
  /**
   * The selector is not validated, so an out-of-range value is accepted here and simply takes the
   * default path in invoke.
   */
  public NoArgSingletonDispatcher(int selector) {
    this.selector = selector;
  }

  @Override
  public final Object invoke() {
    // Every case returns immediately, so no case falls into the next. Several classes supply more
    // than one case, such as EmbeddedLayout for 6, 7 and 8 and FetchDeviceInfoAction for 13, 14
    // and 15. The number, not the class, decides the call, and renumbering breaks any stored
    // selector.
    switch(selector) {
      // companion members reached through a typed null reference
      case 0: return ((DefaultAirshipCachedAssets.CREATOR) null).d();
      case 1: return DefaultMessageDisplayHistoryStore.a();
      case 2: return DefaultRequestSession.b();
      case 3: return DeferredResolver.i();
      case 4: return DisplayFinishedCallback.d();
      case 5: return EditableRecyclerView.a();
      case 6: return EmbeddedLayout.a();
      case 7: return EmbeddedLayout.b();
      case 8: return EmbeddedLayout.c();
      case 9: return EnableFeatureAction.b();
      case 10: return ExecutionWindowProcessor.b();
      case 11: return ExperimentManager.a();
      case 12: return ((ExperimentResult.Companion) null).a();
      case 13: return FetchDeviceInfoAction.c();
      case 14: return FetchDeviceInfoAction.b();
      case 15: return FetchDeviceInfoAction.a();
      case 16: return FrameworkSQLiteDatabase.d();
      case 17: return FrameworkSQLiteDatabase.a();
      // Selectors 18 and 19 are the only ones reaching com.qualadex classes, through static
      // HomeWidgetActivity methods, so no activity instance is needed.
      case 18: return HomeWidgetActivity.getBottomNavigationViewModelFactory();
      case 19: return HomeWidgetActivity.createBottomNavigationExtras();
      case 20: return HtmlActivity.x();
      case 21: return HtmlActivity.v();
      case 22: return HtmlActivity.w();
      case 23: return ImmLeaksCleaner.a();
      case 24: return InAppActivityMonitor.b();
      case 25: return InAppMessageActivity.r();
      case 26: return InAppMessageActivity.q();
      case 27: return InAppMessageButtonInfo.b();
      case 28: return InAppMessageButtonInfo.a();
      default: break;
    }
    // Reached for selector 29 and above as well as for any negative selector. A mistyped number
    // therefore returns this call's result silently instead of failing.
    return InAppMessageDisplayContent.d();
  }

  /**
   * This is the only state, so the result of invoke depends on nothing else held by the object.
   */
  public final int selector;
}
