/*
 * Keeps local favourites in the collect_log table, with one row per content id (pId) and type. The
 * overloads for news, movies and UGC posts map their object onto the stored values and call the
 * synchronized core insert, which refuses a pair that is already saved. The news and UGC overloads
 * then show a toast with the outcome. readPage returns pages newest first as VideoInfo, and
 * PlayHistory also uses it for its own table. Every method opens its own database through
 * CacheDatabaseHelper and closes it before returning.
 */
package cn.telbero.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.telbero.bean.asys.MovieInfo;
import cn.telbero.bean.news.News;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;

/**
 * 本地收藏（表collect_log），一条收藏由内容id(pId)和类型确定
 */
public final class FavoriteManager {

    /** 电影的收藏类型 */
    public static final int TYPE_MOVIE = 801;
    /** UGC的收藏类型 */
    public static final int TYPE_UGC = 3201;

    /**
     * Returns false when the item is already a favourite or can't be saved.
     */
    public synchronized static boolean addFavorite(long id, String name, String icon, String img, String url,
            int type, Integer fee, String createTime, String remark, String source) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = new CacheDatabaseHelper(AppNavigator.getCurrentActivity()).getWritableDatabase();
            cursor = db.rawQuery("select id from collect_log where pId=? and type=?",
                    new String[]{String.valueOf(id), String.valueOf(type)});
            // A row already present for the same pId and type means the item is already a
            // favourite, so nothing is inserted. The finally block still closes the cursor and the
            // database.
            if (cursor.moveToFirst()) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put("pId", id);
            values.put("name", name);
            values.put("icon", icon);
            values.put("img", img);
            values.put("url", url);
            values.put("remark", remark);
            values.put("type", type);
            values.put("createTime", createTime);
            // insertTime is the wall clock in milliseconds stored as text. Reading back orders by
            // row id, not by this value.
            values.put("insertTime", String.valueOf(System.currentTimeMillis()));
            // A null fee is stored as 0, so every favourite has a numeric fee.
            values.put("fee", fee == null ? 0 : fee);
            values.put("temp1", source);
            // SQLiteDatabase.insert returns -1 when the row can't be written, which gives false
            // here.
            return db.insert("collect_log", null, values) != -1;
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
    }

    /** A news item keeps its own type (6 text, 7 topic, 8 video, 9 images; none counts as 6). */
    public static void addFavorite(News news) {
        if (news == null || news.getId() == null) {
            return;
        }
        int type = news.getType() == null ? 6 : news.getType();
        // News favourites store no img and a fee of 0. The toast tells the user whether the item
        // was added.
        toast(addFavorite(news.getId(), news.getTitle(), news.getIcon(), null, news.getUrl(), type, 0,
                news.getCreateTime(), news.getRemark(), news.getSource()));
    }

    public static boolean addFavorite(MovieInfo movie) {
        if (movie == null || movie.getId() == null) {
            return false;
        }
        // Movies store no img, url or source, and a null movie fee becomes 0 in the core insert.
        // This overload shows no toast and returns the result instead.
        return addFavorite(movie.getId(), movie.getName(), movie.getIcon(), null, null, TYPE_MOVIE, movie.getFee(),
                movie.getCreateTime(), movie.getRemark(), null);
    }

    /** Stored so that VideoInfo.toUgc() gives the post back: title as name, author name as source. */
    public static void addFavorite(UgcInfo ugc) {
        if (ugc == null || ugc.getId() == null) {
            return;
        }
        toast(addFavorite(ugc.getId(), ugc.getTitle(), ugc.getIcon(), null, ugc.getUrl(), TYPE_UGC, 0,
                ugc.getCreateTime(), ugc.getRemark(), ugc.getName()));
    }

    private static void toast(boolean added) {
        // Any false result, from a duplicate or a failed write, shows the already-collected
        // message.
        DialogUtils.showToast(added ? "收藏成功" : "您已经收藏过了");
    }

    /** Newest first, Page.DEFAULT_PAGE_SIZE to a page. */
    public static Page<VideoInfo> getPage(int pageNo) {
        // The column order matches readPage's ten VideoInfo values, and temp1 holds the source
        // saved by the core insert.
        return readPage("collect_log", "pId,name,icon,img,url,type,fee,createTime,remark,temp1", pageNo);
    }

    /**
     * A page of a video table, newest row first; columns names the ten VideoInfo values (id, name,
     * icon, img, url, type, fee, createTime, remark, source) in that order.
     */
    static Page<VideoInfo> readPage(String table, String columns, int pageNo) {
        Page<VideoInfo> page = new Page<VideoInfo>();
        page.setPageNo(pageNo);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = new CacheDatabaseHelper(AppNavigator.getCurrentActivity()).getWritableDatabase();
            cursor = db.rawQuery("select count(*) from " + table, null);
            // A count query with no row gives a total of 0.
            page.setTotalCount(cursor.moveToFirst() ? cursor.getInt(0) : 0);
            // This cursor is closed before the variable is reused, because finally only closes the
            // cursor it holds last.
            cursor.close();
            // Page size and offset are taken from the Page after its number is set. Ordering by id
            // descending puts the last inserted row first, so a delete-then-insert, as PlayHistory
            // does, moves an item to the front.
            cursor = db.rawQuery("select " + columns + " from " + table + " order by id desc limit ? offset ?",
                    new String[]{String.valueOf(page.getPageSize()), String.valueOf(page.getFirst())});
            List<VideoInfo> list = new ArrayList<VideoInfo>();
            while (cursor.moveToNext()) {
                // Indexes 0 to 9 depend on the order of the columns string passed in, so a caller
                // must list its columns in VideoInfo's order.
                list.add(new VideoInfo(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9)));
            }
            page.setResult(list);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return page;
    }

    public static boolean hasFavorites() {
        // Reads the first page and checks the total, so any favourite in the table gives true.
        return getPage(1).getTotalCount() > 0;
    }

    public synchronized static boolean remove(Long id, int type) {
        // Deletes the favourite matching both id and type. It returns true only when a row was
        // removed, so removing something that isn't saved gives false.
        return delete("pId=? and type=?", new String[]{String.valueOf(id), String.valueOf(type)});
    }

    public synchronized static boolean clearAll() {
        // A null where clause deletes every row, and the result is true only if at least one row
        // existed.
        return delete(null, null);
    }

    private static boolean delete(String where, String[] args) {
        SQLiteDatabase db = null;
        try {
            db = new CacheDatabaseHelper(AppNavigator.getCurrentActivity()).getWritableDatabase();
            return db.delete("collect_log", where, args) > 0;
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
