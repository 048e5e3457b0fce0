/*
 * Defers one of eight calls on a WorkDatabase_Impl until invoke. Each call passes only the
 * database and returns its result, and the kind picks which call runs.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class WorkDatabaseSupplier implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ WorkDatabase_Impl database;

    public /* synthetic */ WorkDatabaseSupplier(WorkDatabase_Impl database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds map to helpers out of letter order: 0 is g, 1 is i, 2 is e, 3 is j, 4 is f, 5 is
        // k, 6 is h, and every other value is l. Adding a kind means checking this table, not the
        // letters.
        switch (this.kind) {
            case 0:
                return WorkDatabase_Impl.g(this.database);
            case 1:
                return WorkDatabase_Impl.i(this.database);
            case 2:
                return WorkDatabase_Impl.e(this.database);
            case 3:
                return WorkDatabase_Impl.j(this.database);
            case 4:
                return WorkDatabase_Impl.f(this.database);
            case 5:
                return WorkDatabase_Impl.k(this.database);
            case 6:
                return WorkDatabase_Impl.h(this.database);
            default:
                return WorkDatabase_Impl.l(this.database);
        }
    }
}
