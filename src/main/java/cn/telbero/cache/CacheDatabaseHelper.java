/*
 * Opens the app's SQLite cache database, yrt340.db at schema version 2, and defines its ten
 * tables: viewing history, favourites, search terms, temporary data, preferences, play counts,
 * movie and video resume points, alerts and messages. onCreate creates each table with IF NOT
 * EXISTS. onUpgrade drops only data_tmp and search_log and then reruns onCreate, so those two come
 * back empty while every other table keeps its rows and its old columns. The other classes in this
 * package build a new helper for every call and close the database afterwards.
 */
package cn.telbero.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CacheDatabaseHelper extends SQLiteOpenHelper {

    public CacheDatabaseHelper(Context context) {
        // The null factory gives default cursors. When the file on disk has a lower version than
        // 2, the first getWritableDatabase call runs onUpgrade.
        super(context, "yrt340.db", null, 2);
    }

    /**
     * Runs only when the database file is first created. Because every statement uses IF NOT
     * EXISTS, onUpgrade can also call it to recreate just the tables it dropped.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 建立观影信息表
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS play_log (id integer primary key autoincrement,movieId int(8),vedioId int(8),videoName varchar(80),icon varchar(80),img varchar(100),source varchar(64),url varchar(200),type int,upTime varchar(30),fee int(4),temp1 varchar(300),createTime int(8))");

		/* 建立收藏表 */
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS collect_log (id integer primary key autoincrement,pId int(8),oid int(8),name varchar(120),icon varchar(256),img varchar(100),url varchar(256),remark varchar(1200),type int,createTime varchar(20),insertTime varchar(20),fee int(4),temp1 varchar(300))");

		/* 建立搜索记录表 */
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS search_log (id integer primary key autoincrement,keyword varchar(40))");

		/* 建立临时数据缓存表 */
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS data_tmp (id integer primary key autoincrement,type int,inserttime int,data varchar(1600),loadTime int)");

		/* 建立喜好信息表 */
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS like_info (type int,mid int(8),inserttime int)");


		/* 建立播放次数更新信息表 */
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS play_times (liveid int(8),playtimes varchar(2000),inserttime int)");

		/* 建立电影播放时间点信息表 */
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS movie_play_times (id integer primary key autoincrement,mid int(8),vid int(8),playtime int(8),totaltime int(8),lmtime varchar(18))");

		/* 建立视频播放时间点信息表 */
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS video_play_times (id integer primary key autoincrement,vid int(8),playtime int(8),totaltime int(8),lmtime varchar(18))");
        /* 建立提示信息表 */
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS alter_info (id integer primary key autoincrement,info varchar(300),isrepeat int(4),appver int(4),lmtime varchar(18))");
        /* 建立消息记录表 */
        sqLiteDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS msg_log (id integer primary key autoincrement,title varchar(80),info varchar(300),linkType int,link varchar(128),img varchar(64),showType int,lmtime varchar(18))");

    }

    /**
     * The old version (i) and new version (i1) are ignored, so an upgrade from any version does
     * the same two drops.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS data_tmp");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS search_log");
        // Tables that were not dropped are skipped here. Columns added later to their CREATE
        // statements therefore never reach databases that already exist.
        onCreate(sqLiteDatabase);
    }
}
