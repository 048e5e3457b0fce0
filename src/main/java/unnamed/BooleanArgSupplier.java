/*
 * Defers one of three calls that each take a stored target and a boolean until invoke() runs. The
 * selector picks the call and also the type the target is cast to, so the target must match the
 * selector.
 */
package unnamed;

import androidx.room.coroutines.ConnectionPoolImpl;

import com.urbanairship.android.layout.model.MediaModel;

import kotlin.jvm.functions.Function0;

public final class BooleanArgSupplier implements Function0 {
    // Selects which target method this instance dispatches to.
    public final int switching_field;
    public final Object target;
    public final boolean flag;

    public BooleanArgSupplier(int i, Object obj, boolean z) {
        this.switching_field = i;
        this.target = obj;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selectors 0 and 1 need a MediaModel, and any other value needs a ConnectionPoolImpl. A
        // mismatched target throws ClassCastException here.
        switch (this.switching_field) {
            case 0:
                return MediaModel.o((MediaModel) this.target, this.flag);
            case 1:
                return MediaModel.d((MediaModel) this.target, this.flag);
            default:
                return ConnectionPoolImpl.a((ConnectionPoolImpl) this.target, this.flag);
        }
    }
}
