/*
 * Zero-argument function that puts 30 parameterless static calls behind one integer: the
 * constructor stores the selector, and invoke returns whatever the matching call returns. The
 * targets include layout, automation, channel and contact classes, Kotlin's CharDirectionality,
 * and factory methods on three app fragments.
 */
package unnamed;

import com.qualadex.android.fragment.BookmarksListFragment;
import com.qualadex.android.fragment.CategoriesFragment;
import com.qualadex.android.fragment.ChecklistFragment;
import com.urbanairship.actions.ClipboardAction;
import com.urbanairship.android.layout.environment.AttributeHandler;
import com.urbanairship.android.layout.model.AsyncLayoutModel;
import com.urbanairship.automation.engine.AutomationPreparer;
import com.urbanairship.automation.remotedata.AutomationRemoteDataSubscriber;
import com.urbanairship.automation.storage.AutomationStoreMigrator;
import com.urbanairship.channel.ChannelRegistrar;
import com.urbanairship.contacts.Contact;
import com.urbanairship.contacts.Contact$editTagGroups$1;
import com.urbanairship.iam.actions.CancelSchedulesAction;

import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

public final class NoArgStaticDispatcher implements Function0 {
  public NoArgStaticDispatcher(int selector) {
    this.selector = selector;
  }
  @Override
  public final Object invoke() {
    // The default case returns directly inside the switch, so no statement follows it.
    switch(selector) {
      case 0: return AsyncLayoutModel.k();
      case 1: return AsyncLayoutModel.m();
      case 2: return AttributeHandler.b();
      case 3: return AttributeHandler.a();
      case 4: return AutomationPreparer.a();
      case 5: return AutomationPreparer.h();
      case 6: return AutomationPreparer.f();
      case 7: return AutomationPreparer.e();
      case 8: return AutomationRemoteDataSubscriber.d();
      case 9: return AutomationRemoteDataSubscriber.b();
      case 10: return AutomationStoreMigrator.a();
      // Selectors 11, 13 and 18 call static methods named createViewModelFactory or
      // viewModelFactory on the fragments, so no fragment instance is needed.
      case 11: return BookmarksListFragment.createViewModelFactory();
      case 12: return CancelSchedulesAction.a();
      case 13: return CategoriesFragment.createViewModelFactory();
      case 14: return ChannelRegistrar.e();
      case 15: return ChannelRegistrar.a();
      case 16: return ChannelRegistrar.d();
      case 17: return CharDirectionality.a();
      case 18: return ChecklistFragment.viewModelFactory();
      case 19: return ClipboardAction.a();
      // Contact alone supplies nine selectors, 20 through 28, each calling a different one-letter
      // method in no alphabetical order, so the table order, not the method names, fixes what each
      // number reaches.
      case 20: return Contact.j();
      case 21: return Contact.f();
      case 22: return Contact.d();
      case 23: return Contact.h();
      case 24: return Contact.g();
      case 25: return Contact.i();
      case 26: return Contact.c();
      case 27: return Contact.e();
      case 28: return Contact.k();
      // Every selector outside 0 to 28, including negatives, calls Contact$editTagGroups$1.a.
      default: return Contact$editTagGroups$1.a();
    }
  }
  public final int selector;
}
