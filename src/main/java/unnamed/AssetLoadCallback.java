/*
 * Holds one string and adapts it to three unrelated callback interfaces. Each interface method
 * forwards that string, plus its own argument, to a different static helper. All three share the
 * same stored value, so one instance can be registered as an interpolator, a feature callback or a
 * task success listener.
 */
package unnamed;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.facebook.FacebookException;
import com.facebook.internal.FeatureManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.qualadex.android.AssetHelper;

public final class AssetLoadCallback implements OnSuccessListener, FeatureManager.Callback, Interpolator {
    public final String value;

    public AssetLoadCallback(String str) {
        this.value = str;
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float f) {
        return Transition.d(this.value, f);
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean z) {
        FacebookException.a(this.value, z);
    }

    /**
     * The task result is cast to Void, so only a Void-typed task result, which is null, passes the
     * cast.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        AssetHelper.onPracticeQuestionTracked(this.value, (Void) obj);
    }
}
