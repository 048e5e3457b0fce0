/*
 * Groups small stateless helpers for arithmetic rescaling, Uri path building, StringBuilder text
 * assembly, list access counted from the end, map copying, coroutine scope creation and an
 * analytics call. Each function works only on its arguments and keeps nothing between calls, so
 * they can be called in any order.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.net.Uri

import androidx.fragment.app.Fragment

import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.NavigationItemAsset

import java.io.File
import java.lang.reflect.Type
import java.util.Collections

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object AppUtils {

// Non-null parameters are checked on entry; nothing else is done.
fun requireAllNotNull(sequence: CharSequence, sequence1: CharSequence, sequence2: CharSequence) {
}

/**
 * Nullable parts are joined as text, so a null becomes "null". For example, s="ab", s1="c",
 * s2="abc" gives true, and s=null, s1="x" matches only s2="nullx". A null s2 always gives false
 * because the joined string is never null.
 */
fun isConcatEqual(s: String?, s1: String?, s2: String?): Boolean {
    return s2.equals(s + s1)
}

/**
 * Subtracts the offset f2, scales by f3, then adds f4: f=5, f2=1, f3=2, f4=3 gives (5-1)*2+3 = 11.
 */
fun scaleOffsetFloat(f: Float, f2: Float, f3: Float, f4: Float): Float {
    return (f - f2) * f3 + f4
}

/**
 * Uses the same formula in Int arithmetic, which wraps silently on overflow instead of failing.
 */
fun scaleOffsetInt(i: Int, i2: Int, i3: Int, i4: Int): Int {
    return (i - i2) * i3 + i4
}

/**
 * The !! makes a null uri throw NullPointerException before any path is built. The input Uri is
 * left as it is and a new Uri is returned.
 */
fun appendOnePath(uri: Uri?, s: String?): Uri? {
    return uri!!.buildUpon().appendPath(s).build()
}

fun appendTwoPaths(uri: Uri?, s: String?, s2: String?): Uri? {
    return uri!!.buildUpon().appendPath(s).appendPath(s2).build()
}

fun appendThreePaths(uri: Uri?, s: String?, s2: String?, s3: String?): Uri? {
    return uri!!.buildUpon().appendPath(s).appendPath(s2).appendPath(s3).build()
}

@JvmStatic
fun createNavigationItem(s: String?): NavigationItemAsset {
    val navigationItemAsset = NavigationItemAsset()
    navigationItemAsset.navigationDestination = s
    return navigationItemAsset
}

@JvmStatic
fun elementFromEndList(list: ArrayList<*>, i: Int): Any? {
    return list[list.size - i]
}

fun elementFromEndCollection(list: List<Any?>, i: Int): Any? {
    return list[list.size - i]
}

/**
 * The caller's builder is changed in place, s first and then c. The returned string is the
 * builder's whole content, including anything it already held.
 */
fun appendWithChar(c: Char, s: String?, stringBuilder: StringBuilder): String? {
    stringBuilder.append(s)
    stringBuilder.append(c)
    return stringBuilder.toString()
}

fun concatFile(file: File?, s: String?): String {
    return StringBuilder(s).append(file).toString()
}

fun concatFragment(s: String?, fragment: Fragment?, s2: String?): String {
    return StringBuilder(s).append(fragment).append(s2).toString()
}

fun concatType(s: String?, type: Type?): String {
    return StringBuilder(s).append(type).toString()
}

fun appendFourStrings(stringBuilder: StringBuilder, s: String?, s2: String?, s3: String?, s4: String?): String? {
    stringBuilder.append(s)
    stringBuilder.append(s2)
    stringBuilder.append(s3)
    stringBuilder.append(s4)
    return stringBuilder.toString()
}

/**
 * Order is s, s2, s3, then the number, then s4: "a","b","c",7,"d" gives "abc7d".
 */
fun buildWithInt(i: Int, s: String?, s2: String?, s3: String?, s4: String?): StringBuilder {
    return StringBuilder(s).append(s2).append(s3).append(i).append(s4)
}

fun newBuilderWithTail(
    customArguments: CharSequence,
    deliveryReceipt: CharSequence,
    channel: CharSequence,
    identifier: CharSequence,
    identityHintStatus: CharSequence?
): StringBuilder {
    return StringBuilder().append(identityHintStatus)
}

fun emptyCheckedBuilder(
    channel: CharSequence,
    hintAppKey: CharSequence,
    type: CharSequence,
    pessimisticInsert: CharSequence,
    pendingResultBatch: Function2<*, *, *>
): StringBuilder {
    return StringBuilder()
}

fun appendAfterChecks(
    identifier: CharSequence,
    identityHintStatus: CharSequence,
    customArguments: CharSequence,
    deviceIdentifiers: Function2<*, *, *>,
    hintAppKey: CharSequence?
): StringBuilder {
    return StringBuilder().append(hintAppKey)
}

fun iteratorChecked(flow: Iterable<*>, transform: Function1<*, *>): Iterator<*> {
    return flow.iterator()
}

/**
 * Copying into a HashMap first means later changes to source do not show through. The wrapper
 * rejects writes with UnsupportedOperationException, and iteration follows the HashMap's order
 * rather than the source's.
 */
fun unmodifiableCopy(source: Map<*, *>): Map<*, *> {
    return Collections.unmodifiableMap(HashMap(source))
}

fun createSupervisedScope(parent: Job?, mask: Int, marker: Any?, dispatcher: CoroutineDispatcher): CoroutineScope {
    // Bit 0 of the mask leaves the parent job at its default.
    val supervisor = if ((mask and 1) != 0) SupervisorJob() else SupervisorJob(parent)
    // The supervisor job lets one child fail without cancelling its siblings. With mask=1 the job
    // has no parent; with mask=2 the scope is tied to parent, so cancelling parent cancels the
    // scope.
    return CoroutineScope(dispatcher.plus(supervisor))
}

fun invokeWithSum(i: Int, i2: Int, initialize: Function1<Int, *>) {
    initialize.invoke(i + i2)
}

/**
 * Entries go in order, so if s equals s2 the second put wins: s="a", i=1, s2="a", i2=2 leaves
 * {"a"=2}.
 */
fun putTwoEntries(i: Int, hashMap: HashMap<String?, Int>, s: String?, i2: Int, s2: String?) {
    hashMap.put(s, i)
    hashMap.put(s2, i2)
}

fun trackStringEvent(context: Context, str: Int, str2: Context?, hashMap: Map<String, Any?>) {
    // The resource id is resolved through context, while str2 is the context handed to the
    // tracker, so the two may be different objects.
    val string: String = context.getString(str)
    Analytics.trackEvent(str2, string, hashMap)
}

fun restoreCanvas(canvas: Canvas?, i: Int, i2: Int, i3: Int) {
    canvas!!.restoreToCount(i2)
}
}
