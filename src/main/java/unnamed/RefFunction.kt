/*
 * A one-argument function that passes a captured Ref.ObjectRef and the invoke argument to one of
 * two static targets, chosen by id, and returns the result.
 */
package unnamed

import androidx.room.AmbiguousColumnResolver
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.TreeJsonEncoderKt

class RefFunction : Function1<Any?, Any?> {
    val id: Int
    val ref: Ref.ObjectRef<*>

    constructor(id: Int, ref: Ref.ObjectRef<*>) : super() {
        this.id = id
        this.ref = ref
    }

    // Dispatches to the lambda selected by id.
    override fun invoke(p1: Any?): Any? {
        // Id 0 expects a List argument, and any other id expects a JsonElement.
        return when (this.id) {
            0 -> {
                AmbiguousColumnResolver.c(this.ref, p1 as List<*>?)
            }
            else -> {
                TreeJsonEncoderKt.a(this.ref, p1 as JsonElement?)
            }
        }
    }
}
