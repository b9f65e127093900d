/*
 * Caches string payloads in data_tmp keyed by an integer type, with inserttime stored as epoch
 * seconds. saveCacheData keeps one row per type by updating the first row it finds or inserting a
 * new one. getCacheData reads that row back and flags it invalid when it is older than a timeout,
 * which by default is the app's cache timeout. The clear methods delete rows by type and age, by
 * type 301, or all rows. Every call opens its own writable database and closes it in finally, so
 * no connection is shared between calls.
 */
package cn.telbero.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.telbero.bean.other.CacheData;
import cn.telbero.utils.AppNavigator;

/**
 * 临时数据缓存类
 *
 */
public final class DataTmpCache {

    /**
     * 获取指定类型下缓存数据
     *
     * @param type 数据类型
     * @return 返回缓存数据，无缓存时返回null
     */
    public static CacheData getCacheData(int type) {
        // The timeout comes from the application object at each call, so changes to it apply to
        // the next read.
        return getCacheData(type, AppNavigator.getYrtApp().getCacheTimeout());
    }

    /**
     * 获取指定类型下缓存数据
     *
     * @param type 数据类型
     *
     * @param limitSeconds
     *            缓存有效限制（秒），小于0时不判断过期
     * @return 返回缓存数据，无缓存时返回null
     */
    public static CacheData getCacheData(int type, long limitSeconds) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            CacheDatabaseHelper helper = new CacheDatabaseHelper(AppNavigator.getCurrentActivity());
            db = helper.getWritableDatabase();
            // Only the first row returned is used. If several rows share a type, the order of rows
            // is not fixed by this query.
            cursor = db.rawQuery("select inserttime,data,loadTime from data_tmp where type=? ", new String[]{String.valueOf(type)});
            while (cursor.moveToNext()) {
                CacheData data = new CacheData();
                String dataString = cursor.getString(1);
                // A missing payload, or one shorter than two characters after trimming, counts as
                // no cache and returns null rather than an empty object.
                if (dataString == null || dataString.trim().length() < 2) {
                    return null;
                }
                data.setData(dataString);
                // With a negative limit the age check is skipped, so any stored payload is
                // returned as valid.
                if (limitSeconds < 0) {
                    data.setInvalid(false);
                    return data;
                }
                long inserttime = cursor.getLong(0);
                // Example: inserttime 1000, now 1300 seconds and limit 300 give 300 < 300, which
                // is false, so the data is marked invalid. The data is still returned and the
                // caller decides whether to use it.
                if (((System.currentTimeMillis() / 1000) - inserttime) < limitSeconds) {
                    data.setInvalid(false);
                } else {
                    data.setInvalid(true);
                }
                return data;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures, including a missing table, are printed and reported as null, just like an
            // empty cache.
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

    /**
     * 保存缓存数据，如果type指定缓存数据已经存在，那么将更新inserttime和data
     *
     * @param type 数据类型
     * @param data 数据
     * @return 是否保存成功
     */
    public synchronized static boolean saveCacheData(int type, String data) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        int id = 0;
        try {
            // Seconds rather than milliseconds, matching the comparison in getCacheData.
            long insertTime = System.currentTimeMillis() / 1000;
            CacheDatabaseHelper helper = new CacheDatabaseHelper(AppNavigator.getCurrentActivity());
            db = helper.getWritableDatabase();
            cursor = db.rawQuery("select id from data_tmp where type=? ", new String[]{String.valueOf(type)});
            // Same pattern as elsewhere: at most one iteration, then either an update and return,
            // or a break to the insert.
            while (cursor.moveToNext()) {
                id = cursor.getInt(0);
                cursor.close();
                if (id > 0) {
                    // loadTime is left untouched on update, and the insert below never sets it.
                    db.execSQL("update data_tmp set inserttime=?,data=? where id=?",
                            new Object[]{insertTime, data, id});
                    return true;
                }
                break;
            }
            // Closes the cursor before the insert. The finally block closes it again, which does
            // nothing.
            cursor.close();
            db.execSQL("insert into data_tmp(type,inserttime,data)values(?,?,?)",
                    new Object[]{type, insertTime, data});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    /**
     * 清理inserttime早于指定值的类型2和类型4缓存数据
     *
     * @return 是否清理成功
     */
    public static boolean clearExpiredData(String condition) {
        SQLiteDatabase db = null;
        try {
            CacheDatabaseHelper helper = new CacheDatabaseHelper(AppNavigator.getCurrentActivity());
            db = helper.getWritableDatabase();
            // The condition is bound as text against the int-declared inserttime column. SQLite's
            // integer affinity converts numeric text such as "5000" to a number before comparing.
            db.execSQL("delete from data_tmp where type=? and inserttime<?",
                    new Object[]{2, condition});
            db.execSQL("delete from data_tmp where type=? and inserttime<?",
                    new Object[]{4, condition});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    /**
     * 清理301数据
     *
     * @return 清理结果
     */
    public static boolean clearType301Data() {
        SQLiteDatabase db = null;
        try {
            CacheDatabaseHelper helper = new CacheDatabaseHelper(AppNavigator.getCurrentActivity());
            db = helper.getWritableDatabase();
            // Removes every type 301 row regardless of its age.
            db.execSQL("delete from data_tmp where type=?", new Object[]{301});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    /**
     * 清理全部缓存
     *
     * @return 是否清理成功
     */
    public static boolean clearAllData() {
        SQLiteDatabase db = null;
        try {
            CacheDatabaseHelper helper = new CacheDatabaseHelper(AppNavigator.getCurrentActivity());
            db = helper.getWritableDatabase();
            // Deletes all rows of every type, but the table and its autoincrement counter remain.
            db.execSQL("delete from data_tmp ", new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    /**
     * 返回类型2的缓存数据，不判断过期
     *
     * @return 缓存的数据字符串，无缓存时返回null
     */
    public static String getCachedString() {
        // Passing -1 disables the expiry check, so any stored type 2 payload is returned whatever
        // its age.
        CacheData cacheData = getCacheData(2, -1);
        return cacheData == null ? null : cacheData.getData();
    }

}
