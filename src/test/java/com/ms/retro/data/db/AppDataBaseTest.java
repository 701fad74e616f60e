/*
 * Tests the Room database file retro.db. One test writes version 1 and version 2 files by hand
 * with plain SQLite and checks that AppDataBase opens them with their rows intact. The other
 * exercises ImageDao's insert, update, delete and type filter. Reads go through LiveData observed
 * forever and awaited with waitFor, and writes run on AppExecutors.IO. setUp clears the database
 * singleton so each test opens the file anew.
 */
package com.ms.retro.data.db;

import android.arch.lifecycle.LiveData;
import android.database.sqlite.SQLiteDatabase;

import com.ms.basepack.executor.AppExecutors;
import com.ms.retro.AppTestSupport;
import com.ms.retro.data.entity.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The database retro.db opens through AppDataBase on a new install and from versions 1 and 2.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataBaseTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetStatics();
    }

    @Test
    public void versionOneAndTwoFilesMigrateToThreeKeepingTheirRows() throws Exception {
        for (int version = 1; version <= 2; version++) {
            // Each round builds a fresh file at the path Room uses for retro.db; the round ends by
            // deleting it, so the next version starts empty.
            File file = RuntimeEnvironment.getApplication().getDatabasePath("retro.db");
            file.getParentFile().mkdirs();
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
            // Version 2 has the signString column and version 1 lacks it, so a version 1 row must
            // read back with a null signature.
            old.execSQL("CREATE TABLE image (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, path TEXT, name TEXT, "
                    + "addTime INTEGER NOT NULL, type TEXT, isCompleted INTEGER NOT NULL"
                    + (version == 2 ? ", signString TEXT)" : ")"));
            for (int id = 1; id <= 2; id++) {
                String columns = "id, path, name, addTime, type, isCompleted" + (version == 2 ? ", signString" : "");
                // Rows get ids 1 and 2, path /p/id, name IMG_id, addTime 1000 times id and
                // isCompleted id minus 1. So row 2 is completed at 2000, and row 1 is not
                // completed at 1000.
                Object[] values = version == 2
                        ? new Object[]{id, "/p/" + id, "IMG_" + id, 1000L * id, "default", id - 1, "sign " + id}
                        : new Object[]{id, "/p/" + id, "IMG_" + id, 1000L * id, "default", id - 1};
                old.execSQL("INSERT INTO image (" + columns + ") VALUES (?,?,?,?,?,?" + (version == 2 ? ",?)" : ")"), values);
            }
            // setVersion writes SQLite's user_version, which Room compares with its own version to
            // choose the migrations to run.
            old.setVersion(version);
            old.close();

            List<Image> rows = read(AppDataBase.getInstance().imageDao().getAll());
            // getAll returns newest first: row 2 (addTime 2000) comes before row 1 (1000).
            assertEquals(2, rows.size());
            assertEquals(2, rows.get(0).getId());
            assertEquals("IMG_2", rows.get(0).getName());
            assertEquals(2000L, rows.get(0).getAddTime());
            assertTrue(rows.get(0).isCompleted());
            assertEquals("/p/1", rows.get(1).getPath());
            if (version == 2) {
                assertEquals("sign 2", rows.get(0).getSignString());
            } else {
                assertNull(rows.get(0).getSignString());
            }
            // Closing the database through resetStatics before deleting releases the open file,
            // and the next round gets a new singleton.
            AppTestSupport.resetStatics();
            assertTrue(RuntimeEnvironment.getApplication().deleteDatabase("retro.db"));
        }
    }

    @Test
    public void daoInsertsUpdatesDeletesAndFiltersNewestFirst() throws Exception {
        ImageDao dao = AppDataBase.getInstance().imageDao();
        // With autoincrement, the three inserts get ids 1, 2 and 3 in that order.
        write(() -> {
            dao.insert(image("default"));
            dao.insert(image("fish_eye"));
            dao.insert(image("default"));
        });
        List<Image> all = read(dao.getAll());
        assertEquals(3, all.size());
        // Newest first: id 3 leads and id 1 comes last.
        assertEquals(3, all.get(0).getId());
        assertEquals(1, all.get(2).getId());

        // Only the two "default" rows, ids 3 and 1, pass the type filter, still newest first.
        List<Image> lomo = read(dao.getByType("default"));
        assertEquals(2, lomo.size());
        assertEquals(3, lomo.get(0).getId());
        assertEquals(1, lomo.get(1).getId());

        // lomo.get(1) is id 1. After the update and deleting id 3, getAll holds ids 2 then 1, and
        // id 1 carries "mine".
        Image first = lomo.get(1);
        first.setSignString("mine");
        write(() -> {
            dao.update(first);
            dao.deleteById(3);
        });
        all = read(dao.getAll());
        assertEquals(2, all.size());
        assertEquals(2, all.get(0).getId());
        assertEquals("mine", all.get(1).getSignString());
    }

    private static Image image(String type) {
        Image image = new Image();
        image.setPath("/p");
        image.setName("IMG");
        image.setType(type);
        image.setAddTime(System.currentTimeMillis());
        return image;
    }

    /** Room refuses the main thread, as the app's own writes avoid it. */
    private static void write(Runnable writes) throws Exception {
        AppExecutors.IO.submit(writes).get();
    }

    private static List<Image> read(LiveData<List<Image>> liveData) throws InterruptedException {
        // Keeps every emission; the first one after observing is the query's result.
        List<List<Image>> seen = new ArrayList<>();
        liveData.observeForever(seen::add);
        AppTestSupport.waitFor("the query", () -> !seen.isEmpty());
        // The observer is never removed, so it stays attached for the rest of the test.
        return seen.get(0);
    }
}
