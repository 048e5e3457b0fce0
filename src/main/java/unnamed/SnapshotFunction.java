/*
 * Adapts four-argument Kotlin calls for two different uses. One is a FrameworkSQLiteDatabase
 * helper that takes a database, a cursor driver, a string and a query. The other is a helper that
 * takes a document, a change type and two integers, on either Firestore query snapshots or
 * realtime pipeline snapshots. The captured target and all four arguments are cast to the types
 * the chosen helper expects.
 */
package unnamed;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.RealtimePipeline;
import com.google.firebase.firestore.model.Document;

import kotlin.jvm.functions.Function4;

public final /* synthetic */ class SnapshotFunction implements Function4 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ SnapshotFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        // Kind 0 expects a SupportSQLiteQuery target, kind 1 a QuerySnapshot, and any other kind a
        // RealtimePipeline.Snapshot.
        switch (this.kind) {
            case 0:
                return FrameworkSQLiteDatabase.e((SupportSQLiteQuery) this.target, (SQLiteDatabase) first, (SQLiteCursorDriver) second, (String) third, (SQLiteQuery) fourth);
            case 1:
                // Both Firestore branches take the same argument shape: a document, a change type
                // and two Integers. Only the target type tells them apart.
                return QuerySnapshot.a((QuerySnapshot) this.target, (Document) first, (DocumentChange.Type) second, (Integer) third, (Integer) fourth);
            default:
                return RealtimePipeline.Snapshot.a((RealtimePipeline.Snapshot) this.target, (Document) first, (DocumentChange.Type) second, (Integer) third, (Integer) fourth);
        }
    }
}
