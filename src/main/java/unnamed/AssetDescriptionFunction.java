/*
 * Routes the result of one of three loads back to the activity. The kind fixed at construction
 * picks the callback, and the argument is cast to the type that callback expects.
 */
package unnamed;

import com.qualadex.android.activity.AssetDescriptionActivity;
import com.qualadex.android.model.AssetViewAsset;
import com.qualadex.android.model.ContentSourceAsset;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
* Passes a loaded value to one of several activity callbacks, selected by kind.
* It implements `kotlin.jvm.functions.Function1`.
*/
public final class AssetDescriptionFunction implements Function1 {
    public final AssetDescriptionActivity activity;
    public final int kind;

    public AssetDescriptionFunction(AssetDescriptionActivity assetDescriptionActivity, int i) {
        this.kind = i;
        this.activity = assetDescriptionActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        AssetDescriptionActivity assetDescriptionActivity = this.activity;
        switch (i) {
            // Each cast matches its kind, so pairing a kind with the wrong result type fails with
            // ClassCastException rather than reaching another callback.
            case 0:
                return AssetDescriptionActivity.onAssetDescriptionsLoaded(assetDescriptionActivity, (ArrayList) obj);
            case 1:
                return AssetDescriptionActivity.onContentSourceLoaded(assetDescriptionActivity, (ContentSourceAsset) obj);
            // Any kind other than 0 or 1, including negative values, lands here and expects an
            // AssetViewAsset.
            default:
                return AssetDescriptionActivity.onAssetViewLoaded(assetDescriptionActivity, (AssetViewAsset) obj);
        }
    }
}
