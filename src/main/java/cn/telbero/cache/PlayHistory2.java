package cn.telbero.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;

/**
 * 播放记录（表play_log）：同一视频再次播放时移到最前
 */
public final class PlayHistory2 {

    public synchronized static boolean addHistory(long id, String name, String icon, String img, String url,
            int type, int fee, String createTime, String extra) {
        SQLiteDatabase db = null;
        try {
            db = new CacheDatabaseHelper(AppNavigator.getCurrentActivity()).getWritableDatabase();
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
            values.put("createTime", System.currentTimeMillis() / 1000);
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
        return FavoriteManager.readPage("play_log", "vedioId,videoName,icon,img,url,type,fee,upTime,temp1,source", pageNo);
    }

    public static boolean hasHistory() {
        return getPage(1).getTotalCount() > 0;
    }

    public synchronized static boolean clear() {
        SQLiteDatabase db = null;
        try {
            db = new CacheDatabaseHelper(AppNavigator.getCurrentActivity()).getWritableDatabase();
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
