/*
 * Room implementation of ImageDao over the image table. The constructor prepares three reusable
 * statements: an insert-or-replace, an update keyed by photo_id and a delete by photo_id. Each
 * write runs inside its own transaction. The two queries return LiveData built from
 * ComputableLiveData, whose compute registers a weak invalidation observer on image once and then
 * reruns the SELECT. Every row is mapped back into a new Image, so a committed write to image
 * leads to a fresh list being delivered.
 */
package com.ms.retro.data.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.ms.retro.data.entity.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ImageDao_Impl implements ImageDao {

  private final RoomDatabase __db;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  private final SharedSQLiteStatement deleteAdapter;

  public ImageDao_Impl(RoomDatabase db) {
    this.__db = db;
    // Bind indices follow the column list in the SQL: 1 id, 2 path, 3 name, 4 addTime, 5 type, 6
    // completed flag, 7 signature.
    this.insertionAdapter = new EntityInsertionAdapter<Image>(db) {

      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT key.
        // Any other id replaces the row holding that key, e.g. inserting an Image with id 5
        // overwrites row 5.
        return "INSERT OR REPLACE INTO `image`(`photo_id`,`photo_path`,`photo_name`,`create_time`,`photo_type`,`is_completed`,`photo_signature`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Image value) {
        stmt.bindLong(1, value.getId());
        // Each nullable String is bound with bindNull when its getter returns null, storing NULL
        // in that TEXT column.
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getAddTime());
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        final int _tmp;
        // Booleans are stored as INTEGER (true as 1, false as 0), and the queries read any
        // non-zero value back as true.
        _tmp = value.isCompleted() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getSignString() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSignString());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Image>(db) {

      @Override
      public String createQuery() {
        // The same id is bound as the new photo_id and in the WHERE clause, so the key never
        // changes. An id with no matching row updates nothing, and OR ABORT undoes this statement
        // if a constraint fails.
        return "UPDATE OR ABORT `image` SET `photo_id` = ?,`photo_path` = ?,`photo_name` = ?,`create_time` = ?,`photo_type` = ?,`is_completed` = ?,`photo_signature` = ? WHERE `photo_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Image value) {
        stmt.bindLong(1, value.getId());
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getAddTime());
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        final int _tmp;
        _tmp = value.isCompleted() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getSignString() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSignString());
        }
        // Index 8 is the WHERE placeholder, which picks the row to update.
        stmt.bindLong(8, value.getId());
      }
    };
    // One compiled delete statement is shared across deleteById calls; each acquire must be paired
    // with a release.
    this.deleteAdapter = new SharedSQLiteStatement(db) {

      @Override
      public String createQuery() {
        final StringBuilder _sql = new StringBuilder();
        _sql.append("delete from image ");
        _sql.append("where photo_id = ?");
        return _sql.toString();
      }
    };
  }

  @Override
  public void insert(Image image) {
    // setTransactionSuccessful marks the single insert for commit. If insert throws, that call is
    // skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      insertionAdapter.insert(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Image image) {
    __db.beginTransaction();
    try {
      updateAdapter.handle(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(int id) {
    // The statement is acquired before the transaction and released after endTransaction inside
    // finally, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // An id that matches no row deletes zero rows without an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Image>> getByType(String type) {
    // Newest first by photo_id; the one placeholder is bound here once and reused by every
    // recompute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * FROM image where photo_type = ? order by photo_id DESC", 1);
    int _argIndex = 1;
    // A null type binds NULL, and "photo_type = NULL" matches no row in SQL, so getByType(null)
    // yields an empty list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return (new ComputableLiveData<List<Image>>() {

      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Image> compute() {
        // The observer is created on the first compute and kept in a field, because
        // addWeakObserver holds it only weakly; without the field it could be collected and
        // updates would stop.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("image") {

            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate makes ComputableLiveData run compute again and post the new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are found by name once per run, so the loop does not rely on the
          // column order of SELECT *; a missing column throws.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("photo_id");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("photo_path");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("photo_name");
          final int _cursorIndexOfAddTime = _cursor.getColumnIndexOrThrow("create_time");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("photo_type");
          final int _cursorIndexOfIsCompleted = _cursor.getColumnIndexOrThrow("is_completed");
          final int _cursorIndexOfSignString = _cursor.getColumnIndexOrThrow("photo_signature");
          final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Image _item;
            _item = new Image();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(_tmpPath);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            _item.setAddTime(_tmpAddTime);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final boolean _tmpIsCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
            // is_completed of 0 maps to false, and any other value maps to true.
            _tmpIsCompleted = _tmp != 0;
            _item.setCompleted(_tmpIsCompleted);
            final String _tmpSignString;
            _tmpSignString = _cursor.getString(_cursorIndexOfSignString);
            _item.setSignString(_tmpSignString);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }).getLiveData();
  }

  @Override
  public LiveData<List<Image>> getAll() {
    // Same flow as getByType, but the acquire count is 0 because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from image order by photo_id DESC", 0);
    return (new ComputableLiveData<List<Image>>() {

      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Image> compute() {
        // Same weak-observer registration as in getByType, done once per LiveData.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("image") {

            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("photo_id");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("photo_path");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("photo_name");
          final int _cursorIndexOfAddTime = _cursor.getColumnIndexOrThrow("create_time");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("photo_type");
          final int _cursorIndexOfIsCompleted = _cursor.getColumnIndexOrThrow("is_completed");
          final int _cursorIndexOfSignString = _cursor.getColumnIndexOrThrow("photo_signature");
          final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Image _item;
            _item = new Image();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(_tmpPath);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            _item.setAddTime(_tmpAddTime);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final boolean _tmpIsCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
            _tmpIsCompleted = _tmp != 0;
            _item.setCompleted(_tmpIsCompleted);
            final String _tmpSignString;
            _tmpSignString = _cursor.getString(_cursorIndexOfSignString);
            _item.setSignString(_tmpSignString);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }).getLiveData();
  }
}
