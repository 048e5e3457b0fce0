/*
 * A function object that, given a SQLiteConnection, runs one of three static operations of
 * FrequencyLimitDao_Impl with the stored DAO and ConstraintEntity and returns whatever that
 * operation returns. The integer chosen at construction decides which operation runs.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.urbanairship.automation.limits.storage.ConstraintEntity;
import com.urbanairship.automation.limits.storage.FrequencyLimitDao_Impl;

import kotlin.jvm.functions.Function1;

// Runs a constraint database operation on the given connection, selected by kind.
public final class ConstraintDaoInvoker implements Function1
{
    /**
     * 0 and 1 select their own operations; every other value uses the default one.
     */
    public final int kind;
    public final FrequencyLimitDao_Impl dao;
    public final ConstraintEntity entity;
    
    public ConstraintDaoInvoker(final FrequencyLimitDao_Impl dao, final ConstraintEntity entity, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }
    
    /**
     * The argument must be a SQLiteConnection; the caller supplies the connection on each call,
     * while the DAO and entity stay fixed.
     */
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            default: {
                return FrequencyLimitDao_Impl.g(this.dao, this.entity, (SQLiteConnection)o);
            }
            case 1: {
                return FrequencyLimitDao_Impl.f(this.dao, this.entity, (SQLiteConnection)o);
            }
            case 0: {
                return FrequencyLimitDao_Impl.c(this.dao, this.entity, (SQLiteConnection)o);
            }
        }
    }
}
