/*
 * Implements CallHistoryDao over the call_history table. Each write runs in its own transaction
 * through prepared adapters. Reads map every cursor row into a RecordBean, newest uid first.
 * getAll runs once on the caller's thread, and getAllByRxjava re-runs the same query whenever Room
 * reports the table changed.
 */
package cc.call.international.phone.wifi.calling.component.history;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CallHistoryDao_Impl implements CallHistoryDao {
  private final RoomDatabase __db;

  // Reusable prepared insert that binds all six columns from a RecordBean.
  private final EntityInsertionAdapter<RecordBean> __insertionAdapterOfRecordBean;

  // Reusable prepared delete that binds only the uid.
  private final EntityDeletionOrUpdateAdapter<RecordBean> __deletionAdapterOfRecordBean;

  public CallHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordBean = new EntityInsertionAdapter<RecordBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a uid of 0 into NULL, so an unset uid lets SQLite assign the key, while any
        // other uid is inserted as given. OR ABORT makes a key conflict throw.
        return "INSERT OR ABORT INTO `call_history` (`uid`,`intel_code`,`phone_num`,`call_duration`,`call_time`,`country_name_code`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordBean value) {
        stmt.bindLong(1, value.uid);
        // Each nullable String field is bound as SQL NULL when null, since bindString does not
        // accept null.
        if (value.intelCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.intelCode);
        }
        if (value.phoneNum == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.phoneNum);
        }
        if (value.callDuration == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.callDuration);
        }
        if (value.callTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.callTime);
        }
        if (value.countryNameCode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.countryNameCode);
        }
      }
    };
    this.__deletionAdapterOfRecordBean = new EntityDeletionOrUpdateAdapter<RecordBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by uid, so the other fields of the bean do not affect which row is
        // deleted.
        return "DELETE FROM `call_history` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordBean value) {
        stmt.bindLong(1, value.uid);
      }
    };
  }

  @Override
  public void insertAll(RecordBean... users) {
    // Room check that this blocking call is not being made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecordBean.insert(users);
      // Marked successful only if the insert did not throw. endTransaction in finally then
      // commits, or rolls back on an exception, so a conflict inside insertAll undoes every row of
      // that call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(RecordBean recordBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecordBean.insert(recordBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RecordBean recordBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A bean whose uid matches no row deletes nothing and does not throw.
      __deletionAdapterOfRecordBean.handle(recordBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<RecordBean>> getAllByRxjava() {
    // Highest uid first, so the newest record is at index 0 and the oldest is last.
    final String _sql = "SELECT * FROM call_history order by uid desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom watches the named table, reruns this Callable after each change to it, and emits the
    // new list. The statement is acquired once for all reruns.
    return RxRoom.createFlowable(__db, new String[]{"call_history"}, new Callable<List<RecordBean>>() {
      @Override
      public List<RecordBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name. A missing column throws instead of reading the wrong
          // index.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfIntelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "intel_code");
          final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
          final int _cursorIndexOfCallDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "call_duration");
          final int _cursorIndexOfCallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "call_time");
          final int _cursorIndexOfCountryNameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name_code");
          // The list is sized to the row count up front. An empty table gives an empty list, not
          // null.
          final List<RecordBean> _result = new ArrayList<RecordBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecordBean _item;
            _item = new RecordBean();
            _item.uid = _cursor.getInt(_cursorIndexOfUid);
            _item.intelCode = _cursor.getString(_cursorIndexOfIntelCode);
            _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
            _item.callDuration = _cursor.getString(_cursorIndexOfCallDuration);
            _item.callTime = _cursor.getString(_cursorIndexOfCallTime);
            _item.countryNameCode = _cursor.getString(_cursorIndexOfCountryNameCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement can only be released when the Callable itself is collected, because
        // every rerun reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public List<RecordBean> getAll() {
    final String _sql = "SELECT * FROM call_history order by uid desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike the Flowable version, this runs synchronously on the caller's thread, so it must not
    // be called on the main thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfIntelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "intel_code");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfCallDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "call_duration");
      final int _cursorIndexOfCallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "call_time");
      final int _cursorIndexOfCountryNameCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name_code");
      final List<RecordBean> _result = new ArrayList<RecordBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordBean _item;
        _item = new RecordBean();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.intelCode = _cursor.getString(_cursorIndexOfIntelCode);
        _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _item.callDuration = _cursor.getString(_cursorIndexOfCallDuration);
        _item.callTime = _cursor.getString(_cursorIndexOfCallTime);
        _item.countryNameCode = _cursor.getString(_cursorIndexOfCountryNameCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the statement serves one query only, so it is released together with the cursor.
      _statement.release();
    }
  }
}
