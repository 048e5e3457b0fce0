/*
 * One class implements many callback interfaces, and each instance stores two objects plus a mode.
 * Each interface method casts first and second to the types its target static method expects and
 * forwards them, often adding the callback's own arguments. Execute, get, onComplete(Task),
 * onDeleteMessage and onDialogCreated also branch on mode. The other methods ignore it. An
 * instance is only usable through the interface whose types match what was stored, because any
 * other method would fail its casts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.work.WorkerKt;

import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.Model;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.PlatformServiceClient;
import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.firestore.bundle.BundleMetadata;
import com.google.firebase.firestore.core.Transaction;
import com.google.firebase.firestore.core.TransactionRunner;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.local.LruGarbageCollector;
import com.google.firebase.firestore.model.mutation.MutationBatchResult;
import com.google.firebase.firestore.remote.GrpcCallProvider;
import com.google.firebase.firestore.util.Supplier;
import com.qualadex.android.Callback;
import com.qualadex.android.UserUtils;
import com.qualadex.android.Utils;
import com.qualadex.android.activity.HomeWidgetActivity;
import com.qualadex.android.activity.TieredSubscriptionActivity;
import com.qualadex.android.adapter.ActivityTrackerCalendarAdapter;
import com.qualadex.android.dialog.CustomDialogFragment;
import com.qualadex.android.fragment.QuestionContainerFragment;
import com.qualadex.android.fragment.WidgetActivityTrackerFragment;
import com.qualadex.android.model.UserAsset;
import com.urbanairship.android.layout.info.AccessibilityAction;
import com.urbanairship.android.layout.view.PagerView$setAccessibilityActions$1;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.ui.MessageActivity;
import com.urbanairship.messagecenter.ui.MessageCenterFragment;
import com.urbanairship.messagecenter.ui.MessageCenterMessageFragment;

import io.grpc.MethodDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.function.Function;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.TriConsumer;
import org.apache.commons.lang3.function.TriFunction;

public final class MultiCallbackHandler implements Functions.FailableSupplier, Functions.FailableRunnable, PlatformServiceClient.CompletedListener, Continuation, CustomDialogFragment.OnDialogCreatedListener, Supplier, Consumer, MessageCenterMessageFragment.OnMessageDeletedListener, FileDownloadTask.Callback, AccessibilityViewCommand, OnFailureListener, TabLayoutMediator.TabConfigurationStrategy, OnCompleteListener, TriConsumer, TriFunction, SynchronizationGuard.CriticalSection, Callback, ActivityTrackerCalendarAdapter.SelectionUpdatedCallback, CallbackToFutureAdapter.Resolver {
   /**
    * Mode is read only by execute, get, onComplete(Task), onDeleteMessage and onDialogCreated, and
    * each of them gives its values a different meaning. For example, 21 matters only to execute,
    * and 17 and 18 only to onComplete(Task).
    */
   public final int mode;
   /**
    * What first and second hold depends entirely on which interface method the instance will
    * receive. They are typically a receiver plus one argument.
    */
   public final Object first;
   public final Object second;

   public MultiCallbackHandler(Object first, Object second, int mode) {
      this.mode = mode;
      this.first = first;
      this.second = second;
   }

   @Override
   public void accept(Object listener) {
      // The media Consumer path needs first to be an EventDispatcher and second a MediaLoadData.
      // The incoming listener goes last.
      MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher)this.first, (MediaLoadData)this.second, (MediaSourceEventListener)listener);
   }

   @Override
   public Object apply(Object arg1, Object arg2, Object arg3) {
      // This three-argument apply passes both stored objects ahead of the three incoming
      // arguments.
      return TriFunction.b((TriFunction)this.first, (Function)this.second, arg1, arg2, arg3);
   }

   @Override
   public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      // Second must be a Function0 and first an Executor. The completer given by
      // CallbackToFutureAdapter goes last, and its return value becomes the adapter's tag.
      return WorkerKt.c((Executor)this.first, (Function0)this.second, completer);
   }

   @Override
   public void completed(Bundle result) {
      // The result Bundle from the platform service is handed on together with the stored handler
      // and login request.
      GetTokenLoginMethodHandler.d((GetTokenLoginMethodHandler)this.first, (LoginClient.Request)this.second, result);
   }

   @Override
   public Object execute() {
      int mode = this.mode;
      Object argument = this.second;
      // First is cast to Uploader before the switch, so both branches need an Uploader in first.
      Uploader uploader = (Uploader)this.first;
      Object result;
      switch(mode) {
         // Mode 21 treats second as an Iterable. Any other mode, for example 22, treats it as a
         // HashMap and calls h.
         case 21:
            result = Uploader.e(uploader, (Iterable)argument);
            break;
         default:
            result = Uploader.h(uploader, (HashMap)argument);
      }

      return result;
   }

   @Override
   public Object get() {
      Object result;
      // Inside the labeled block, each matched case leaves with a value. Cases 1 through 4 and the
      // default only break out of the switch and drop into the LocalStore.f call below. So mode 3
      // and mode 9 both reach f with second cast to BundleMetadata.
      resolved: {
         int mode = this.mode;
         Object argument = this.second;
         Object target = this.first;
         switch(mode) {
            case 0:
               // Mode 0 is the only branch that does not expect a LocalStore in first. It expects
               // a FailableFunction instead.
               result = Functions.q((Functions.FailableFunction)target, argument);
               break resolved;
            case 1:
            case 2:
            case 3:
            case 4:
            default:
               break;
            case 5:
               result = LocalStore.n((LocalStore)target, (String)argument);
               break resolved;
            case 6:
               result = LocalStore.m((LocalStore)target, (MutationBatchResult)argument);
               break resolved;
            case 7:
               result = LocalStore.s((LocalStore)target, (LruGarbageCollector)argument);
               break resolved;
         }

         // Reached only by modes with no matching case above.
         result = LocalStore.f((LocalStore)target, (BundleMetadata)argument);
      }

      return result;
   }

   @Override
   public void onComplete(Task task) {
      int mode = this.mode;
      Object argument = this.second;
      Object target = this.first;
      switch(mode) {
         // Modes 17 and 18 both treat first as a TransactionRunner and differ in what second
         // holds. Every other mode treats first as a ReviewManager and second as an Activity.
         case 17:
            TransactionRunner.c((TransactionRunner)target, (Task)argument, task);
            break;
         case 18:
            TransactionRunner.a((TransactionRunner)target, (Transaction)argument, task);
            break;
         default:
            Utils.handleReviewFlowResult((ReviewManager)target, (Activity)argument, task);
      }

   }

   @Override
   public void onCompleted(boolean success) {
      // The success flag from the completion listener is passed on with the stored context and
      // user asset.
      UserUtils.logoutAndRestartApp((Context)this.first, (UserAsset)this.second, success);
   }

   @Override
   public void onConfigureTab(TabLayout.Tab tab, int position) {
      // Second is an ArrayList and is given to configureTab unchanged, along with the tab and its
      // position.
      TieredSubscriptionActivity.configureTab((TieredSubscriptionActivity)this.first, (ArrayList)this.second, tab, position);
   }

   @Override
   public void onDeleteMessage(Message message) {
      int mode = this.mode;
      Object argument = this.second;
      Object target = this.first;
      switch(mode) {
         // The two modes also swap which stored object is the MessageCenterMessageFragment. Mode
         // 10 expects it in first. Every other mode expects it in second, with a
         // MessageCenterFragment in first.
         case 10:
            MessageActivity.r((MessageCenterMessageFragment)target, (MessageActivity)argument, message);
            break;
         default:
            MessageCenterFragment.f((MessageCenterFragment)target, (MessageCenterMessageFragment)argument, message);
      }

   }

   @Override
   public void onDialogCreated(CustomDialogFragment fragment) {
      int mode = this.mode;
      Object argument = this.second;
      Object target = this.first;
      switch(mode) {
         // The argument order is reversed between branches. Mode 4 expects the HashMap in first,
         // while every other mode expects it in second.
         case 4:
            HomeWidgetActivity.onNotificationModalCreated((HashMap)target, (HomeWidgetActivity)argument, fragment);
            break;
         default:
            QuestionContainerFragment.trackPremessageModalViewed((QuestionContainerFragment)target, (HashMap)argument, fragment);
      }

   }

   @Override
   public void onFailure(Exception exception) {
      // The stored executor and credential callback are forwarded with the failure exception to
      // the controller's static handler.
      SignalCredentialStateController.$r8$lambda$tFkdh6pwndChndQeiErFyM9E6N8((Executor)this.first, (CredentialManagerCallback)this.second, exception);
   }

   @Override
   public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
      // The boolean returned by the static handler becomes the result of the accessibility
      // command.
      return PagerView$setAccessibilityActions$1.a((Function1)this.first, (AccessibilityAction)this.second, view, arguments);
   }

   @Override
   public void run() {
      // Second is passed untyped as the consumer's input, so its type must match what the
      // FailableConsumer in first accepts.
      Functions.l((Functions.FailableConsumer)this.first, this.second);
   }

   @Override
   public Object then(Task task) {
      // The value returned from the gRPC call provider becomes the continuation's result for the
      // next task in the chain.
      return GrpcCallProvider.f((GrpcCallProvider)this.first, (MethodDescriptor)this.second, task);
   }

   @Override
   public void updatedSelectionTimestamp(long timestamp) {
      // The timestamp comes from the calendar adapter and is passed on with the stored fragment
      // and text view.
      WidgetActivityTrackerFragment.onSelectionTimestampUpdated((WidgetActivityTrackerFragment)this.first, (TextView)this.second, timestamp);
   }

   @Override
   public void accept(Object arg1, Object arg2, Object arg3) {
      // Both stored objects must be TriConsumers, and they receive the same three arguments in
      // order.
      TriConsumer.a((TriConsumer)this.first, (TriConsumer)this.second, arg1, arg2, arg3);
   }

   @Override
   public void onComplete(File file) {
      // This File overload is the download-task callback and is separate from onComplete(Task).
      ModelManager.TaskHandler.Companion.a((ModelManager.TaskHandler)this.first, (Model)this.second, file);
   }
}
