/*
 * A one-argument function that carries a UserDataReader into pipeline stage conversion. Selector 0
 * hands a GenericArg to RawStage.a, and any other selector hands an Ordering to SortStage.a. In
 * both cases the reader comes first, and the helper's result is returned as is.
 */
package unnamed;

import com.google.firebase.firestore.UserDataReader;
import com.google.firebase.firestore.pipeline.GenericArg;
import com.google.firebase.firestore.pipeline.Ordering;
import com.google.firebase.firestore.pipeline.RawStage;
import com.google.firebase.firestore.pipeline.SortStage;

import kotlin.jvm.functions.Function1;

public final class UserDataStageMapper implements Function1 {
    public final UserDataReader reader;
    public final int selector;

    public UserDataStageMapper(UserDataReader userDataReader, int i) {
        this.reader = userDataReader;
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return RawStage.a(this.reader, (GenericArg) obj);
            default:
                return SortStage.a(this.reader, (Ordering) obj);
        }
    }
}
