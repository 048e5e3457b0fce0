/*
 * Orders Firestore documents by an array of pipeline orderings evaluated in a fixed context; the
 * whole comparison is handed to StageKt.a, which receives the orderings, the context and the two
 * documents in that order.
 */
package unnamed;

import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.pipeline.Ordering;
import com.google.firebase.firestore.pipeline.StageKt;
import com.google.firebase.firestore.pipeline.evaluation.EvaluationContext;

import java.util.Comparator;

public final class DocumentOrderingComparator implements Comparator {
    public final EvaluationContext context;
    public final Ordering[] orderings;

    public DocumentOrderingComparator(EvaluationContext evaluationContext, Ordering[] orderingArr) {
        this.orderings = orderingArr;
        this.context = evaluationContext;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to Document, so sorting a collection that holds anything else
        // throws ClassCastException.
        Document document = (Document) obj;
        Document document2 = (Document) obj2;
        return StageKt.a(this.orderings, this.context, document, document2);
    }
}
