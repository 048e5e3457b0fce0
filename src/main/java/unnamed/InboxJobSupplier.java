/*
 * Delays one of two inbox job handler calls on a captured ArrayList until invoke() runs, then
 * returns that call's result; kind 0 picks one helper and any other kind the other. The list is
 * kept by reference, so its contents at invoke time are what the helper gets.
 */
package unnamed;

import com.urbanairship.messagecenter.InboxJobHandler;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class InboxJobSupplier implements Function0 {
    // Selects which delegate invoke() calls.
    public final int kind;
    public final ArrayList list;

    public InboxJobSupplier(ArrayList arrayList, int kind) {
        this.kind = kind;
        this.list = arrayList;
    }

    @Override
    public final Object invoke() {
        ArrayList arrayList = this.list;
        switch (this.kind) {
            case 0:
                return InboxJobHandler.c(arrayList);
            default:
                return InboxJobHandler.b(arrayList);
        }
    }
}
