/*
 * Room implementation of AppDataBase. It builds the SQLite open helper with a version-3 schema
 * delegate, registers the image table for change tracking and hands out one shared ImageDao. The
 * delegate creates the table on a fresh install and records the schema identity hash in
 * room_master_table. After a migration it compares the live image table with the expected column
 * set, and opening fails if they differ. onOpen stores the database and starts the invalidation
 * tracker, which LiveData queries need in order to refresh after writes.
 */
package com.ms.retro.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDataBase_Impl extends AppDataBase {

  private volatile ImageDao _imageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 must match the version both migrations in AppDataBase target; the first string is
    // the same identity hash that createAllTables writes.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {

      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `image` (`photo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photo_path` TEXT, `photo_name` TEXT, `create_time` INTEGER NOT NULL, `photo_type` TEXT, `is_completed` INTEGER NOT NULL, `photo_signature` TEXT)");
        // Row 42 of room_master_table keeps the identity hash, which Room checks against the
        // helper's hash on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2d4efdaeb915040638b9314b3c0be062\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `image`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before internalInitInvalidationTracker installs tracking on this
        // connection, and only then do registered callbacks run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase db) {
        // Expected shape: photo_id is primary-key position 1, and photo_id, create_time and
        // is_completed are NOT NULL, matching the CREATE TABLE used here and in both migrations;
        // any other shape makes the open throw.
        final HashMap<String, TableInfo.Column> _columnsImage = new HashMap<String, TableInfo.Column>(7);
        _columnsImage.put("photo_id", new TableInfo.Column("photo_id", "INTEGER", true, 1));
        _columnsImage.put("photo_path", new TableInfo.Column("photo_path", "TEXT", false, 0));
        _columnsImage.put("photo_name", new TableInfo.Column("photo_name", "TEXT", false, 0));
        _columnsImage.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsImage.put("photo_type", new TableInfo.Column("photo_type", "TEXT", false, 0));
        _columnsImage.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0));
        _columnsImage.put("photo_signature", new TableInfo.Column("photo_signature", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImage = new TableInfo("image", _columnsImage, _foreignKeysImage, _indicesImage);
        final TableInfo _existingImage = TableInfo.read(db, "image");
        if (! _infoImage.equals(_existingImage)) {
          throw new IllegalStateException("Migration didn't properly handle image(com.ms.retro.data.entity.Image).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
      }
    }, "2d4efdaeb915040638b9314b3c0be062", "99b3f36dd9d5f35bf39fd3ff68529d15");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _db = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _db;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only "image" is observed, so writes to it are what invalidate the LiveData queries in
    // ImageDao_Impl.
    return new InvalidationTracker(this, "image");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls, and the delete runs in one transaction, so image is either
    // emptied fully or left unchanged.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `image`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ImageDao imageDao() {
    // Double-checked locking on the volatile field: once it is set, the fast path skips the lock,
    // and the second check inside the lock stops two threads from each creating a DAO.
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_Impl(this);
        }
        return _imageDao;
      }
    }
  }
}
