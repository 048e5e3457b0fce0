/*
 * Collects small static helpers and one callback object that implements six interfaces at once.
 * The helpers either cast an Object to a platform audio or credential type, or build a message by
 * appending a value to a prefix and then throw an exception carrying that message. onCompleted,
 * onFailure and invoke switch on the variant set at construction, while get, getMillis and
 * onConfigureTab ignore it. The value ranges the three switches test do not overlap, so a variant
 * picks an explicit case in at most one of them. Variant 16, for example, reaches onUnderrun in
 * invoke but falls to the default branch in onCompleted and onFailure.
 */
package unnamed;

import android.media.AudioDescriptor;
import android.media.AudioProfile;
import android.service.credentials.BeginGetCredentialOption;

import androidx.fragment.app.Fragment;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.room.support.AutoCloser;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.common.io.BaseEncoding;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.activity.BasePagerActivity;
import com.urbanairship.Provider;
import com.urbanairship.android.layout.model.BaseModel;

import java.util.ConcurrentModificationException;

public final class CallbackAdapter3 implements FeatureManager.Callback, OnFailureListener, ListenerSet.Event, AutoCloser.Watch, Provider, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Read by onCompleted, onFailure and invoke. Each of these tests its own range of values and
     * sends anything else to its default branch.
     */
    public final int variant;

    public CallbackAdapter3(int i) {
        this.variant = i;
    }

    /**
     * Plain cast: a null argument passes through as null, and an object of any other type throws
     * ClassCastException.
     */
    public static AudioDescriptor asAudioDescriptor(Object obj) {
        return (AudioDescriptor) obj;
    }

    public static AudioProfile asAudioProfile(Object obj) {
        return (AudioProfile) obj;
    }

    public static BeginGetCredentialOption asBeginGetCredentialOption(Object obj) {
        return (BeginGetCredentialOption) obj;
    }

    /**
     * Declared void but never returns normally, so a caller can use it as a one-line throw.
     */
    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * The message is the prefix followed by the decimal number: the prefix "bad character at index
     * " with 7 gives "bad character at index 7".
     */
    public static void throwDecodingException(int i, String str) throws BaseEncoding.DecodingException {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        throw new BaseEncoding.DecodingException(sb.toString());
    }

    /**
     * The message is the prefix, then fragment.toString(), then a fixed suffix. A null fragment
     * makes the toString call throw NullPointerException before the IllegalStateException is
     * built.
     */
    public static void throwAlreadyAttached(Fragment fragment, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(fragment.toString());
        sb.append(" is already attached to a FragmentManager.");
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    /**
     * Uses StringBuilder.append(Object), so a null value shows up as the text "null" in the
     * message.
     */
    public static void throwNumberFormat(String str, Object obj) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new NumberFormatException(sb.toString());
    }

    /**
     * The IllegalArgumentException(Throwable) constructor makes the cause's toString() the
     * message, or null when the cause is null.
     */
    public static void throwIllegalArgumentCause(Throwable th) {
        throw new IllegalArgumentException(th);
    }

    /**
     * Ignores the variant and returns whatever BaseModel.b() yields on each call.
     */
    @Override // com.urbanairship.Provider
    public final Object get() {
        return BaseModel.b();
    }

    @Override // androidx.room.support.AutoCloser.Watch
    public final long getMillis() {
        return AutoCloser.a();
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean z) {
        // Variants 0 to 7 each forward the flag to a different static handler. Anything else,
        // including the 12 and 16 to 19 used by the other callbacks, goes to the default handler.
        switch (this.variant) {
            case 0:
                AppEventsManager$start$1.d(z);
                return;
            case 1:
                AppEventsManager$start$1.b(z);
                return;
            case 2:
                AppEventsManager$start$1.g(z);
                return;
            case 3:
                AppEventsManager$start$1.m(z);
                return;
            case 4:
                AppEventsManager$start$1.f(z);
                return;
            case 5:
                AppEventsManager$start$1.k(z);
                return;
            case 6:
                AppEventsManager$start$1.q(z);
                return;
            default:
                AppEventsManager$start$1.o(z);
                return;
        }
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        BasePagerActivity.verifyTab(tab, i);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        // Only 12 has its own branch. Every other variant, 0 included, routes the exception to the
        // default handler.
        switch (this.variant) {
            case 12:
                AssetHelper.onPracticeQuestionCountUpdateFailed(exc);
                return;
            default:
                AssetHelper.onSocialLobbyUserLoadFailed(exc);
                return;
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Variants 16 to 19 cast the listener to AudioOutput.Listener, and all other values cast
        // it to AudioOutputProvider.Listener. A listener of the wrong type for the variant throws
        // ClassCastException.
        switch (this.variant) {
            case 16:
                ((AudioOutput.Listener) obj).onUnderrun();
                return;
            case 17:
                ((AudioOutput.Listener) obj).onReleased();
                return;
            case 18:
                ((AudioOutput.Listener) obj).onOffloadDataRequest();
                return;
            case 19:
                ((AudioOutput.Listener) obj).onOffloadPresentationEnded();
                return;
            default:
                ((AudioOutputProvider.Listener) obj).onFormatSupportChanged();
                return;
        }
    }
}
