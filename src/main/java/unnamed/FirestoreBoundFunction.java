/*
 * Adapts ten Firestore calls to Firestore's one-argument Function interface, binding one object at
 * construction and taking the other at apply time, with the type code picking the call. Six cases
 * hand a FirestoreClient argument to a static method alongside the bound query, reference, string,
 * list or batch, while cases 4 to 6 call an instance method on the bound object itself.
 */
package unnamed;

import android.database.Cursor;

import com.google.firebase.firestore.AggregateQuery;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.RealtimePipeline;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.local.SQLiteDocumentOverlayCache;
import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.pipeline.Expression;
import com.google.firebase.firestore.pipeline.Field;
import com.google.firebase.firestore.util.Function;

import java.util.ArrayList;

public final class FirestoreBoundFunction implements Function {
    // Selects which call this instance forwards to.
    public final int type;
    public final Object target;

    public FirestoreBoundFunction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // com.google.firebase.firestore.util.Function
    public final Object apply(Object obj) {
        Object obj2 = this.target;
        switch (this.type) {
            case 0:
                return AggregateQuery.b((AggregateQuery) obj2, (FirestoreClient) obj);
            case 1:
                return DocumentReference.h((DocumentReference) obj2, (FirestoreClient) obj);
            case 2:
                return FirebaseFirestore.n((String) obj2, (FirestoreClient) obj);
            case 3:
                return FirebaseFirestore.l((ArrayList) obj2, (FirestoreClient) obj);
            case 4:
                // Case 4 casts to the core Query class while case 7 uses the public firestore
                // Query; the two share a simple name but are distinct types, so the bound target
                // must be the matching one.
                return ((Query) obj2).matches((Document) obj);
            case 5:
                return ((RealtimePipeline) obj2).matches$com_google_firebase_firebase_firestore((Document) obj);
            case 6:
                return ((Expression.Companion) obj2).exists((Field) obj);
            case 7:
                return com.google.firebase.firestore.Query.b((com.google.firebase.firestore.Query) obj2, (FirestoreClient) obj);
            case 8:
                // Case 8 alone binds a cache and receives a database Cursor rather than a client
                // or document.
                return SQLiteDocumentOverlayCache.c((SQLiteDocumentOverlayCache) obj2, (Cursor) obj);
            default:
                return WriteBatch.a((WriteBatch) obj2, (FirestoreClient) obj);
        }
    }
}
