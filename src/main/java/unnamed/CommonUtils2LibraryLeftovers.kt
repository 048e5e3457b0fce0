package unnamed

import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.keyOrValueNotFoundError
import com.urbanairship.json.JsonValue
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.minify

// Library leftovers of CommonUtils2, kept out of the build (see README): these members call internal
// library functions (savedstate keyOrValueNotFoundError, kotlinx.serialization minify, the stdlib
// KotlinNothingValueException), the package-private RecyclerView.exceptionLabel or an Airship type that
// is not served; nothing in the app calls them.
object CommonUtils2LibraryLeftovers {

    /**
     * The exception is created only if the call above returns normally.
     */
    @JvmStatic
    fun throwKeyNotFound(key: String): KotlinNothingValueException {
        keyOrValueNotFoundError(key)
        return KotlinNothingValueException()
    }

    /**
     * Appends to the caller's builder, so the text stays in sb after return, as in the other
     * append helpers below.
     */
    @JvmStatic
    fun appendExceptionLabel(recyclerView: RecyclerView, sb: StringBuilder): String {
        sb.append(recyclerView.exceptionLabel())
        return sb.toString()
    }

    /**
     * A null value is appended as the text "null".
     */
    @JvmStatic
    fun concatJsonValue(prefix: String, value: JsonValue?): String {
        return StringBuilder(prefix).append(value).toString()
    }

    @JvmStatic
    fun minifyJson(element: JsonElement, offset: Int, mask: Int, marker: Any?): String {
        val json = element.toString()
        // Bit 0 of the mask means the offset argument was omitted and minify's default applies
        return (if ((mask and 1) != 0) json.minify() else json.minify(offset)).toString()
    }
}
