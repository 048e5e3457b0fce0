/*
 * No-argument function that passes a stored SQLiteDriver and name to one of three static
 * ConnectionPoolImpl methods and returns the result. The selector given at construction decides
 * which method runs and cannot change afterward.
 */
package unnamed;

import androidx.room.coroutines.ConnectionPoolImpl;
import androidx.sqlite.SQLiteDriver;

import kotlin.jvm.functions.Function0;

public final class ConnectionPoolDispatcher implements Function0 {
  public ConnectionPoolDispatcher(SQLiteDriver driver, String name, int selector) {
    this.selector = selector;
    this.driver = driver;
    this.name = name;
  }

  @Override
  public final Object invoke() {
    // Selector 0 maps to b and 1 to c, and anything else, such as 2 or a negative value, maps to
    // d.
    switch(selector) {
      case 0: return ConnectionPoolImpl.b(driver, name);
      case 1: return ConnectionPoolImpl.c(driver, name);
      default: break;
    }
    return ConnectionPoolImpl.d(driver, name);
  }

  public final int selector;
  public final SQLiteDriver driver;
  public final String name;
}
