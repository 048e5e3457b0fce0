/*
 * Stateless static helpers for running fixed SQL statement sequences, mixing hash codes, small map
 * and string building steps, and passing a character to a Kotlin function. No method depends on
 * another.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.functions.Function1;


public abstract class UtilityHelpers {

  // SQLite execution helpers for statement sequences
  public static void executeStatements(
          SQLiteDatabase database, String stmt1, String stmt2, String stmt3, String stmt4) {
    // Statements run in argument order; if execSQL throws, the later statements never run.
    database.execSQL(stmt1);
    database.execSQL(stmt2);
    database.execSQL(stmt3);
    database.execSQL(stmt4);
  }

  public static void executeSqlPair(
          SQLiteConnection conn1, SQLiteConnection conn2, String sql1, SQLiteConnection conn3, String sql2) {
    SQLite.execSQL(conn2, sql1);
    SQLite.execSQL(conn3, sql2);
  }

  // Math helpers
  public static double sinScaleOffset(double angle, double scale, double offset) {
    return Math.sin(angle) * scale + offset;
  }

  // Mathematical computation helpers
  public static int hashMix(int base, int multiplier, int primitiveHashCode) {
    // Integer.hashCode returns base itself, so base 2, multiplier 3 and primitiveHashCode 31 give
    // (2 + 3) * 31 = 155; int overflow wraps silently.
    return (Integer.hashCode(base) + multiplier) * primitiveHashCode;
  }

  public static int hashIntBoolean(int base, int multiplier, boolean value) {
    // Boolean.hashCode is 1231 for true, so true, base 0 and multiplier 31 give 38161.
    return (Boolean.hashCode(value) + base) * multiplier;
  }

  public static int hashLongInt(long longValue, int base, int multiplier) {
    return (Long.hashCode(longValue) + base) * multiplier;
  }

  public static int hashListInt(List list, int base, int multiplier) {
    // An empty list hashes to 1 under the List contract, so base 0 and multiplier 31 give 31.
    return (list.hashCode() + base) * multiplier;
  }

  // Collection and map provider helpers
  public static LinkedHashSet putColumnAndNewSet(
          LinkedHashMap map, String key, TableInfo.Column value) {
    map.put(key, value);
    LinkedHashSet set = new LinkedHashSet();
    return set;
  }

  // Array/sequence helpers with Kotlin functions
  public static int sequenceLength(CharSequence sequence, Function1 transform) {
    return sequence.length();
  }

  // Integer/string building helpers
  public static Integer putIntegerKey(HashMap map, Integer key, String value, int newIntCode, String newValue) {
    // When newIntCode equals key, the second put replaces value with newValue in the same map.
    map.put(key, value);
    Integer boxed = newIntCode;
    map.put(boxed, newValue);
    return boxed;
  }

  public static Integer columnIndexOf(String prefix, String columnName, Cursor cursor) {
    // A missing column gives getColumnIndex's -1, which is boxed as it is and never turned into
    // null.
    return cursor.getColumnIndex(prefix.concat(columnName));
  }

  public static String concatStrings(String a, String b) {
    return a + b;
  }

  public static String concatTableInfo(String prefix, TableInfo sourceTable, String separator, TableInfo targetTable) {
    return prefix + sourceTable + separator + targetTable;
  }

  public static String concatUri(Uri uri, String type) {
    return type + uri;
  }

  public static String concatLong(long longValue, String type) {
    return type + longValue;
  }

  public static String concatFour(String prefix, String field, String separator, String expected) {
    return prefix + field + separator + expected;
  }

  public static String concatChar(String prefix, char ch, String type) {
    // The char goes last: prefix "a", type "b" and ch 'z' give "abz".
    return prefix + type + ch;
  }

  public static String appendIntToBuilder(StringBuilder builder, String text, int index) {
    // Appends to the caller's builder, so its earlier content leads the result: a builder holding
    // "x", plus "=" and 7, gives "x=7".
    builder.append(text);
    builder.append(index);
    return builder.toString();
  }

  public static Object invokeWithChar(CharSequence sequence, int index, Function1 transform) {
    // An index outside 0 to length minus 1 throws from charAt before transform runs.
    char ch = sequence.charAt(index);
    return transform.invoke(Character.valueOf(ch));
  }
}
