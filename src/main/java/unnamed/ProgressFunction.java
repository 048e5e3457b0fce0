/*
 * A deferred Function0 over a ProgressFragment. When invoked, it returns ProgressFragment.c of the
 * fragment for mode 0 and ProgressFragment.b for any other mode; nothing is cached between calls.
 */
package unnamed;

import com.qualadex.android.fragment.ProgressFragment;

import kotlin.jvm.functions.Function0;

public final class ProgressFunction implements Function0 {
    public final ProgressFragment fragment;
    public final int mode;

    public ProgressFunction(ProgressFragment progressFragment, int i) {
        this.mode = i;
        this.fragment = progressFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ProgressFragment.c(this.fragment);
            default:
                return ProgressFragment.b(this.fragment);
        }
    }
}
