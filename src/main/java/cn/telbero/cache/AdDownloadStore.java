/*
 * Records downloaded ad file paths in the ad_download_info table of the cache database, each
 * stamped with the current time formatted as yyMMddkkmmss. The static initializer and both public
 * methods call ensureTable before anything else, so a missing table is created on first use. Each
 * method opens its own database through a new CacheDatabaseHelper built on the current activity
 * and closes it in finally. Both methods are static synchronized, so a save and a remove never
 * overlap within the process.
 */
package cn.telbero.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.TimeFormatUtils;

/**
 * 广告下载信息本地存储类
 */
public final class AdDownloadStore {

    static {
        // Runs once when the class loads, because the helper's onCreate never creates
        // ad_download_info. Any failure is swallowed; the methods below create the table
        // again if it is still missing.
        SQLiteDatabase db = null;
        try {
            CacheDatabaseHelper helper = new CacheDatabaseHelper(AppNavigator.getCurrentActivity());
            db = helper.getWritableDatabase();
            ensureTable(db);
        } catch (Exception e) {
            // ignore
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * CREATE TABLE IF NOT EXISTS has no effect once the table exists, which is why every method
     * can call this first.
     */
    private static void ensureTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ad_download_info (id integer primary key autoincrement,filepath varchar(240),inserttime varchar(14))");
    }

    /**
     * 保存广告下载信息，已存在时更新inserttime
     *
     * @param filepath 文件路径
     * @return 是否保存成功
     */
    public synchronized static boolean saveDownloadInfo(String filepath) {
        // A null or empty path returns false before any database is opened.
        if (filepath == null || filepath.length() == 0) {
            return false;
        }
        Cursor cursor = null;
        SQLiteDatabase db = null;
        int id = 0;
        try {
            CacheDatabaseHelper helper = new CacheDatabaseHelper(AppNavigator.getCurrentActivity());
            db = helper.getWritableDatabase();
            ensureTable(db);
            // The loop body runs at most once: the first matching id is read and the cursor is
            // closed. Then either the timestamp is updated and true is returned, or the loop
            // breaks and falls through to the insert.
            cursor = db.rawQuery("select id from ad_download_info where filepath=?", new String[]{filepath});
            while (cursor.moveToNext()) {
                id = cursor.getInt(0);
                cursor.close();
                // Autoincrement ids start at 1, so any real row passes this check and gets its
                // inserttime refreshed instead of a second row being added.
                if (id > 0) {
                    db.execSQL("update ad_download_info set inserttime=? where id=?", new Object[]{TimeFormatUtils.formatNow("yyMMddkkmmss"), id});
                    return true;
                }
                break;
            }
            // Reached only when no row has this path, so one row per path is kept as long as every
            // write goes through this method.
            db.execSQL("insert into ad_download_info(filepath,inserttime) values(?,?)", new Object[]{filepath, TimeFormatUtils.formatNow("yyMMddkkmmss")});
            return true;
        } catch (SQLiteException e) {
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The cursor may already have been closed inside the loop, and closing an Android
            // Cursor twice does nothing.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 移除广告下载信息
     *
     * @param filepath 文件路径
     * @return 是否移除成功
     */
    public synchronized static boolean removeDownloadInfo(String filepath) {
        if (filepath == null || filepath.length() == 0) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            CacheDatabaseHelper helper = new CacheDatabaseHelper(AppNavigator.getCurrentActivity());
            db = helper.getWritableDatabase();
            ensureTable(db);
            // Deletes every row with this path. True is returned even when no row matched.
            db.execSQL("delete from ad_download_info where filepath=?", new Object[]{filepath});
            return true;
        } catch (SQLiteException e) {
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
