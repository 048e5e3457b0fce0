/*
 * Exposes three MiraHistoryFragment helpers as Kotlin suppliers for the stored fragment: type 0
 * returns the view model store, 1 the creation extras and any other value the view model factory.
 * Nothing is cached, so each invoke calls the helper again.
 */
package unnamed;

import com.qualadex.android.assistant.fragment.MiraHistoryFragment;

import kotlin.jvm.functions.Function0;

public final class MiraHistoryFunction2 implements Function0 {
    public final int type;
    public final MiraHistoryFragment fragment;

    public MiraHistoryFunction2(MiraHistoryFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return MiraHistoryFragment.provideViewModelStore(this.fragment);
            case 1:
                return MiraHistoryFragment.provideCreationExtras(this.fragment);
            default:
                return MiraHistoryFragment.provideViewModelFactory(this.fragment);
        }
    }
}
