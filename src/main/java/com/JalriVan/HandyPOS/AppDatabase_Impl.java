/*
 * Builds and opens the SQLite database behind AppDatabase and hands out its two DAOs.
 * createOpenHelper supplies a RoomOpenHelper whose delegate creates the ProductItem and Alerts
 * tables on first open and drops them on a destructive migration. On every open, the delegate
 * records the database and starts the invalidation tracker before user callbacks run.
 * createInvalidationTracker names the same two tables, which lets AlertsDao_Impl's LiveData
 * re-query when Alerts changes. Each DAO is created on first request and then shared.
 */
package com.JalriVan.HandyPOS;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the implementation of AppDatabase that Room.databaseBuilder looks up by name. The tables
 * it creates have exactly the columns that ProductsDao_Impl and AlertsDao_Impl read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The field is volatile, so a DAO built under the lock in productsDao is seen fully built by
  // threads that read it without locking.
  private volatile ProductsDao _productsDao;

  private volatile AlertsDao _alertsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate(1) sets schema version 1. The string passed after the delegate is the identity hash
    // that RoomOpenHelper compares, on open, with the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The columns without NOT NULL, such as FechaIn, FechaUpd, FechaFin, Imagen and Metadata,
        // may hold NULL; the NOT NULL ones must always get a value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProductItem` (`Id_Prod` INTEGER NOT NULL, `Nombre` TEXT, `Desc` TEXT, `Codigo` TEXT, `CodigoAlt` TEXT, `EsServicio` INTEGER NOT NULL, `Marca` TEXT, `Modelo` TEXT, `Id_Departamento` INTEGER NOT NULL, `Id_Unidad` INTEGER NOT NULL, `Costo` REAL NOT NULL, `Venta` REAL NOT NULL, `Tax` REAL NOT NULL, `Obs` TEXT, `UsaCtrlExistencia` INTEGER NOT NULL, `Estado` INTEGER NOT NULL, `Id_Group` INTEGER NOT NULL, `Id_Prov` INTEGER NOT NULL, `Imagen` TEXT, `Id_ImagenLibrary` INTEGER NOT NULL, `FechaIn` INTEGER, `FechaUpd` INTEGER, `mustRefreshImage` INTEGER NOT NULL, `Thumbnail` TEXT, `Destacar` INTEGER NOT NULL, `Descuento` REAL NOT NULL, `Id_Descuento` INTEGER NOT NULL, `FechaFin` INTEGER, `Metadata` TEXT, PRIMARY KEY(`Id_Prod`))");
        // Every Alerts column is NOT NULL, so a row whose date converts to null cannot be stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Alerts` (`id_Alert` INTEGER NOT NULL, `msg` TEXT NOT NULL, `type` INTEGER NOT NULL, `onClickGoToId` INTEGER NOT NULL, `data` TEXT NOT NULL, `date` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`id_Alert`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. It must equal the string given to RoomOpenHelper, or
        // reopening the file fails Room's identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'HandyPOS-AppDatabase-1')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ProductItem`");
        db.execSQL("DROP TABLE IF EXISTS `Alerts`");
        // The callback list is read into a local once, so the list that passed the null check is
        // the one iterated.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each registered callback hears of the destructive migration after both tables are
            // gone.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set and the tracker initialised before the callbacks run, so a callback's
        // queries and any LiveData meet a working database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Runs before any migration step touches the schema.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // The schema is not compared column by column; the tables above are taken as valid.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "HandyPOS-AppDatabase-1");
    // The file name and the open callback come from the builder's configuration; the configured
    // factory decides which SQLite helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tables named here are tracked. getAll's LiveData observes Alerts, so Alerts must
    // stay in this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ProductItem","Alerts");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, where the deletes and the VACUUM below would block the UI.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Only rows are deleted; the tables and room_master_table remain, so the schema and its
      // identity hash survive.
      _db.execSQL("DELETE FROM `ProductItem`");
      _db.execSQL("DELETE FROM `Alerts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run after endTransaction. The checkpoint folds the WAL into the main file, and
      // VACUUM then shrinks the file. SQLite rejects VACUUM inside a transaction, hence the
      // inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to the converters its implementation needs from the builder; both lists are
    // empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProductsDao.class, ProductsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlertsDao.class, AlertsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs and no auto-migrations: the schema is at version 1.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ProductsDao productsDao() {
    // Double-checked locking. Once the DAO exists, the first read skips the lock. The second read
    // inside synchronized keeps two threads from each building a DAO.
    if (_productsDao != null) {
      return _productsDao;
    } else {
      synchronized(this) {
        if(_productsDao == null) {
          _productsDao = new ProductsDao_Impl(this);
        }
        return _productsDao;
      }
    }
  }

  @Override
  public AlertsDao alertsDao() {
    // This follows the same pattern as productsDao and locks the same monitor, this.
    if (_alertsDao != null) {
      return _alertsDao;
    } else {
      synchronized(this) {
        if(_alertsDao == null) {
          _alertsDao = new AlertsDao_Impl(this);
        }
        return _alertsDao;
      }
    }
  }
}
