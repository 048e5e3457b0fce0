/*
 * Predicate over android.util.Pair values that has an EmbeddingAdapter test each pair against a
 * captured set. It uses EmbeddingAdapter.a for kind 0 and EmbeddingAdapter.d otherwise. Used with
 * Stream.filter, test runs once per element with the same adapter and set.
 */
package unnamed;

import android.util.Pair;

import androidx.window.embedding.EmbeddingAdapter;

import java.util.Set;
import java.util.function.Predicate;

public final class EmbeddingAdapterPredicate implements Predicate {
    public final int kind;
    public final EmbeddingAdapter adapter;
    public final Set splitAttributes;

    public EmbeddingAdapterPredicate(EmbeddingAdapter embeddingAdapter, Set set, int i) {
        this.kind = i;
        this.adapter = embeddingAdapter;
        this.splitAttributes = set;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.kind;
        Set set = this.splitAttributes;
        EmbeddingAdapter embeddingAdapter = this.adapter;
        // Input that is not a Pair throws ClassCastException here, before either branch.
        Pair pair = (Pair) obj;
        switch (i) {
            case 0:
                return EmbeddingAdapter.a(embeddingAdapter, set, pair);
            default:
                return EmbeddingAdapter.d(embeddingAdapter, set, pair);
        }
    }
}
