/*
 * Zero-argument function that maps an integer selector onto 30 parameterless static calls and
 * returns the chosen call's result. The targets include CrashlyticsWorkers companion methods,
 * coroutine debug probes, action and cached-asset classes, and the createViewModelFactory methods
 * of four custom quiz fragments. Nothing but the selector is stored, and the switch reads it on
 * every invoke.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.qualadex.android.fragment.CustomQuizBuilderStepOneFragment;
import com.qualadex.android.fragment.CustomQuizBuilderStepThreeFragment;
import com.qualadex.android.fragment.CustomQuizBuilderStepTwoFragment;
import com.qualadex.android.fragment.CustomQuizListFragment;
import com.urbanairship.actions.DeepLinkAction;
import com.urbanairship.actions.DefaultActionsManifest;
import com.urbanairship.android.layout.assets.DefaultAirshipCachedAssets;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class StaticFactoryDispatcher implements Function0 {
  public StaticFactoryDispatcher(int selector) {
    this.selector = selector;
  }

  @Override
  public final Object invoke() {
    switch(selector) {
      // Selectors 0 to 2 go through CrashlyticsWorkers.Companion in the order c, a, b rather than
      // alphabetically.
      case 0: return CrashlyticsWorkers.Companion.c();
      case 1: return CrashlyticsWorkers.Companion.a();
      case 2: return CrashlyticsWorkers.Companion.b();
      // Selectors 3 to 6 call static factory methods on the quiz fragments, so no fragment
      // instance is required. Step three is selector 4 and step two is selector 5.
      case 3: return CustomQuizBuilderStepOneFragment.createViewModelFactory();
      case 4: return CustomQuizBuilderStepThreeFragment.createViewModelFactory();
      case 5: return CustomQuizBuilderStepTwoFragment.createViewModelFactory();
      case 6: return CustomQuizListFragment.createViewModelFactory();
      case 7: return DebugProbesImpl.a();
      case 8: return DeepLinkAction.b();
      // DefaultActionsManifest takes sixteen selectors, 9 through 24, each mapped to a different
      // one-letter method in no alphabetical order, so the meaning of each selector depends on
      // this exact table.
      case 9: return DefaultActionsManifest.l();
      case 10: return DefaultActionsManifest.h();
      case 11: return DefaultActionsManifest.n();
      case 12: return DefaultActionsManifest.d();
      case 13: return DefaultActionsManifest.c();
      case 14: return DefaultActionsManifest.f();
      case 15: return DefaultActionsManifest.p();
      case 16: return DefaultActionsManifest.a();
      case 17: return DefaultActionsManifest.g();
      case 18: return DefaultActionsManifest.o();
      case 19: return DefaultActionsManifest.m();
      case 20: return DefaultActionsManifest.b();
      case 21: return DefaultActionsManifest.k();
      case 22: return DefaultActionsManifest.i();
      case 23: return DefaultActionsManifest.e();
      case 24: return DefaultActionsManifest.j();
      // DefaultAirshipCachedAssets covers selectors 25 to 28 here, and the default call below also
      // belongs to it.
      case 25: return DefaultAirshipCachedAssets.f();
      case 26: return DefaultAirshipCachedAssets.i();
      case 27: return DefaultAirshipCachedAssets.h();
      case 28: return DefaultAirshipCachedAssets.k();
      default: break;
    }
    // Reached for any selector above 28 or below 0.
    return DefaultAirshipCachedAssets.e();
  }

  public final int selector;
}
