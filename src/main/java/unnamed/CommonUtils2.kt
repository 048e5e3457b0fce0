/*
 * Holds stateless helpers, exposed to Java as static methods through @JvmStatic, for building
 * strings, running SQL, small arithmetic and making Bundles and UUID strings. Helpers given a
 * StringBuilder append into the caller's builder and change it, while the others start a fresh
 * builder seeded with their first text argument.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle

import java.util.Collections
import java.util.UUID

import kotlin.jvm.functions.Function1

import okio.Path

object CommonUtils2 {

    /**
     * Copies into a new ArrayList before wrapping, so later changes to the source list do not show
     * through; any mutating call on the result throws UnsupportedOperationException.
     */
    @JvmStatic
    fun unmodifiableCopy(list: List<*>): List<*> {
        return Collections.unmodifiableList(ArrayList(list))
    }

    /**
     * Runs the statements in the order given; if one throws, later ones are not run, and no
     * transaction is opened here, so statements already run stay applied.
     */
    @JvmStatic
    fun execAll(db: SQLiteDatabase, sql1: String, sql2: String, sql3: String) {
        db.execSQL(sql1)
        db.execSQL(sql2)
        db.execSQL(sql3)
    }

    @JvmStatic
    fun appendAll(sb: StringBuilder, s1: String, s2: String, s3: String, s4: String) {
        sb.append(s1)
        sb.append(s2)
        sb.append(s3)
        sb.append(s4)
    }

    /**
     * Example: value1 = 2, a = 3, value2 = 10, b = 2 gives (10 - 6) / 2 = 2; a zero b yields
     * infinity or NaN rather than throwing.
     */
    @JvmStatic
    fun computeOffsetQuotient(value1: Float, a: Float, value2: Float, b: Float): Float {
        return (value2 - value1 * a) / b
    }

    /**
     * Integer division truncates before the multiply, so 7, 2, 3, 1 gives 3 * 3 + 1 = 10; b = 0
     * throws ArithmeticException.
     */
    @JvmStatic
    fun computeScaledOffset(a: Int, b: Int, c: Int, d: Int): Int {
        return (a / b) * c + d
    }

    /**
     * Overflow wraps, and the low 64 bits of a product are the same whether the operands are read
     * as signed or unsigned.
     */
    @JvmStatic
    fun multiplyUnsigned(a: Long, b: Long): Long {
        return a * b
    }

    @JvmStatic
    fun createStringBundle(key: String, value: String): Bundle {
        val b = Bundle()
        b.putString(key, value)
        return b
    }

    @JvmStatic
    fun randomUuidString(): String {
        return UUID.randomUUID().toString()
    }

    @JvmStatic
    fun concatWithInt(value: Int, prefix: String): String {
        return StringBuilder(prefix).append(value).toString()
    }

    @JvmStatic
    fun concatIntAndStrings(value: Int, prefix: String, suffix: String): String {
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    @JvmStatic
    fun concatWithIntAndChar(prefix: String, value: Int, delimiter: Char): String {
        return StringBuilder(prefix).append(value).append(delimiter).toString()
    }

    @JvmStatic
    fun concatAlternating(p1: String, v1: Int, p2: String, v2: Int, p3: String): String {
        return StringBuilder(p1).append(v1).append(p2).append(v2).append(p3).toString()
    }

    @JvmStatic
    fun concatObject(prefix: String, value: Any?): String {
        return StringBuilder(prefix).append(value).toString()
    }

    @JvmStatic
    fun concatThreeStrings(prefix: String, mid: String, suffix: String): String {
        return StringBuilder(prefix).append(mid).append(suffix).toString()
    }

    @JvmStatic
    fun concatFourStrings(prefix: String, s2: String, s3: String, s4: String): String {
        return StringBuilder(prefix).append(s2).append(s3).append(s4).toString()
    }

    @JvmStatic
    fun concatFiveStrings(prefix: String, s2: String, s3: String, s4: String, s5: String): String {
        return StringBuilder(prefix).append(s2).append(s3).append(s4).append(s5).toString()
    }

    /**
     * Returns the builder's whole content, including anything it held before, and leaves the
     * builder changed; the next four methods work the same way.
     */
    @JvmStatic
    fun appendIntAndChar(sb: StringBuilder, value: Int, delimiter: Char): String {
        sb.append(value)
        sb.append(delimiter)
        return sb.toString()
    }

    @JvmStatic
    fun appendLongAndString(sb: StringBuilder, value: Long, suffix: String): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    /**
     * The int goes in before the string: with sb holding x, prefix a and value 3, the result is
     * x3a.
     */
    @JvmStatic
    fun appendStringAndInt(sb: StringBuilder, prefix: String, value: Int): String {
        sb.append(value)
        sb.append(prefix)
        return sb.toString()
    }

    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, a: String, b: String): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    @JvmStatic
    fun appendThreeStrings(sb: StringBuilder, a: String, mid: String, b: String): String {
        sb.append(a)
        sb.append(mid)
        sb.append(b)
        return sb.toString()
    }

    @JvmStatic
    fun concatPath(path: Path?, prefix: String): String {
        return StringBuilder(prefix).append(path).toString()
    }

    /**
     * The string mid seeds the builder and the int follows it, so (5, a, b) builds a5b; the
     * builder is returned so callers can keep appending.
     */
    @JvmStatic
    fun newBuilderIntAndStrings(first: Int, mid: String, last: String): StringBuilder {
        return StringBuilder(mid).append(first).append(last)
    }

    @JvmStatic
    fun newBuilderAlternating(p1: String, v1: Int, p2: String, v2: Int, p3: String): StringBuilder {
        return StringBuilder(p1).append(v1).append(p2).append(v2).append(p3)
    }

    @JvmStatic
    fun newBuilderTwoStrings(a: String, b: String): StringBuilder {
        return StringBuilder().append(a).append(b)
    }

    @JvmStatic
    fun sequenceIterator(source: Sequence<*>, transform: Function1<*, *>): Iterator<*> {
        return source.iterator()
    }
}
