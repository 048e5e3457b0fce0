/*
 * Binds a WorkSpecDao_Impl and a WorkSpec to a function of one SQLiteConnection, so the pair can
 * run later against whichever connection the caller supplies. Kind 0 goes to WorkSpecDao_Impl.b
 * and other kinds to t, and the result is returned unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class WorkSpecConnectionFunction implements Function1 {
    public final int kind;
    public final WorkSpecDao_Impl impl;
    public final WorkSpec spec;

    public WorkSpecConnectionFunction(WorkSpecDao_Impl workSpecDao_Impl, WorkSpec workSpec, int i) {
        this.kind = i;
        this.impl = workSpecDao_Impl;
        this.spec = workSpec;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return WorkSpecDao_Impl.b(impl, spec, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.t(impl, spec, (SQLiteConnection) obj);
        }
    }
}
