/*
 * Function0 bound to one assistant fragment. invoke returns the fragment's first provided value
 * for id 0 and its second for any other id, calling the fragment again on each invocation rather
 * than caching.
 */
package unnamed;

import com.qualadex.android.assistant.fragment.MiraFragment;

import kotlin.jvm.functions.Function0;

public final class MiraFragmentInvoker implements Function0 {
    public final int id;
    public final MiraFragment fragment;

    public MiraFragmentInvoker(MiraFragment miraFragment, int i) {
        this.id = i;
        this.fragment = miraFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return MiraFragment.provideFirstValue(this.fragment);
            default:
                return MiraFragment.provideSecondValue(this.fragment);
        }
    }
}
