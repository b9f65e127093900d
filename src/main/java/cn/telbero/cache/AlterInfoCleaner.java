/*
 * Deletes alert rows in alter_info whose appver is not 100, opening and closing the cache database
 * for this single statement.
 */
package cn.telbero.cache;

import android.database.sqlite.SQLiteDatabase;

import cn.telbero.utils.AppNavigator;

/**
 * 提示信息清理执行类
 */
public final class AlterInfoCleaner {

    /**
     * 清理appver不为100的提示信息
     *
     * @return 返回清理结果
     */
    public static boolean clearOutdatedAlterInfo() {
        AppNavigator.getDefaultLimit();
        SQLiteDatabase db = null;
        try {
            CacheDatabaseHelper helper = new CacheDatabaseHelper(AppNavigator.getCurrentActivity());
            db = helper.getWritableDatabase();
            // In SQL, NULL != 100 is not true, so rows whose appver is NULL survive this delete.
            db.execSQL("delete from alter_info where appver!=?", new Object[]{100});
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing alter_info table, is printed and reported as false.
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }
}
