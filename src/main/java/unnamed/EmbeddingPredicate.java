/*
 * Predicate that tests a value against a stored set using one of two static EmbeddingAdapter
 * checks. Kind 0 treats the value as an Intent, and any other kind treats it as an Activity.
 */
package unnamed;

public final class EmbeddingPredicate implements java.util.function.Predicate {
    public final int kind;
    public final java.util.Set set;

    public EmbeddingPredicate(java.util.Set set, int kind) {
        this.kind = kind;
        this.set = set;
    }

    @Override
    public final boolean test(java.lang.Object value) {
        switch (this.kind) {
            case 0:
                return androidx.window.embedding.EmbeddingAdapter.c(this.set, (android.content.Intent) value);
            default:
                return androidx.window.embedding.EmbeddingAdapter.b(this.set, (android.app.Activity) value);
        }
    }
}
