/*
 * Binds a list at construction and turns it into a one-argument Kotlin function: invoke passes the
 * stored list plus the cast argument to one of many evaluators, most of them Firestore pipeline
 * evaluators that take a document. The same list reference is passed on every call, so changes the
 * caller makes to it between calls are visible to later calls.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.StatusRunnable;

import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.pipeline.evaluation.ArrayKt;
import com.google.firebase.firestore.pipeline.evaluation.GenericsKt;
import com.google.firebase.firestore.pipeline.evaluation.LogicalKt;
import com.google.firebase.firestore.pipeline.evaluation.MapsKt;
import com.urbanairship.android.layout.model.ButtonLayoutModelKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt___SequencesKt$minus$4;

public final class ListBoundFunction implements Function1 {
    /**
     * Never reassigned; it is always passed as the first argument of the chosen call.
     */
    public final List list;
    public final int classId;

    public ListBoundFunction(List list, int i) {
        this.classId = i;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.classId;
        List list = this.list;
        // Ids 0 to 17 other than 13 expect a MutableDocument; id 13 expects a Context, id 18
        // accepts any object without a cast, and every other id expects a WorkDatabase.
        switch (i) {
            case 0:
                return ArrayKt.h(list, (MutableDocument) obj);
            case 1:
                return ArrayKt.g(list, (MutableDocument) obj);
            case 2:
                return ArrayKt.u(list, (MutableDocument) obj);
            case 3:
                return ArrayKt.q(list, (MutableDocument) obj);
            case 4:
                return ArrayKt.C(list, (MutableDocument) obj);
            case 5:
                return ArrayKt.b(list, (MutableDocument) obj);
            case 6:
                return ArrayKt.o(list, (MutableDocument) obj);
            case 7:
                return ArrayKt.f(list, (MutableDocument) obj);
            case 8:
                return ArrayKt.B(list, (MutableDocument) obj);
            case 9:
                return ArrayKt.n(list, (MutableDocument) obj);
            case 10:
                return ArrayKt.c(list, (MutableDocument) obj);
            case 11:
                return ArrayKt.x(list, (MutableDocument) obj);
            case 12:
                return ArrayKt.y(list, (MutableDocument) obj);
            case 13:
                return ButtonLayoutModelKt.e(list, (Context) obj);
            case 14:
                return GenericsKt.b(list, (MutableDocument) obj);
            case 15:
                return LogicalKt.c(list, (MutableDocument) obj);
            case 16:
                return LogicalKt.a(list, (MutableDocument) obj);
            case 17:
                return MapsKt.a(list, (MutableDocument) obj);
            case 18:
                // The argument goes through uncast, so this is the only branch that cannot throw
                // ClassCastException before the call.
                return SequencesKt___SequencesKt$minus$4.a(list, obj);
            default:
                return StatusRunnable.d(list, (WorkDatabase) obj);
        }
    }
}
