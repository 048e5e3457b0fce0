/*
 * Function0 that computes a value from a stored MediaModel each time it is invoked, by calling one
 * of five static MediaModel methods picked by kind.
 */
package unnamed;

public final class MediaModelSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * 0 to 3 choose g, i, c and k in turn; any other value chooses e.
     */
    public final int kind;
    public final com.urbanairship.android.layout.model.MediaModel model;

    public MediaModelSupplier(com.urbanairship.android.layout.model.MediaModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.kind) {
            case 0:
                return com.urbanairship.android.layout.model.MediaModel.g(this.model);
            case 1:
                return com.urbanairship.android.layout.model.MediaModel.i(this.model);
            case 2:
                return com.urbanairship.android.layout.model.MediaModel.c(this.model);
            case 3:
                return com.urbanairship.android.layout.model.MediaModel.k(this.model);
            default:
                return com.urbanairship.android.layout.model.MediaModel.e(this.model);
        }
    }
}
