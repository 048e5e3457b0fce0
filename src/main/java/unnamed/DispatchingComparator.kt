/*
 * Implements Comparator by forwarding each comparison to one of four static functions picked by a
 * fixed id, together with a captured target object and the two operands. The casts happen on every
 * call, so a target or element type that does not suit the chosen id only shows up as a
 * ClassCastException partway through a sort.
 */
package unnamed

import androidx.credentials.webauthn.Cbor
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonGroup
import com.google.firebase.firestore.pipeline.evaluation.ArrayKt
import java.util.Comparator
import kotlin.jvm.internal.Ref

public class DispatchingComparator : Comparator<Any?> {
    val id: Int
    val target: Any?

    constructor(target: Any?, id: Int) : super() {
        this.id = id
        this.target = target
    }

    // Dispatches to the comparison selected by id.
    override fun compare(first: Any?, second: Any?): Int {
        // Any id other than 0, 1 or 2 takes the else branch, which expects button elements and a
        // button group as target.
        when (this.id) {
            0 -> return ArrayKt.j(
                this.target as ValueCompareFunction?,
                first,
                second
            )

            1 -> return ArrayKt.D(
                this.target as ValueCompareFunction?,
                first,
                second
            )

            2 -> return Cbor.a(
                this.target as Ref.ObjectRef<*>?,
                first as ByteArray?,
                second as ByteArray?
            )

            else -> return MaterialButtonGroup.b(
                this.target as MaterialButtonGroup?,
                first as MaterialButton?,
                second as MaterialButton?
            )
        }
    }
}
