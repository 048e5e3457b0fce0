package unnamed;

import com.urbanairship.android.layout.ThomasModelFactory;

import kotlin.jvm.functions.Function0;

import okhttp3.Handshake;

/**
 * Wraps a function and passes it to one of two handlers, selected by kind.
 */
public final class LazyValueSupplier implements Function0 {
    /**
     * 0 selects Handshake. Any other value selects ThomasModelFactory.
     */
    public final int kind;
    public final Function0 function;

    public LazyValueSupplier(int i, Function0 function0) {
        this.kind = i;
        this.function = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The wrapped function is passed on as is and is not invoked here.
                return Handshake.a(this.function);
            default:
                return ThomasModelFactory.c(this.function);
        }
    }
}
