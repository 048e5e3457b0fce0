/*
 * Wraps one of two callbacks as a Kotlin Function1, so it can go where a one-argument lambda is
 * expected. The constructor that is called sets kind, and invoke forwards the captured values plus
 * its argument to the matching static method. The fields first and second are typed Object because
 * they hold different types for each kind.
 */
package unnamed;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.qualadex.android.activity.HomeWidgetActivity;
import com.urbanairship.android.layout.environment.State;
import com.urbanairship.android.layout.model.MediaModel;

import kotlin.jvm.functions.Function1;

public final class ActivityUpdateFunction implements Function1 {
    public final Object first;
    public final boolean flag;
    /**
     * Set only by the constructors: 0 for the HomeWidgetActivity path, 1 for the MediaModel path.
     * invoke treats any value other than 0 as the MediaModel path.
     */
    public final int kind;
    public final Object second;

    public ActivityUpdateFunction(String str, MediaModel mediaModel, boolean z) {
        this.kind = 1;
        this.first = str;
        this.second = mediaModel;
        this.flag = z;
    }

    public ActivityUpdateFunction(boolean z, HomeWidgetActivity homeWidgetActivity, AppUpdateManager appUpdateManager) {
        this.kind = 0;
        this.flag = z;
        this.first = homeWidgetActivity;
        this.second = appUpdateManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Here the argument must be an AppUpdateInfo; in the default branch it must be a
                // State.Pager. Any other type throws ClassCastException at the cast.
                return HomeWidgetActivity.showForceUpdateDialogIfNeededLambda(this.flag, (HomeWidgetActivity) this.first, (AppUpdateManager) this.second, (AppUpdateInfo) obj);
            default:
                return MediaModel.n((String) this.first, (MediaModel) this.second, this.flag, (State.Pager) obj);
        }
    }
}
