/*
 * Binds two long values and a fade provider into a Guava Function. The function passes them, with
 * each Pair it is applied to, to DefaultGainProvider.Builder.a and returns the result.
 */
package unnamed;

import android.util.Pair;

import androidx.media3.common.audio.DefaultGainProvider;

import com.google.common.base.Function;

public final /* synthetic */ class FadeGainFunction implements Function {
    public final /* synthetic */ long start;
    public final /* synthetic */ DefaultGainProvider.FadeProvider provider;
    public final /* synthetic */ long end;

    /**
     * The constructor takes start and end together before the provider, while the call passes the
     * provider between them.
     */
    public /* synthetic */ FadeGainFunction(long start, long end, DefaultGainProvider.FadeProvider fadeProvider) {
        this.start = start;
        this.provider = fadeProvider;
        this.end = end;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object pair) {
        return DefaultGainProvider.Builder.a(this.start, this.provider, this.end, (Pair) pair);
    }
}
