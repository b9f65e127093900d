/*
 * Keeps a most-recent-first list of search keywords in the search_log table of the cache database,
 * capped at MAX rows. getKeywords reads every row by descending id. addKeyword checks that list,
 * deletes any older copy of the keyword, inserts it again so it gets the highest id, then trims
 * the table. Each call opens its own database through CacheDatabaseHelper on the current activity
 * and closes it before returning.
 */
package cn.telbero.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.telbero.utils.AppNavigator;

/**
 * 搜索记录（表search_log），最近的在前，最多保留MAX条
 */
public final class SearchHistory {

    private static final int MAX = 20;

    public static List<String> getKeywords() {
        List<String> keywords = new ArrayList<String>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = new CacheDatabaseHelper(AppNavigator.getCurrentActivity()).getWritableDatabase();
            // Sorting by id puts the newest first, because a repeated keyword is re-inserted
            // rather than updated.
            cursor = db.rawQuery("select keyword from search_log order by id desc", null);
            while (cursor.moveToNext()) {
                keywords.add(cursor.getString(0));
            }
        } catch (Exception e) {
            // Rows read before a failure are still returned; a failure before the query gives an
            // empty list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return keywords;
    }

    /**
     * Moves the keyword to the front. Returns whether the list changed, i.e. it wasn't already the
     * newest.
     */
    public synchronized static boolean addKeyword(String keyword) {
        List<String> keywords = getKeywords();
        if (!keywords.isEmpty() && keywords.get(0).equals(keyword)) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = new CacheDatabaseHelper(AppNavigator.getCurrentActivity()).getWritableDatabase();
            // Deleting first keeps each keyword at most once, so searching "a", "b", "a" leaves
            // "a" then "b".
            db.execSQL("delete from search_log where keyword=?", new Object[]{keyword});
            db.execSQL("insert into search_log (keyword) values (?)", new Object[]{keyword});
            // Keeps the MAX highest ids; with MAX 20, a 21st distinct keyword drops the oldest.
            db.execSQL("delete from search_log where id not in (select id from search_log order by id desc limit ?)",
                    new Object[]{MAX});
            return true;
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
