/*
 * Defers one of six calls on a stored List until invoke() runs. Selectors 0 and 1 use
 * Handshake.Companion, 2 and 3 use MessageListViewModel, and 4 or any other value uses
 * SerializersCacheKt.
 */
package unnamed;

import com.urbanairship.messagecenter.ui.view.MessageListViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.SerializersCacheKt;

import okhttp3.Handshake;

public final class ListSupplier implements Function0 {
    // Selects which target method this instance dispatches to.
    public final int switching_field;
    public final List list;

    public ListSupplier(List list, int i) {
        this.switching_field = i;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The cases come in pairs per class, and each pair calls two different methods of that
        // class. For example, 3 calls MessageListViewModel.d and 5 falls to SerializersCacheKt.b.
        switch (this.switching_field) {
            case 0:
                return ((Handshake.Companion) null).b(this.list);
            case 1:
                return ((Handshake.Companion) null).a(this.list);
            case 2:
                return MessageListViewModel.b(this.list);
            case 3:
                return MessageListViewModel.d(this.list);
            case 4:
                return SerializersCacheKt.d(this.list);
            default:
                return SerializersCacheKt.b(this.list);
        }
    }
}
