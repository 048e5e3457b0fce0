/*
 * Defers one of two DAO-producing calls on a stored database until invoke runs. Mode 0 calls
 * createPrimaryDao, and every other mode calls createSecondaryDao. Nothing is cached here, so each
 * invoke goes back to the database.
 */
package unnamed;

import com.qualadex.android.assistant.database.MiraDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class DatabaseSupplier implements Function0 {
   public final int mode;
   public final MiraDatabase_Impl database;

   public DatabaseSupplier(MiraDatabase_Impl database, int mode) {
      this.mode = mode;
      this.database = database;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      MiraDatabase_Impl database = this.database;
      switch(mode) {
         case 0:
            return MiraDatabase_Impl.createPrimaryDao(database);
         default:
            return MiraDatabase_Impl.createSecondaryDao(database);
      }
   }
}
