/*
 * Room database for the image table, exposed as a lazily built singleton opened with the context
 * from ContextHolder. Both migrations bring an older database to version 3 by the same rebuild.
 * Each one creates cam_photo with the version-3 columns, copies rows across from image, drops
 * image and renames cam_photo to image. That rebuild is how the old columns become the new ones,
 * e.g. path becomes photo_path and addTime becomes create_time.
 */
package com.ms.retro.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

import com.ms.basepack.ContextHolder;

public abstract class AppDataBase extends RoomDatabase {

    /**
     * Cached after the first getInstance call, so every later caller shares one database object.
     */
    private static AppDataBase instance;

    public static AppDataBase getInstance() {
        if (instance == null) {
            instance = buildDatabase(ContextHolder.getContext());
        }
        return instance;
    }

    static AppDataBase buildDatabase(Context context) {
        // Room chooses a migration by the stored version: a version-2 file runs MIGRATION_2_3 and
        // a version-1 file runs MIGRATION_1_3.
        return Room
                .databaseBuilder(context, AppDataBase.class, "retro.db")
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_1_3)
                .build();
    }

    public abstract ImageDao imageDao();

    /**
     * A version-1 image table has no signature column to copy, so photo_signature is left null for
     * every moved row.
     */
    static final Migration MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String alterImage = "CREATE TABLE `cam_photo` (`photo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`photo_path` TEXT, `photo_name` TEXT, "
                    + "`create_time` INTEGER NOT NULL, `photo_type` TEXT, "
                    + "`is_completed` INTEGER NOT NULL, `photo_signature` TEXT)";
            database.execSQL(alterImage);

            String insert = "INSERT INTO cam_photo (photo_id, photo_path, photo_name, "
                    + "create_time, photo_type, is_completed) "
                    + "SELECT id, path, name, addTime, type, isCompleted FROM image";

            database.execSQL(insert);

            // Remove the old table
            database.execSQL("DROP TABLE image");

            // Change the table name to the correct one
            database.execSQL("ALTER TABLE cam_photo RENAME TO image");
        }
    };

    /**
     * From version 2, signString is copied into photo_signature along with the other six columns.
     */
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String alterImage = "CREATE TABLE `cam_photo` (`photo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`photo_path` TEXT, `photo_name` TEXT, "
                    + "`create_time` INTEGER NOT NULL, `photo_type` TEXT, "
                    + "`is_completed` INTEGER NOT NULL, `photo_signature` TEXT)";
            database.execSQL(alterImage);

            String insert = "INSERT INTO cam_photo (photo_id, photo_path, photo_name, "
                    + "create_time, photo_type, is_completed, photo_signature) "
                    + "SELECT id, path, name, addTime, type, isCompleted, signString FROM image";

            database.execSQL(insert);

            // Remove the old table
            database.execSQL("DROP TABLE image");

            // Change the table name to the correct one
            database.execSQL("ALTER TABLE cam_photo RENAME TO image");
        }
    };

}
