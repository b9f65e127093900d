/*
 * Caches a live channel's schedule JSON in play_schedule, and stores the times a user marked for
 * that channel in play_times as one comma-wrapped string per live id. open() creates play_schedule
 * if it is missing and is used by every read and write. The writers delete the id's row and then
 * insert the new one. savePlayTime first reads the current string and then appends to it, and both
 * writers are synchronized on the class.
 */
package cn.telbero.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.telbero.utils.AppNavigator;

/**
 * 直播节目时间：节目单缓存（表play_schedule，用时建立，同ad_download_info）和
 * 用户标记的节目时间（表play_times，playtimes形如",t1,t2,"）
 */
public final class PlayTimeRecorder {

    private static SQLiteDatabase open() {
        SQLiteDatabase db = new CacheDatabaseHelper(AppNavigator.getCurrentActivity()).getWritableDatabase();
        // IF NOT EXISTS makes the create a no-op once the table exists, so every method can go
        // through open().
        db.execSQL("CREATE TABLE IF NOT EXISTS play_schedule (liveid int(8),json text,inserttime int)");
        return db;
    }

    public synchronized static void saveSchedule(long id, String json) {
        SQLiteDatabase db = null;
        try {
            db = open();
            // Each live id keeps one schedule, so the old row is deleted before the new one is
            // inserted.
            db.delete("play_schedule", "liveid=?", new String[]{String.valueOf(id)});
            ContentValues values = new ContentValues();
            values.put("liveid", id);
            values.put("json", json);
            // inserttime is the wall clock in seconds.
            values.put("inserttime", System.currentTimeMillis() / 1000);
            db.insert("play_schedule", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /** The cached schedule, or null when there is none. */
    public static String getPlayTimeJson(long id) {
        return query("select json from play_schedule where liveid=?", id);
    }

    /** Marks the time; a time already marked stays once. */
    public synchronized static void savePlayTime(long id, String timeStr) {
        if (timeStr == null) {
            return;
        }
        String times = getRecordedTimes(id);
        // Each time is wrapped in commas so that only whole entries match: with ",10:00," stored,
        // "10:0" is not found and is added, but "10:00" returns early.
        if (times != null && times.indexOf("," + timeStr + ",") != -1) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = open();
            db.delete("play_times", "liveid=?", new String[]{String.valueOf(id)});
            ContentValues values = new ContentValues();
            values.put("liveid", id);
            // With nothing stored, the string starts as ",". Marking "20:30" then gives ",20:30,",
            // and marking "21:00" after it gives ",20:30,21:00,".
            values.put("playtimes", (times == null ? "," : times) + timeStr + ",");
            values.put("inserttime", System.currentTimeMillis() / 1000);
            db.insert("play_times", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /** ",t1,t2," for the marked times, or null when none is marked. */
    public static String getRecordedTimes(Long id) {
        // A null id returns null without opening the database.
        return id == null ? null : query("select playtimes from play_times where liveid=?", id);
    }

    private static String query(String sql, long id) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = open();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
            // Only the first column of the first row is read. No row, or any exception, gives
            // null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }
}
