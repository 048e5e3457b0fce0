/*
 * Wraps a Kotlin function applied to an Airship layout state. Kind 0 passes a list, the flag and a
 * pager state to PagerModel.l; any other kind passes a String, the flag and a form state to
 * ThomasForm.e.
 */
package unnamed;

import com.urbanairship.android.layout.environment.State;
import com.urbanairship.android.layout.environment.ThomasForm;
import com.urbanairship.android.layout.model.PagerModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class StateFunction implements Function1 {
    public final /* synthetic */ int kind;
    /**
     * Typed as Object because its real type depends on kind: a List for 0 and a String otherwise.
     */
    public final /* synthetic */ Object target;
    public final /* synthetic */ boolean flag;

    public /* synthetic */ StateFunction(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        switch (this.kind) {
            case 0:
                return PagerModel.l((List) this.target, this.flag, (State.Pager) state);
            default:
                return ThomasForm.e((String) this.target, this.flag, (State.Form) state);
        }
    }
}
