/*
 * SQLiteDatabase cursor factory that forwards the database, the cursor driver, the edit table name
 * and the compiled query, together with a stored target, to a static FrameworkSQLiteDatabase
 * method, and returns that method's Cursor.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class SqliteCursorFactory implements SQLiteDatabase.CursorFactory {
  public final int selector;
  public final Object target;

  public SqliteCursorFactory(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Cursor newCursor(final SQLiteDatabase sQLiteDatabase, final SQLiteCursorDriver sQLiteCursorDriver, final String s, final SQLiteQuery sQLiteQuery) {
    int selector = this.selector;
    Object target = this.target;
    // Selector 0 expects a SupportSQLiteQuery target and calls c; any other value expects a
    // SnapshotFunction and calls b, so the target must be stored with the matching selector.
    switch (selector) {
      case 0:
        return FrameworkSQLiteDatabase.c((SupportSQLiteQuery)target, sQLiteDatabase, sQLiteCursorDriver, s, sQLiteQuery);
      default:
        return FrameworkSQLiteDatabase.b((SnapshotFunction)target, sQLiteDatabase, sQLiteCursorDriver, s, sQLiteQuery);
    }
  }
}
