/*
 * Maps ProductItem objects to rows of the ProductItem table through Room and back again. The
 * constructor builds an insert statement, a delete-by-id statement and an update-by-id statement
 * around ProductItem, plus two fixed bulk DELETE statements, all tied to the one RoomDatabase
 * passed in. Each write method runs one of these inside its own transaction. Reads run a SELECT,
 * copy each of the 29 columns into a fresh ProductItem, and turn the three date columns from Long
 * back into Date through the shared SourceTypeConverters instance. getAll and getAll2 return only
 * rows whose Id_Prod is above zero, which is exactly the set that deleteInvalid keeps.
 */
package com.JalriVan.HandyPOS;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The suppression covers the whole class, so any code added here will not report unchecked casts
 * or deprecated calls either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductsDao_Impl implements ProductsDao {
  // Database that every statement and query in this class runs against; it also supplies the
  // transactions and the invalidation tracker behind getAll.
  private final RoomDatabase __db;

  // One converter instance shared by all three adapters and every read path for FechaIn, FechaUpd
  // and FechaFin: fromSource turns a Date into a nullable Long for binding, and toSource turns the
  // stored Long back into a Date.
  private final SourceTypeConverters __sourceTypeConverters = new SourceTypeConverters();

  // Insert statement reused by insert and addAll; it binds all 29 columns in the order they are
  // listed in its SQL.
  private final EntityInsertionAdapter<ProductItem> __insertionAdapterOfProductItem;

  // Delete statement used by delete; only the Id_Prod of the passed item matters, and every other
  // field is ignored.
  private final EntityDeletionOrUpdateAdapter<ProductItem> __deletionAdapterOfProductItem;

  // Update statement used by update; it matches the row by Id_Prod and rewrites every column.
  private final EntityDeletionOrUpdateAdapter<ProductItem> __updateAdapterOfProductItem;

  // Reusable statement behind deleteInvalid, which removes every row whose Id_Prod is zero or
  // negative.
  private final SharedSQLiteStatement __preparedStmtOfDeleteInvalid;

  // Reusable statement behind clear, which removes every row of the table.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Creates the five statement wrappers once per DAO instance, so the methods below reuse them
  // instead of building SQL text on each call.
  public ProductsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose bind copies one ProductItem into the 29 placeholders; insert and
    // addAll run it once per item.
    this.__insertionAdapterOfProductItem = new EntityInsertionAdapter<ProductItem>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means an item that collides with an existing row on a primary-key or
        // unique constraint deletes that row and takes its place instead of failing. If Id_Prod is
        // that key, inserting an item with id 7 twice leaves one row that holds the second item's
        // values.
        return "INSERT OR REPLACE INTO `ProductItem` (`Id_Prod`,`Nombre`,`Desc`,`Codigo`,`CodigoAlt`,`EsServicio`,`Marca`,`Modelo`,`Id_Departamento`,`Id_Unidad`,`Costo`,`Venta`,`Tax`,`Obs`,`UsaCtrlExistencia`,`Estado`,`Id_Group`,`Id_Prov`,`Imagen`,`Id_ImagenLibrary`,`FechaIn`,`FechaUpd`,`mustRefreshImage`,`Thumbnail`,`Destacar`,`Descuento`,`Id_Descuento`,`FechaFin`,`Metadata`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductItem value) {
        // Id_Prod is bound as a plain long with no check, so a zero or negative id is written as
        // given. Such rows stay hidden from getAll and getAll2 and are removed by deleteInvalid.
        stmt.bindLong(1, value.getId_Prod());
        // Text fields are checked one by one so that a null value becomes SQL NULL rather than
        // being passed to bindString.
        if (value.getNombre() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNombre());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
        // Codigo and CodigoAlt are both optional here; an item with no code is stored with NULL in
        // that column, and the read methods turn that back into null.
        if (value.getCodigo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCodigo());
        }
        if (value.getCodigoAlt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCodigoAlt());
        }
        // Numeric fields such as EsServicio are bound directly with no null branch. This matches
        // the read paths, which use getInt, getLong or getDouble without an isNull check.
        stmt.bindLong(6, value.getEsServicio());
        if (value.getMarca() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMarca());
        }
        if (value.getModelo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getModelo());
        }
        stmt.bindLong(9, value.getId_Departamento());
        stmt.bindLong(10, value.getId_Unidad());
        // Costo, Venta and Tax are bound as doubles and read back through getDouble, so they carry
        // binary floating-point rounding; for example, 0.1 is not held exactly.
        stmt.bindDouble(11, value.getCosto());
        stmt.bindDouble(12, value.getVenta());
        stmt.bindDouble(13, value.getTax());
        if (value.getObs() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getObs());
        }
        stmt.bindLong(15, value.getUsaCtrlExistencia());
        stmt.bindLong(16, value.getEstado());
        stmt.bindLong(17, value.getId_Group());
        stmt.bindLong(18, value.getId_Prov());
        // Imagen and Thumbnail are separate text columns, and each may be null independently of
        // the other.
        if (value.getImagen() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getImagen());
        }
        // Id_ImagenLibrary is always bound as a number, even when Imagen above is null.
        stmt.bindLong(20, value.getId_ImagenLibrary());
        // Dates go through the converter first. A null Long from fromSource becomes SQL NULL;
        // otherwise the Long is stored in column 21.
        final Long _tmp = __sourceTypeConverters.fromSource(value.getFechaIn());
        if (_tmp == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp);
        }
        // FechaUpd uses the same converter and null rule as FechaIn, so changing fromSource
        // changes how all three date columns are stored.
        final Long _tmp_1 = __sourceTypeConverters.fromSource(value.getFechaUpd());
        if (_tmp_1 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_1);
        }
        // mustRefreshImage is an integer column, bound without a null branch like the other
        // numeric fields.
        stmt.bindLong(23, value.getMustRefreshImage());
        if (value.getThumbnail() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getThumbnail());
        }
        stmt.bindLong(25, value.getDestacar());
        stmt.bindDouble(26, value.getDescuento());
        stmt.bindLong(27, value.getId_Descuento());
        // FechaFin is the third and last date column and follows the same null-to-NULL rule.
        final Long _tmp_2 = __sourceTypeConverters.fromSource(value.getFechaFin());
        if (_tmp_2 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_2);
        }
        // Metadata fills position 29, the last placeholder in the VALUES list.
        if (value.getMetadata() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMetadata());
        }
      }
    };
    // Delete adapter whose bind fills a single placeholder, so delete looks at nothing but the id.
    this.__deletionAdapterOfProductItem = new EntityDeletionOrUpdateAdapter<ProductItem>(__db) {
      @Override
      public String createQuery() {
        // Because only Id_Prod takes part, a ProductItem with just its id set is enough to delete
        // the stored row. If no row has that id, nothing is removed and SQLite reports no error.
        return "DELETE FROM `ProductItem` WHERE `Id_Prod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductItem value) {
        stmt.bindLong(1, value.getId_Prod());
      }
    };
    // Update adapter whose bind fills 30 placeholders: 29 for the new column values and one for
    // the WHERE clause.
    this.__updateAdapterOfProductItem = new EntityDeletionOrUpdateAdapter<ProductItem>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, new values that break a constraint make the statement fail and the
        // exception propagate, so update rolls back its whole transaction. The id appears twice,
        // once in SET and once in WHERE.
        return "UPDATE OR ABORT `ProductItem` SET `Id_Prod` = ?,`Nombre` = ?,`Desc` = ?,`Codigo` = ?,`CodigoAlt` = ?,`EsServicio` = ?,`Marca` = ?,`Modelo` = ?,`Id_Departamento` = ?,`Id_Unidad` = ?,`Costo` = ?,`Venta` = ?,`Tax` = ?,`Obs` = ?,`UsaCtrlExistencia` = ?,`Estado` = ?,`Id_Group` = ?,`Id_Prov` = ?,`Imagen` = ?,`Id_ImagenLibrary` = ?,`FechaIn` = ?,`FechaUpd` = ?,`mustRefreshImage` = ?,`Thumbnail` = ?,`Destacar` = ?,`Descuento` = ?,`Id_Descuento` = ?,`FechaFin` = ?,`Metadata` = ? WHERE `Id_Prod` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductItem value) {
        // Position 1 sets Id_Prod to the item's own id, and position 30 filters by that same id.
        // As a result, update can never move a row to a different id, and an item whose id has no
        // row changes nothing.
        stmt.bindLong(1, value.getId_Prod());
        // Positions 2 through 29 repeat the insert adapter's binding exactly, so the two adapters
        // must be kept in step whenever a column changes.
        if (value.getNombre() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNombre());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
        if (value.getCodigo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCodigo());
        }
        if (value.getCodigoAlt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCodigoAlt());
        }
        stmt.bindLong(6, value.getEsServicio());
        if (value.getMarca() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMarca());
        }
        if (value.getModelo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getModelo());
        }
        stmt.bindLong(9, value.getId_Departamento());
        stmt.bindLong(10, value.getId_Unidad());
        stmt.bindDouble(11, value.getCosto());
        stmt.bindDouble(12, value.getVenta());
        stmt.bindDouble(13, value.getTax());
        if (value.getObs() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getObs());
        }
        stmt.bindLong(15, value.getUsaCtrlExistencia());
        stmt.bindLong(16, value.getEstado());
        stmt.bindLong(17, value.getId_Group());
        stmt.bindLong(18, value.getId_Prov());
        if (value.getImagen() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getImagen());
        }
        stmt.bindLong(20, value.getId_ImagenLibrary());
        // Date conversion and null handling are the same as in the insert adapter.
        final Long _tmp = __sourceTypeConverters.fromSource(value.getFechaIn());
        if (_tmp == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp);
        }
        final Long _tmp_1 = __sourceTypeConverters.fromSource(value.getFechaUpd());
        if (_tmp_1 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_1);
        }
        stmt.bindLong(23, value.getMustRefreshImage());
        if (value.getThumbnail() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getThumbnail());
        }
        stmt.bindLong(25, value.getDestacar());
        stmt.bindDouble(26, value.getDescuento());
        stmt.bindLong(27, value.getId_Descuento());
        final Long _tmp_2 = __sourceTypeConverters.fromSource(value.getFechaFin());
        if (_tmp_2 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_2);
        }
        if (value.getMetadata() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMetadata());
        }
        // Binds the WHERE placeholder. It is the 30th and last parameter, which is why update
        // needs one more bind than insert.
        stmt.bindLong(30, value.getId_Prod());
      }
    };
    // Fixed statement with no parameters, so it needs no bind step before it runs.
    this.__preparedStmtOfDeleteInvalid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Ids of zero or below count as invalid here and in the Id_Prod > 0 filter of getAll and
        // getAll2. For rows with ids -1, 0 and 5, this deletes -1 and 0 and keeps 5.
        final String _query = "DELETE FROM ProductItem WHERE Id_Prod <= 0";
        return _query;
      }
    };
    // Also parameterless, and kept as a separate shared statement so it is acquired and released
    // independently of the deleteInvalid one.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row goes, including rows with valid ids.
        final String _query = "DELETE FROM ProductItem";
        return _query;
      }
    };
  }

  // Writes all given items in one transaction, so either every row is stored or, if any insert
  // throws, none are. With no arguments the varargs array is empty and nothing is inserted.
  @Override
  public void insert(final ProductItem... product) {
    // Throws if this thread is inside a Room transaction started from a coroutine, where a
    // blocking call like this one must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductItem.insert(product);
      // Success is marked only after every insert has returned; if an exception skips this line,
      // endTransaction in the finally block rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both the normal and the exception path, so the transaction is always closed,
      // committing or rolling back depending on whether setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  // List form of insert with the same replace-on-conflict rule and single transaction; an empty
  // list commits without writing anything.
  @Override
  public void addAll(final List<ProductItem> article) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductItem.insert(article);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the one row whose Id_Prod matches the given item, inside its own transaction.
  @Override
  public void delete(final ProductItem product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this item; delete does not pass on how many rows were
      // removed.
      __deletionAdapterOfProductItem.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every given item in one transaction. handleMultiple runs the UPDATE once per item, and
  // one failing item rolls back the updates already made for the others in this call.
  @Override
  public void update(final ProductItem... product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProductItem.handleMultiple(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes rows with an Id_Prod of zero or below, using the shared parameterless statement.
  @Override
  public void deleteInvalid() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and must be handed back
    // through release, which the finally block does even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvalid.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement lets later deleteInvalid calls reuse it instead of compiling a new
      // one.
      __preparedStmtOfDeleteInvalid.release(_stmt);
    }
  }

  // Empties the table with one statement in one transaction; unlike deleteInvalid, it also removes
  // rows with positive ids.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which clear discards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Returns an observable list of all rows with a positive Id_Prod. The query does not run here;
  // it runs when the LiveData becomes active and again whenever the ProductItem table changes.
  @Override
  public LiveData<List<ProductItem>> getAll() {
    // Each column is aliased to its own name, so the getColumnIndexOrThrow lookups below find
    // every column under exactly that name.
    final String _sql = "SELECT `ProductItem`.`Id_Prod` AS `Id_Prod`, `ProductItem`.`Nombre` AS `Nombre`, `ProductItem`.`Desc` AS `Desc`, `ProductItem`.`Codigo` AS `Codigo`, `ProductItem`.`CodigoAlt` AS `CodigoAlt`, `ProductItem`.`EsServicio` AS `EsServicio`, `ProductItem`.`Marca` AS `Marca`, `ProductItem`.`Modelo` AS `Modelo`, `ProductItem`.`Id_Departamento` AS `Id_Departamento`, `ProductItem`.`Id_Unidad` AS `Id_Unidad`, `ProductItem`.`Costo` AS `Costo`, `ProductItem`.`Venta` AS `Venta`, `ProductItem`.`Tax` AS `Tax`, `ProductItem`.`Obs` AS `Obs`, `ProductItem`.`UsaCtrlExistencia` AS `UsaCtrlExistencia`, `ProductItem`.`Estado` AS `Estado`, `ProductItem`.`Id_Group` AS `Id_Group`, `ProductItem`.`Id_Prov` AS `Id_Prov`, `ProductItem`.`Imagen` AS `Imagen`, `ProductItem`.`Id_ImagenLibrary` AS `Id_ImagenLibrary`, `ProductItem`.`FechaIn` AS `FechaIn`, `ProductItem`.`FechaUpd` AS `FechaUpd`, `ProductItem`.`mustRefreshImage` AS `mustRefreshImage`, `ProductItem`.`Thumbnail` AS `Thumbnail`, `ProductItem`.`Destacar` AS `Destacar`, `ProductItem`.`Descuento` AS `Descuento`, `ProductItem`.`Id_Descuento` AS `Id_Descuento`, `ProductItem`.`FechaFin` AS `FechaFin`, `ProductItem`.`Metadata` AS `Metadata` FROM ProductItem Where Id_Prod > 0";
    // Takes no bind arguments. This statement object is kept for the life of the LiveData rather
    // than released after one run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker which writes should rerun the query. Insert,
    // update, delete, deleteInvalid and clear all touch ProductItem and so refresh observers. The
    // false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ProductItem"}, false, new Callable<List<ProductItem>>() {
      @Override
      public List<ProductItem> call() throws Exception {
        // Each run opens a new cursor on the same statement; false asks DBUtil not to copy the
        // cursor, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per run, before the loop, and each lookup throws if
          // the SELECT no longer returns a column of that name.
          final int _cursorIndexOfIdProd = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Prod");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "Nombre");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "Desc");
          final int _cursorIndexOfCodigo = CursorUtil.getColumnIndexOrThrow(_cursor, "Codigo");
          final int _cursorIndexOfCodigoAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "CodigoAlt");
          final int _cursorIndexOfEsServicio = CursorUtil.getColumnIndexOrThrow(_cursor, "EsServicio");
          final int _cursorIndexOfMarca = CursorUtil.getColumnIndexOrThrow(_cursor, "Marca");
          final int _cursorIndexOfModelo = CursorUtil.getColumnIndexOrThrow(_cursor, "Modelo");
          final int _cursorIndexOfIdDepartamento = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Departamento");
          final int _cursorIndexOfIdUnidad = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Unidad");
          final int _cursorIndexOfCosto = CursorUtil.getColumnIndexOrThrow(_cursor, "Costo");
          final int _cursorIndexOfVenta = CursorUtil.getColumnIndexOrThrow(_cursor, "Venta");
          final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "Tax");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "Obs");
          final int _cursorIndexOfUsaCtrlExistencia = CursorUtil.getColumnIndexOrThrow(_cursor, "UsaCtrlExistencia");
          final int _cursorIndexOfEstado = CursorUtil.getColumnIndexOrThrow(_cursor, "Estado");
          final int _cursorIndexOfIdGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Group");
          final int _cursorIndexOfIdProv = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Prov");
          final int _cursorIndexOfImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "Imagen");
          final int _cursorIndexOfIdImagenLibrary = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_ImagenLibrary");
          final int _cursorIndexOfFechaIn = CursorUtil.getColumnIndexOrThrow(_cursor, "FechaIn");
          final int _cursorIndexOfFechaUpd = CursorUtil.getColumnIndexOrThrow(_cursor, "FechaUpd");
          final int _cursorIndexOfMustRefreshImage = CursorUtil.getColumnIndexOrThrow(_cursor, "mustRefreshImage");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "Thumbnail");
          final int _cursorIndexOfDestacar = CursorUtil.getColumnIndexOrThrow(_cursor, "Destacar");
          final int _cursorIndexOfDescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "Descuento");
          final int _cursorIndexOfIdDescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Descuento");
          final int _cursorIndexOfFechaFin = CursorUtil.getColumnIndexOrThrow(_cursor, "FechaFin");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "Metadata");
          // The list is presized to the row count. With no matching rows the loop is skipped, and
          // an empty list, not null, is delivered to observers.
          final List<ProductItem> _result = new ArrayList<ProductItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductItem _item;
            _item = new ProductItem();
            final long _tmpId_Prod;
            // Id_Prod is read directly as a long; the Id_Prod > 0 filter means it is at least 1
            // here.
            _tmpId_Prod = _cursor.getLong(_cursorIndexOfIdProd);
            _item.setId_Prod(_tmpId_Prod);
            final String _tmpNombre;
            // Text columns check isNull first, so a NULL in the table becomes a null field rather
            // than whatever getString would return for it.
            if (_cursor.isNull(_cursorIndexOfNombre)) {
              _tmpNombre = null;
            } else {
              _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            }
            _item.setNombre(_tmpNombre);
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            _item.setDesc(_tmpDesc);
            final String _tmpCodigo;
            if (_cursor.isNull(_cursorIndexOfCodigo)) {
              _tmpCodigo = null;
            } else {
              _tmpCodigo = _cursor.getString(_cursorIndexOfCodigo);
            }
            _item.setCodigo(_tmpCodigo);
            final String _tmpCodigoAlt;
            if (_cursor.isNull(_cursorIndexOfCodigoAlt)) {
              _tmpCodigoAlt = null;
            } else {
              _tmpCodigoAlt = _cursor.getString(_cursorIndexOfCodigoAlt);
            }
            _item.setCodigoAlt(_tmpCodigoAlt);
            final int _tmpEsServicio;
            // Integer and real columns are read without an isNull check, mirroring how insert
            // binds them without a null branch.
            _tmpEsServicio = _cursor.getInt(_cursorIndexOfEsServicio);
            _item.setEsServicio(_tmpEsServicio);
            final String _tmpMarca;
            if (_cursor.isNull(_cursorIndexOfMarca)) {
              _tmpMarca = null;
            } else {
              _tmpMarca = _cursor.getString(_cursorIndexOfMarca);
            }
            _item.setMarca(_tmpMarca);
            final String _tmpModelo;
            if (_cursor.isNull(_cursorIndexOfModelo)) {
              _tmpModelo = null;
            } else {
              _tmpModelo = _cursor.getString(_cursorIndexOfModelo);
            }
            _item.setModelo(_tmpModelo);
            final int _tmpId_Departamento;
            _tmpId_Departamento = _cursor.getInt(_cursorIndexOfIdDepartamento);
            _item.setId_Departamento(_tmpId_Departamento);
            final int _tmpId_Unidad;
            _tmpId_Unidad = _cursor.getInt(_cursorIndexOfIdUnidad);
            _item.setId_Unidad(_tmpId_Unidad);
            final double _tmpCosto;
            _tmpCosto = _cursor.getDouble(_cursorIndexOfCosto);
            _item.setCosto(_tmpCosto);
            final double _tmpVenta;
            _tmpVenta = _cursor.getDouble(_cursorIndexOfVenta);
            _item.setVenta(_tmpVenta);
            final double _tmpTax;
            _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
            _item.setTax(_tmpTax);
            final String _tmpObs;
            if (_cursor.isNull(_cursorIndexOfObs)) {
              _tmpObs = null;
            } else {
              _tmpObs = _cursor.getString(_cursorIndexOfObs);
            }
            _item.setObs(_tmpObs);
            final int _tmpUsaCtrlExistencia;
            _tmpUsaCtrlExistencia = _cursor.getInt(_cursorIndexOfUsaCtrlExistencia);
            _item.setUsaCtrlExistencia(_tmpUsaCtrlExistencia);
            final int _tmpEstado;
            _tmpEstado = _cursor.getInt(_cursorIndexOfEstado);
            _item.setEstado(_tmpEstado);
            final long _tmpId_Group;
            _tmpId_Group = _cursor.getLong(_cursorIndexOfIdGroup);
            _item.setId_Group(_tmpId_Group);
            final long _tmpId_Prov;
            _tmpId_Prov = _cursor.getLong(_cursorIndexOfIdProv);
            _item.setId_Prov(_tmpId_Prov);
            final String _tmpImagen;
            if (_cursor.isNull(_cursorIndexOfImagen)) {
              _tmpImagen = null;
            } else {
              _tmpImagen = _cursor.getString(_cursorIndexOfImagen);
            }
            _item.setImagen(_tmpImagen);
            final int _tmpId_ImagenLibrary;
            _tmpId_ImagenLibrary = _cursor.getInt(_cursorIndexOfIdImagenLibrary);
            _item.setId_ImagenLibrary(_tmpId_ImagenLibrary);
            // Date columns are read as a nullable Long and then handed to toSource, so what a
            // stored NULL turns into is up to the converter.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfFechaIn)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfFechaIn);
            }
            final Date _tmpFechaIn;
            _tmpFechaIn = __sourceTypeConverters.toSource(_tmp);
            _item.setFechaIn(_tmpFechaIn);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFechaUpd)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfFechaUpd);
            }
            final Date _tmpFechaUpd;
            _tmpFechaUpd = __sourceTypeConverters.toSource(_tmp_1);
            _item.setFechaUpd(_tmpFechaUpd);
            final int _tmpMustRefreshImage;
            _tmpMustRefreshImage = _cursor.getInt(_cursorIndexOfMustRefreshImage);
            _item.setMustRefreshImage(_tmpMustRefreshImage);
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            _item.setThumbnail(_tmpThumbnail);
            final int _tmpDestacar;
            _tmpDestacar = _cursor.getInt(_cursorIndexOfDestacar);
            _item.setDestacar(_tmpDestacar);
            final double _tmpDescuento;
            _tmpDescuento = _cursor.getDouble(_cursorIndexOfDescuento);
            _item.setDescuento(_tmpDescuento);
            final long _tmpId_Descuento;
            _tmpId_Descuento = _cursor.getLong(_cursorIndexOfIdDescuento);
            _item.setId_Descuento(_tmpId_Descuento);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFechaFin)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfFechaFin);
            }
            final Date _tmpFechaFin;
            _tmpFechaFin = __sourceTypeConverters.toSource(_tmp_2);
            _item.setFechaFin(_tmpFechaFin);
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            _item.setMetadata(_tmpMetadata);
            // Items are added in cursor order; the SQL has no ORDER BY, so that order is whatever
            // SQLite returns.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even when a lookup or setter throws, but the
          // statement stays open for the next refresh.
          _cursor.close();
        }
      }

      // The shared statement is released only when this callable is garbage collected, because the
      // same statement serves every rerun of the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking, one-time form of getAll with the same positive-id filter: it runs immediately on the
  // calling thread and returns a plain list.
  @Override
  public List<ProductItem> getAll2() {
    // Same SQL text as in getAll; the two must be edited together if the filter or the column list
    // changes.
    final String _sql = "SELECT `ProductItem`.`Id_Prod` AS `Id_Prod`, `ProductItem`.`Nombre` AS `Nombre`, `ProductItem`.`Desc` AS `Desc`, `ProductItem`.`Codigo` AS `Codigo`, `ProductItem`.`CodigoAlt` AS `CodigoAlt`, `ProductItem`.`EsServicio` AS `EsServicio`, `ProductItem`.`Marca` AS `Marca`, `ProductItem`.`Modelo` AS `Modelo`, `ProductItem`.`Id_Departamento` AS `Id_Departamento`, `ProductItem`.`Id_Unidad` AS `Id_Unidad`, `ProductItem`.`Costo` AS `Costo`, `ProductItem`.`Venta` AS `Venta`, `ProductItem`.`Tax` AS `Tax`, `ProductItem`.`Obs` AS `Obs`, `ProductItem`.`UsaCtrlExistencia` AS `UsaCtrlExistencia`, `ProductItem`.`Estado` AS `Estado`, `ProductItem`.`Id_Group` AS `Id_Group`, `ProductItem`.`Id_Prov` AS `Id_Prov`, `ProductItem`.`Imagen` AS `Imagen`, `ProductItem`.`Id_ImagenLibrary` AS `Id_ImagenLibrary`, `ProductItem`.`FechaIn` AS `FechaIn`, `ProductItem`.`FechaUpd` AS `FechaUpd`, `ProductItem`.`mustRefreshImage` AS `mustRefreshImage`, `ProductItem`.`Thumbnail` AS `Thumbnail`, `ProductItem`.`Destacar` AS `Destacar`, `ProductItem`.`Descuento` AS `Descuento`, `ProductItem`.`Id_Descuento` AS `Id_Descuento`, `ProductItem`.`FechaFin` AS `FechaFin`, `ProductItem`.`Metadata` AS `Metadata` FROM ProductItem Where Id_Prod > 0";
    // Acquired for this call only and released in the finally block once the rows have been
    // copied.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same coroutine-transaction guard as the write methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // As in getAll, each lookup throws if a column is missing from the result, before any row is
      // copied.
      final int _cursorIndexOfIdProd = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Prod");
      final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "Nombre");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "Desc");
      final int _cursorIndexOfCodigo = CursorUtil.getColumnIndexOrThrow(_cursor, "Codigo");
      final int _cursorIndexOfCodigoAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "CodigoAlt");
      final int _cursorIndexOfEsServicio = CursorUtil.getColumnIndexOrThrow(_cursor, "EsServicio");
      final int _cursorIndexOfMarca = CursorUtil.getColumnIndexOrThrow(_cursor, "Marca");
      final int _cursorIndexOfModelo = CursorUtil.getColumnIndexOrThrow(_cursor, "Modelo");
      final int _cursorIndexOfIdDepartamento = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Departamento");
      final int _cursorIndexOfIdUnidad = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Unidad");
      final int _cursorIndexOfCosto = CursorUtil.getColumnIndexOrThrow(_cursor, "Costo");
      final int _cursorIndexOfVenta = CursorUtil.getColumnIndexOrThrow(_cursor, "Venta");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "Tax");
      final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "Obs");
      final int _cursorIndexOfUsaCtrlExistencia = CursorUtil.getColumnIndexOrThrow(_cursor, "UsaCtrlExistencia");
      final int _cursorIndexOfEstado = CursorUtil.getColumnIndexOrThrow(_cursor, "Estado");
      final int _cursorIndexOfIdGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Group");
      final int _cursorIndexOfIdProv = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Prov");
      final int _cursorIndexOfImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "Imagen");
      final int _cursorIndexOfIdImagenLibrary = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_ImagenLibrary");
      final int _cursorIndexOfFechaIn = CursorUtil.getColumnIndexOrThrow(_cursor, "FechaIn");
      final int _cursorIndexOfFechaUpd = CursorUtil.getColumnIndexOrThrow(_cursor, "FechaUpd");
      final int _cursorIndexOfMustRefreshImage = CursorUtil.getColumnIndexOrThrow(_cursor, "mustRefreshImage");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "Thumbnail");
      final int _cursorIndexOfDestacar = CursorUtil.getColumnIndexOrThrow(_cursor, "Destacar");
      final int _cursorIndexOfDescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "Descuento");
      final int _cursorIndexOfIdDescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Descuento");
      final int _cursorIndexOfFechaFin = CursorUtil.getColumnIndexOrThrow(_cursor, "FechaFin");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "Metadata");
      // An empty table, or one holding only ids of zero or below, yields an empty list.
      final List<ProductItem> _result = new ArrayList<ProductItem>(_cursor.getCount());
      // Field copying in this loop follows the same order and null rules as getAll and
      // findByIdProd, so a mapping change must be made in all three read methods.
      while(_cursor.moveToNext()) {
        final ProductItem _item;
        _item = new ProductItem();
        final long _tmpId_Prod;
        _tmpId_Prod = _cursor.getLong(_cursorIndexOfIdProd);
        _item.setId_Prod(_tmpId_Prod);
        final String _tmpNombre;
        if (_cursor.isNull(_cursorIndexOfNombre)) {
          _tmpNombre = null;
        } else {
          _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
        }
        _item.setNombre(_tmpNombre);
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        _item.setDesc(_tmpDesc);
        final String _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getString(_cursorIndexOfCodigo);
        }
        _item.setCodigo(_tmpCodigo);
        final String _tmpCodigoAlt;
        if (_cursor.isNull(_cursorIndexOfCodigoAlt)) {
          _tmpCodigoAlt = null;
        } else {
          _tmpCodigoAlt = _cursor.getString(_cursorIndexOfCodigoAlt);
        }
        _item.setCodigoAlt(_tmpCodigoAlt);
        final int _tmpEsServicio;
        _tmpEsServicio = _cursor.getInt(_cursorIndexOfEsServicio);
        _item.setEsServicio(_tmpEsServicio);
        final String _tmpMarca;
        if (_cursor.isNull(_cursorIndexOfMarca)) {
          _tmpMarca = null;
        } else {
          _tmpMarca = _cursor.getString(_cursorIndexOfMarca);
        }
        _item.setMarca(_tmpMarca);
        final String _tmpModelo;
        if (_cursor.isNull(_cursorIndexOfModelo)) {
          _tmpModelo = null;
        } else {
          _tmpModelo = _cursor.getString(_cursorIndexOfModelo);
        }
        _item.setModelo(_tmpModelo);
        final int _tmpId_Departamento;
        _tmpId_Departamento = _cursor.getInt(_cursorIndexOfIdDepartamento);
        _item.setId_Departamento(_tmpId_Departamento);
        final int _tmpId_Unidad;
        _tmpId_Unidad = _cursor.getInt(_cursorIndexOfIdUnidad);
        _item.setId_Unidad(_tmpId_Unidad);
        final double _tmpCosto;
        _tmpCosto = _cursor.getDouble(_cursorIndexOfCosto);
        _item.setCosto(_tmpCosto);
        final double _tmpVenta;
        _tmpVenta = _cursor.getDouble(_cursorIndexOfVenta);
        _item.setVenta(_tmpVenta);
        final double _tmpTax;
        _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
        _item.setTax(_tmpTax);
        final String _tmpObs;
        if (_cursor.isNull(_cursorIndexOfObs)) {
          _tmpObs = null;
        } else {
          _tmpObs = _cursor.getString(_cursorIndexOfObs);
        }
        _item.setObs(_tmpObs);
        final int _tmpUsaCtrlExistencia;
        _tmpUsaCtrlExistencia = _cursor.getInt(_cursorIndexOfUsaCtrlExistencia);
        _item.setUsaCtrlExistencia(_tmpUsaCtrlExistencia);
        final int _tmpEstado;
        _tmpEstado = _cursor.getInt(_cursorIndexOfEstado);
        _item.setEstado(_tmpEstado);
        final long _tmpId_Group;
        _tmpId_Group = _cursor.getLong(_cursorIndexOfIdGroup);
        _item.setId_Group(_tmpId_Group);
        final long _tmpId_Prov;
        _tmpId_Prov = _cursor.getLong(_cursorIndexOfIdProv);
        _item.setId_Prov(_tmpId_Prov);
        final String _tmpImagen;
        if (_cursor.isNull(_cursorIndexOfImagen)) {
          _tmpImagen = null;
        } else {
          _tmpImagen = _cursor.getString(_cursorIndexOfImagen);
        }
        _item.setImagen(_tmpImagen);
        final int _tmpId_ImagenLibrary;
        _tmpId_ImagenLibrary = _cursor.getInt(_cursorIndexOfIdImagenLibrary);
        _item.setId_ImagenLibrary(_tmpId_ImagenLibrary);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfFechaIn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfFechaIn);
        }
        final Date _tmpFechaIn;
        // A NULL FechaIn reaches toSource as a null Long instead of being read with getLong.
        _tmpFechaIn = __sourceTypeConverters.toSource(_tmp);
        _item.setFechaIn(_tmpFechaIn);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFechaUpd)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfFechaUpd);
        }
        final Date _tmpFechaUpd;
        _tmpFechaUpd = __sourceTypeConverters.toSource(_tmp_1);
        _item.setFechaUpd(_tmpFechaUpd);
        final int _tmpMustRefreshImage;
        _tmpMustRefreshImage = _cursor.getInt(_cursorIndexOfMustRefreshImage);
        _item.setMustRefreshImage(_tmpMustRefreshImage);
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _item.setThumbnail(_tmpThumbnail);
        final int _tmpDestacar;
        _tmpDestacar = _cursor.getInt(_cursorIndexOfDestacar);
        _item.setDestacar(_tmpDestacar);
        final double _tmpDescuento;
        _tmpDescuento = _cursor.getDouble(_cursorIndexOfDescuento);
        _item.setDescuento(_tmpDescuento);
        final long _tmpId_Descuento;
        _tmpId_Descuento = _cursor.getLong(_cursorIndexOfIdDescuento);
        _item.setId_Descuento(_tmpId_Descuento);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFechaFin)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfFechaFin);
        }
        final Date _tmpFechaFin;
        _tmpFechaFin = __sourceTypeConverters.toSource(_tmp_2);
        _item.setFechaFin(_tmpFechaFin);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _item.setMetadata(_tmpMetadata);
        // Each row produces a new ProductItem, so callers may change the returned items without
        // affecting one another.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one product by exact Id_Prod and returns it, or null when no row matches. Unlike
  // getAll2, it does not filter out ids of zero or below, so findByIdProd(0) can return a row that
  // deleteInvalid would remove.
  @Override
  public ProductItem findByIdProd(final long id) {
    // SELECT * returns the columns in table order; the lookups below find them by name, so the
    // order does not matter, but a renamed column makes getColumnIndexOrThrow throw.
    final String _sql = "SELECT * FROM ProductItem WHERE Id_Prod = ?";
    // One argument slot, filled with id at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a parameter rather than put into the SQL text, so any long value,
    // negatives included, is compared literally.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdProd = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Prod");
      final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "Nombre");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "Desc");
      final int _cursorIndexOfCodigo = CursorUtil.getColumnIndexOrThrow(_cursor, "Codigo");
      final int _cursorIndexOfCodigoAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "CodigoAlt");
      final int _cursorIndexOfEsServicio = CursorUtil.getColumnIndexOrThrow(_cursor, "EsServicio");
      final int _cursorIndexOfMarca = CursorUtil.getColumnIndexOrThrow(_cursor, "Marca");
      final int _cursorIndexOfModelo = CursorUtil.getColumnIndexOrThrow(_cursor, "Modelo");
      final int _cursorIndexOfIdDepartamento = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Departamento");
      final int _cursorIndexOfIdUnidad = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Unidad");
      final int _cursorIndexOfCosto = CursorUtil.getColumnIndexOrThrow(_cursor, "Costo");
      final int _cursorIndexOfVenta = CursorUtil.getColumnIndexOrThrow(_cursor, "Venta");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "Tax");
      final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "Obs");
      final int _cursorIndexOfUsaCtrlExistencia = CursorUtil.getColumnIndexOrThrow(_cursor, "UsaCtrlExistencia");
      final int _cursorIndexOfEstado = CursorUtil.getColumnIndexOrThrow(_cursor, "Estado");
      final int _cursorIndexOfIdGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Group");
      final int _cursorIndexOfIdProv = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Prov");
      final int _cursorIndexOfImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "Imagen");
      final int _cursorIndexOfIdImagenLibrary = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_ImagenLibrary");
      final int _cursorIndexOfFechaIn = CursorUtil.getColumnIndexOrThrow(_cursor, "FechaIn");
      final int _cursorIndexOfFechaUpd = CursorUtil.getColumnIndexOrThrow(_cursor, "FechaUpd");
      final int _cursorIndexOfMustRefreshImage = CursorUtil.getColumnIndexOrThrow(_cursor, "mustRefreshImage");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "Thumbnail");
      final int _cursorIndexOfDestacar = CursorUtil.getColumnIndexOrThrow(_cursor, "Destacar");
      final int _cursorIndexOfDescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "Descuento");
      final int _cursorIndexOfIdDescuento = CursorUtil.getColumnIndexOrThrow(_cursor, "Id_Descuento");
      final int _cursorIndexOfFechaFin = CursorUtil.getColumnIndexOrThrow(_cursor, "FechaFin");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "Metadata");
      final ProductItem _result;
      // Only the first row is used: if several rows shared the id, the rest would be ignored, and
      // an empty cursor leads to the null result.
      if(_cursor.moveToFirst()) {
        // Built and filled the same way as each list item in getAll2.
        _result = new ProductItem();
        final long _tmpId_Prod;
        _tmpId_Prod = _cursor.getLong(_cursorIndexOfIdProd);
        _result.setId_Prod(_tmpId_Prod);
        final String _tmpNombre;
        if (_cursor.isNull(_cursorIndexOfNombre)) {
          _tmpNombre = null;
        } else {
          _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
        }
        _result.setNombre(_tmpNombre);
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        _result.setDesc(_tmpDesc);
        final String _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getString(_cursorIndexOfCodigo);
        }
        _result.setCodigo(_tmpCodigo);
        final String _tmpCodigoAlt;
        if (_cursor.isNull(_cursorIndexOfCodigoAlt)) {
          _tmpCodigoAlt = null;
        } else {
          _tmpCodigoAlt = _cursor.getString(_cursorIndexOfCodigoAlt);
        }
        _result.setCodigoAlt(_tmpCodigoAlt);
        final int _tmpEsServicio;
        _tmpEsServicio = _cursor.getInt(_cursorIndexOfEsServicio);
        _result.setEsServicio(_tmpEsServicio);
        final String _tmpMarca;
        if (_cursor.isNull(_cursorIndexOfMarca)) {
          _tmpMarca = null;
        } else {
          _tmpMarca = _cursor.getString(_cursorIndexOfMarca);
        }
        _result.setMarca(_tmpMarca);
        final String _tmpModelo;
        if (_cursor.isNull(_cursorIndexOfModelo)) {
          _tmpModelo = null;
        } else {
          _tmpModelo = _cursor.getString(_cursorIndexOfModelo);
        }
        _result.setModelo(_tmpModelo);
        final int _tmpId_Departamento;
        _tmpId_Departamento = _cursor.getInt(_cursorIndexOfIdDepartamento);
        _result.setId_Departamento(_tmpId_Departamento);
        final int _tmpId_Unidad;
        _tmpId_Unidad = _cursor.getInt(_cursorIndexOfIdUnidad);
        _result.setId_Unidad(_tmpId_Unidad);
        final double _tmpCosto;
        _tmpCosto = _cursor.getDouble(_cursorIndexOfCosto);
        _result.setCosto(_tmpCosto);
        final double _tmpVenta;
        _tmpVenta = _cursor.getDouble(_cursorIndexOfVenta);
        _result.setVenta(_tmpVenta);
        final double _tmpTax;
        _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
        _result.setTax(_tmpTax);
        final String _tmpObs;
        if (_cursor.isNull(_cursorIndexOfObs)) {
          _tmpObs = null;
        } else {
          _tmpObs = _cursor.getString(_cursorIndexOfObs);
        }
        _result.setObs(_tmpObs);
        final int _tmpUsaCtrlExistencia;
        _tmpUsaCtrlExistencia = _cursor.getInt(_cursorIndexOfUsaCtrlExistencia);
        _result.setUsaCtrlExistencia(_tmpUsaCtrlExistencia);
        final int _tmpEstado;
        _tmpEstado = _cursor.getInt(_cursorIndexOfEstado);
        _result.setEstado(_tmpEstado);
        final long _tmpId_Group;
        _tmpId_Group = _cursor.getLong(_cursorIndexOfIdGroup);
        _result.setId_Group(_tmpId_Group);
        final long _tmpId_Prov;
        _tmpId_Prov = _cursor.getLong(_cursorIndexOfIdProv);
        _result.setId_Prov(_tmpId_Prov);
        final String _tmpImagen;
        if (_cursor.isNull(_cursorIndexOfImagen)) {
          _tmpImagen = null;
        } else {
          _tmpImagen = _cursor.getString(_cursorIndexOfImagen);
        }
        _result.setImagen(_tmpImagen);
        final int _tmpId_ImagenLibrary;
        _tmpId_ImagenLibrary = _cursor.getInt(_cursorIndexOfIdImagenLibrary);
        _result.setId_ImagenLibrary(_tmpId_ImagenLibrary);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfFechaIn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfFechaIn);
        }
        final Date _tmpFechaIn;
        // FechaIn, FechaUpd and FechaFin are each converted through toSource, which receives null
        // for a NULL column.
        _tmpFechaIn = __sourceTypeConverters.toSource(_tmp);
        _result.setFechaIn(_tmpFechaIn);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFechaUpd)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfFechaUpd);
        }
        final Date _tmpFechaUpd;
        _tmpFechaUpd = __sourceTypeConverters.toSource(_tmp_1);
        _result.setFechaUpd(_tmpFechaUpd);
        final int _tmpMustRefreshImage;
        _tmpMustRefreshImage = _cursor.getInt(_cursorIndexOfMustRefreshImage);
        _result.setMustRefreshImage(_tmpMustRefreshImage);
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _result.setThumbnail(_tmpThumbnail);
        final int _tmpDestacar;
        _tmpDestacar = _cursor.getInt(_cursorIndexOfDestacar);
        _result.setDestacar(_tmpDestacar);
        final double _tmpDescuento;
        _tmpDescuento = _cursor.getDouble(_cursorIndexOfDescuento);
        _result.setDescuento(_tmpDescuento);
        final long _tmpId_Descuento;
        _tmpId_Descuento = _cursor.getLong(_cursorIndexOfIdDescuento);
        _result.setId_Descuento(_tmpId_Descuento);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFechaFin)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfFechaFin);
        }
        final Date _tmpFechaFin;
        _tmpFechaFin = __sourceTypeConverters.toSource(_tmp_2);
        _result.setFechaFin(_tmpFechaFin);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _result.setMetadata(_tmpMetadata);
      } else {
        // Callers must check for null, because no exception signals a missing product.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and statement are released whether a product was found or not.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns no classes, because SourceTypeConverters is created directly in this class and no
  // converter instance has to be supplied from outside for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
