/*
 * Captures a list so that a Firestore Function can pass it, with the FirestoreClient it is applied
 * to, to one of three static DocumentReference helpers chosen by kind. It returns that helper's
 * result.
 */
package unnamed;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.Function;

import java.util.List;

public final /* synthetic */ class FirestoreDocumentFunction implements Function {
    public final /* synthetic */ int kind;
    public final /* synthetic */ List list;

    public /* synthetic */ FirestoreDocumentFunction(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override // com.google.firebase.firestore.util.Function
    public final Object apply(Object client) {
        switch (this.kind) {
            case 0:
                return DocumentReference.e(this.list, (FirestoreClient) client);
            case 1:
                return DocumentReference.f(this.list, (FirestoreClient) client);
            default:
                return DocumentReference.g(this.list, (FirestoreClient) client);
        }
    }
}
