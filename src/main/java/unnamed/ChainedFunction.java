/*
 * Binds a stored Kotlin function to an argument that arrives later. invoke casts that argument to
 * the type the chosen variant expects and passes it, together with the stored function, to one
 * static helper, then returns the helper's result unchanged. The argument order differs by branch:
 * the string comes before the function in variants 0 and 5, and after it everywhere else.
 */
package unnamed;

import android.view.View;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteStatement;

import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.pipeline.evaluation.LogicalKt;
import com.urbanairship.android.layout.util.ViewExtensionsKt;
import com.urbanairship.preferences.AsyncPrefKey;
import com.urbanairship.preferences.SyncPrefKey;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

public final class ChainedFunction implements Function1 {
    public final int variant;
    public final Function1 function;

    public ChainedFunction(int i, Function1 function1) {
        this.variant = i;
        this.function = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Variants 0 and 5 expect a String, 1 a Throwable, 2 and 3 a MutableDocument and 4 a
        // SQLiteStatement. Variant 6 and any value outside 0 to 5 take the default branch, which
        // expects a View. A mismatched argument throws ClassCastException.
        switch (this.variant) {
            case 0:
                return AsyncPrefKey.Companion.b((String) obj, this.function);
            case 1:
                return ExceptionsConstructorKt.b(this.function, (Throwable) obj);
            case 2:
                return LogicalKt.b(this.function, (MutableDocument) obj);
            case 3:
                return LogicalKt.d(this.function, (MutableDocument) obj);
            case 4:
                return RoomRawQuery.b(this.function, (SQLiteStatement) obj);
            case 5:
                return SyncPrefKey.Companion.a((String) obj, this.function);
            default:
                return ViewExtensionsKt.c(this.function, (View) obj);
        }
    }
}
