/*
 * Keeps two local records: the last position of each movie in movie_play_times, and the played
 * items in play_log. Both writers delete the old row for their key and then insert a new one. As a
 * result each movie keeps a single position, and a replayed item gets a new, highest id and comes
 * first in getPage, which reads through FavoriteManager.readPage. savePlayTime, addHistory and
 * clear are synchronized on the class, so their delete-then-insert steps don't interleave with one
 * another.
 */
package cn.telbero.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.telbero.bean.asys.MPlayTimeVo;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;

/**
 * 电影播放进度（表movie_play_times），每部电影保存最后播放的剧集和时间点；
 * 播放记录（表play_log）：同一视频再次播放时移到最前
 */
public final class PlayHistory {

    public synchronized static void savePlayTime(Long movieId, Long videoId, long playTime, long totalTime) {
        // Without a movie id there is no key, so nothing is stored.
        if (movieId == null) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = new CacheDatabaseHelper(AppNavigator.getCurrentActivity()).getWritableDatabase();
            // Deleting first keeps one row per mid: saving episode 5 at 300000 after episode 4 was
            // saved leaves only the episode 5 row.
            db.delete("movie_play_times", "mid=?", new String[]{String.valueOf(movieId)});
            ContentValues values = new ContentValues();
            values.put("mid", movieId);
            values.put("vid", videoId);
            values.put("playtime", playTime);
            values.put("totaltime", totalTime);
            // lmtime is the wall clock in milliseconds, stored as text.
            values.put("lmtime", String.valueOf(System.currentTimeMillis()));
            db.insert("movie_play_times", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /** Null when the movie has never been played. */
    public static MPlayTimeVo getPlayTime(Long movieId) {
        if (movieId == null) {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = new CacheDatabaseHelper(AppNavigator.getCurrentActivity()).getWritableDatabase();
            cursor = db.rawQuery("select vid,playtime,totaltime from movie_play_times where mid=?",
                    new String[]{String.valueOf(movieId)});
            // A movie with no saved row gives null, the same result as a null id or a read error.
            if (!cursor.moveToFirst()) {
                return null;
            }
            MPlayTimeVo vo = new MPlayTimeVo();
            // vid can be stored as null, because savePlayTime accepts a null videoId, so it is
            // checked here to stay null instead of becoming 0.
            vo.setVid(cursor.isNull(0) ? null : cursor.getLong(0));
            vo.setTime(cursor.getLong(1));
            vo.setTotaltime(cursor.getLong(2));
            return vo;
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


    public synchronized static boolean addHistory(long id, String name, String icon, String img, String url,
            int type, int fee, String createTime, String extra) {
        SQLiteDatabase db = null;
        try {
            db = new CacheDatabaseHelper(AppNavigator.getCurrentActivity()).getWritableDatabase();
            // The column is named vedioId as it stands. The old entry for the same id and type is
            // removed so the new insert becomes the newest row.
            db.delete("play_log", "vedioId=? and type=?", new String[]{String.valueOf(id), String.valueOf(type)});
            ContentValues values = new ContentValues();
            values.put("vedioId", id);
            values.put("videoName", name);
            values.put("icon", icon);
            values.put("img", img);
            values.put("url", url);
            values.put("type", type);
            values.put("fee", fee);
            values.put("upTime", createTime);
            values.put("temp1", extra);
            // This createTime is the play moment in seconds. The item's own createTime is stored
            // in upTime.
            values.put("createTime", System.currentTimeMillis() / 1000);
            // The result is false when insert returns -1 or when an exception is caught.
            return db.insert("play_log", null, values) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /** Newest first, Page.DEFAULT_PAGE_SIZE to a page. */
    public static Page<VideoInfo> getPage(int pageNo) {
        // The columns follow readPage's VideoInfo order, with upTime read as createTime and temp1
        // read as remark.
        return FavoriteManager.readPage("play_log", "vedioId,videoName,icon,img,url,type,fee,upTime,temp1,source", pageNo);
    }

    public static boolean hasHistory() {
        // True when play_log has any row at all.
        return getPage(1).getTotalCount() > 0;
    }

    public synchronized static boolean clear() {
        SQLiteDatabase db = null;
        try {
            db = new CacheDatabaseHelper(AppNavigator.getCurrentActivity()).getWritableDatabase();
            // Every row is removed, and the method reports true even when the table was already
            // empty. Only an exception gives false.
            db.delete("play_log", null, null);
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
