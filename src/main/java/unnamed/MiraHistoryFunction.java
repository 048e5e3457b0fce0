/*
 * Kotlin callback built around a MediatorLiveData: invoke receives a new value and hands it to a
 * static MiraHistoryFragment handler, together with the two LiveData sources and the output
 * mediator captured at construction. It returns whatever that handler returns.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.qualadex.android.assistant.database.model.ThreadData;
import com.qualadex.android.assistant.fragment.MiraHistoryFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MiraHistoryFunction implements Function1 {
    public final int kind;
    public final LiveData firstSource;
    public final MediatorLiveData output;
    public final LiveData secondSource;

    /**
     * The constructor takes the first source, the second source and then the mediator, and both
     * handlers receive them in that same order.
     */
    public MiraHistoryFunction(LiveData liveData, LiveData liveData2, MediatorLiveData mediatorLiveData, int i) {
        this.kind = i;
        this.firstSource = liveData;
        this.secondSource = liveData2;
        this.output = mediatorLiveData;
    }

    /**
     * Kind 0 expects a List of threads and any other kind a single ThreadData; a value of the
     * wrong type fails the cast.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MiraHistoryFragment.onThreadsChanged(
                        this.firstSource,
                        this.secondSource,
                        this.output,
                        (List) obj);
            default:
                return MiraHistoryFragment.onThreadChanged(
                        this.firstSource,
                        this.secondSource,
                        this.output,
                        (ThreadData) obj);
        }
    }
}
