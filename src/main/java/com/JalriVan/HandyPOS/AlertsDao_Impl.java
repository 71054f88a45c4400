/*
 * Carries out AlertsDao on the Alerts table through the RoomDatabase __db. Writes go through three
 * entity adapters and one shared DELETE statement, each run inside a transaction that commits only
 * when the statement returns without throwing. Reads go through __readAlerts, which turns cursor
 * rows into Alerts. Dates pass through SourceTypeConverters both ways: fromSource gives the Long
 * to bind and toSource rebuilds the Date from the column. The constructor builds every adapter up
 * front, so each statement's SQL is fixed before the first call.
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
 * This is the implementation of AlertsDao over the Alerts table, written in the same form as
 * ProductsDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AlertsDao_Impl implements AlertsDao {
  // Every statement and query runs against this database, which also owns the invalidation tracker
  // that drives getAll's LiveData.
  private final RoomDatabase __db;

  // One converter instance is shared by every bind and read; it is created here rather than
  // supplied by the database builder, which is why getRequiredConverters returns an empty list.
  private final SourceTypeConverters __sourceTypeConverters = new SourceTypeConverters();

  // Binds all seven columns into an INSERT OR REPLACE, so inserting an id_Alert that already
  // exists overwrites that row.
  private final EntityInsertionAdapter<Alerts> __insertionAdapterOfAlerts;

  // Deletes by id_Alert alone; the other fields of the passed Alerts are never read.
  private final EntityDeletionOrUpdateAdapter<Alerts> __deletionAdapterOfAlerts;

  // Rewrites every column of the row whose id_Alert matches; an id not in the table changes
  // nothing.
  private final EntityDeletionOrUpdateAdapter<Alerts> __updateAdapterOfAlerts;

  // One compiled DELETE reused across calls; acquire hands it out and release returns it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteReadAnOlderThan;

  public AlertsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlerts = new EntityInsertionAdapter<Alerts>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind: 1 is id_Alert and 7 is
        // isRead.
        return "INSERT OR REPLACE INTO `Alerts` (`id_Alert`,`msg`,`type`,`onClickGoToId`,`data`,`date`,`isRead`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alerts value) {
        stmt.bindLong(1, value.getId_Alert());
        stmt.bindString(2, value.getMsg());
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getOnClickGoToId());
        stmt.bindString(5, value.getData());
        // A null from the converter binds SQL NULL, which the Alerts table refuses because date is
        // declared NOT NULL.
        final Long _tmp = __sourceTypeConverters.fromSource(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // Booleans are stored as 1 or 0.
        final int _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.__deletionAdapterOfAlerts = new EntityDeletionOrUpdateAdapter<Alerts>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Alerts` WHERE `id_Alert` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alerts value) {
        stmt.bindLong(1, value.getId_Alert());
      }
    };
    this.__updateAdapterOfAlerts = new EntityDeletionOrUpdateAdapter<Alerts>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 and 8 both take id_Alert, so the row is found by its key and the key is
        // rewritten with the same value. OR ABORT makes a constraint failure throw.
        return "UPDATE OR ABORT `Alerts` SET `id_Alert` = ?,`msg` = ?,`type` = ?,`onClickGoToId` = ?,`data` = ?,`date` = ?,`isRead` = ? WHERE `id_Alert` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alerts value) {
        stmt.bindLong(1, value.getId_Alert());
        stmt.bindString(2, value.getMsg());
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getOnClickGoToId());
        stmt.bindString(5, value.getData());
        final Long _tmp = __sourceTypeConverters.fromSource(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final int _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getId_Alert());
      }
    };
    this.__preparedStmtOfDeleteReadAnOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the cutoff date as converted by fromSource and placeholder 2 takes
        // the read flag as 1 or 0.
        final String _query = "DELETE FROM Alerts WHERE date < ? AND isRead = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Alerts alert) {
    // Fails fast when called inside a suspending transaction, which these blocking methods cannot
    // join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlerts.insert(alert);
      // Marking success before endTransaction commits the write. If insert throws, this line is
      // skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Alerts alert) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and that count is dropped here, so deleting an
      // absent alert is silent.
      __deletionAdapterOfAlerts.handle(alert);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Alerts alert) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped as well, so updating an id that is not stored does
      // nothing and raises no error.
      __updateAdapterOfAlerts.handle(alert);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReadAnOlderThan(final Date date, final boolean isRead) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding. If another call already holds it,
    // SharedSQLiteStatement hands out a fresh one instead.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReadAnOlderThan.acquire();
    int _argIndex = 1;
    final Long _tmp = __sourceTypeConverters.fromSource(date);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final int _tmp_1 = isRead ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even when the delete throws.
      __preparedStmtOfDeleteReadAnOlderThan.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Alerts>> getAll() {
    final String _sql = "SELECT * FROM Alerts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the Callable on a background thread whenever the tracker reports a
    // change to Alerts. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Alerts"}, false, new Callable<List<Alerts>>() {
      @Override
      public List<Alerts> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readAlerts(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same query object serves every re-run, so it is released only when the Callable
        // itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<Alerts> getAll2() {
    final String _sql = "SELECT * FROM Alerts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the calling thread. Room refuses it on the main thread unless main-thread queries
    // were allowed when the database was built.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readAlerts(_cursor);
    } finally {
      _cursor.close();
      // Both the cursor and the query are freed even when mapping throws.
      _statement.release();
    }
  }

  // getAll and getAll2 share this mapping; columns are looked up by name.
  private List<Alerts> __readAlerts(final Cursor _cursor) {
    // getColumnIndexOrThrow fails at once if a column is missing, so later reads never use a wrong
    // index.
    final int _cursorIndexOfIdAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "id_Alert");
    final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfOnClickGoToId = CursorUtil.getColumnIndexOrThrow(_cursor, "onClickGoToId");
    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
    // getCount sizes the list up front; an empty table gives an empty list, not null.
    final List<Alerts> _result = new ArrayList<Alerts>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final long _tmpId_Alert;
      _tmpId_Alert = _cursor.getLong(_cursorIndexOfIdAlert);
      final String _tmpMsg;
      _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
      final int _tmpType;
      _tmpType = _cursor.getInt(_cursorIndexOfType);
      final int _tmpOnClickGoToId;
      _tmpOnClickGoToId = _cursor.getInt(_cursorIndexOfOnClickGoToId);
      final String _tmpData;
      _tmpData = _cursor.getString(_cursorIndexOfData);
      final Long _tmp;
      // The null check comes before getLong because getLong reads NULL as 0, which toSource would
      // turn into a real date.
      if (_cursor.isNull(_cursorIndexOfDate)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getLong(_cursorIndexOfDate);
      }
      final Date _tmpDate;
      _tmpDate = __sourceTypeConverters.toSource(_tmp);
      final boolean _tmpIsRead;
      // Any non-zero stored value counts as read.
      _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
      final Alerts _item;
      _item = new Alerts(_tmpId_Alert, _tmpMsg, _tmpType, _tmpOnClickGoToId, _tmpData, _tmpDate, _tmpIsRead);
      _result.add(_item);
    }
    return _result;
  }

  // Room uses this list to learn which converter instances the builder must supply; none are
  // needed here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
