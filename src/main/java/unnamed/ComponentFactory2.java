/*
 * Produces a value for a caller that takes a Kotlin Function0. Each instance holds one integer
 * chosen at construction, and every invoke call maps that integer to one static no-argument
 * factory call and returns its result as Object. The instance keeps no other state, so repeated
 * invoke calls on one instance reach the same factory each time, and any caching is up to the
 * factory or the caller. The factories span in-app messaging, message center, push, JSON
 * serializer, layout, manifest and lesson review types.
 */
package unnamed;

import com.qualadex.android.fragment.LessonReviewFragment;
import com.urbanairship.android.layout.LayoutStateStorage;
import com.urbanairship.android.layout.analytics.LayoutListener;
import com.urbanairship.iam.adapter.InAppMessageDisplayListener;
import com.urbanairship.iam.content.InAppMessageDisplayContent;
import com.urbanairship.iam.info.InAppMessageTextInfo;
import com.urbanairship.messagecenter.Inbox;
import com.urbanairship.messagecenter.InboxJobHandler;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.messagecenter.MessageDao;
import com.urbanairship.messagecenter.actions.MessageCenterAction;
import com.urbanairship.messagecenter.ui.MessageCenterFragment;
import com.urbanairship.push.IncomingPushRunnable;
import com.urbanairship.util.ManifestUtils;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonElementSerializer;

public final class ComponentFactory2 implements Function0 {
    // Selects which factory produces the value.
    public final int kind;

    /**
     * Kind is fixed here. Values 0 through 28 each name a case, and every other value, including
     * negatives, falls to the last branch.
     */
    public ComponentFactory2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Example: kind 12 returns JsonElementSerializer.d() and kind 19 returns
        // LessonReviewFragment.createDefaultValue(). Kind 28 is its own case returning
        // MessageDao.i(), while kind 29 or -1 both reach MessageDao.t() through default.
        switch (this.kind) {
            case 0:
                return InAppMessageDisplayContent.CREATOR.a();
            case 1:
                return InAppMessageDisplayListener.e();
            case 2:
                return InAppMessageTextInfo.b();
            case 3:
                return Inbox.b();
            case 4:
                return InboxJobHandler.h();
            case 5:
                return InboxJobHandler.d();
            case 6:
                return InboxJobHandler.n();
            case 7:
                return InboxJobHandler.r();
            case 8:
                return InboxJobHandler.o();
            case 9:
                return InboxJobHandler.s();
            case 10:
                return InboxJobHandler.t();
            case 11:
                return IncomingPushRunnable.a();
            case 12:
                return JsonElementSerializer.d();
            case 13:
                return JsonElementSerializer.b();
            case 14:
                return JsonElementSerializer.c();
            case 15:
                return JsonElementSerializer.f();
            case 16:
                return JsonElementSerializer.e();
            case 17:
                return LayoutListener.a();
            case 18:
                return LayoutStateStorage.a();
            case 19:
                // The result is returned as Object like every other case, so the caller must cast
                // it to the type it expects.
                return LessonReviewFragment.createDefaultValue();
            case 20:
                return ManifestUtils.a();
            case 21:
                return ManifestUtils.b();
            case 22:
                return MessageCenter.b();
            case 23:
                return MessageCenter.d();
            case 24:
                return MessageCenterAction.a();
            case 25:
                return MessageCenterFragment.b();
            case 26:
                return MessageDao.w();
            case 27:
                return MessageDao.n();
            case 28:
                return MessageDao.i();
            default:
                return MessageDao.t();
        }
    }
}
