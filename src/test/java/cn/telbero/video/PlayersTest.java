/*
 * Robolectric tests that drive the app's player activities through their screens and check what
 * they show and the requests the app sends. Every test starts the app and opens a player, then
 * works its controls: program reminders, comments, the channel list, pause and seek, and a failing
 * source. Before each test the shared server is fetched, and checks read `lastRequest(name)`,
 * which is null until such a request has arrived, then a named parameter of it. Only the second
 * test calls `onWifi`, and it is the only one that awaits no `no_wifi_hint` dialog.
 */
package cn.telbero.video;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.telbero.R;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.PlayerRtmpActivity;
import cn.telbero.activity.PlayerVtmActivity;
import cn.telbero.cache.PlayHistory;
import cn.telbero.cache.PlayTimeRecorder;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PlayersTest {

    /**
     * Read through `lastRequest(...).get(param)` to check the parameters the app sent.
     */
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = StubServer.shared();
    }

    /** The device is on Wi-Fi. */
    static void onWifi() {
        // Sets the active network to a connected Wi-Fi network of type `TYPE_WIFI`, so the app
        // finds Wi-Fi when it asks the `ConnectivityManager`.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The user touches the picture: the player's controls show. */
    static void showControls(Activity player) {
        // Touches only while the panel is hidden, so a second call sends no further touch.
        if (player.findViewById(R.id.control_panel).getVisibility() != View.VISIBLE) {
            // A single `ACTION_DOWN` event at (10, 10), with down and event times 0 and no meta
            // state.
            player.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
    }

    /** The title the player shows. */
    static String title(Activity player) {
        return ((TextView) player.findViewById(R.id.live_text)).getText().toString();
    }

    /** The player has buffered and shows its controls. */
    static boolean playing(Activity player) {
        // Judged from the cover image alone: `GONE` counts as playing, and the control panel is
        // not checked.
        return player.findViewById(R.id.cover_image).getVisibility() == View.GONE;
    }

    /**
     * Logged in and not on Wi-Fi, opening a channel from the first live page should open
     * `PlayerVtmActivity` behind the no-Wi-Fi dialog. Play should be requested for id 1. A program
     * reminder should be sent and kept locally, and a posted comment should show in the list.
     * Switching channels should ask first, then load the other channel's stream.
     */
    @Test
    public void aLiveChannelPlaysWithItsScheduleRemindersChannelsAndComments() throws Exception {
        loggedIn("zhangsan", "zs123456");
        HomeActivity home = startApp();
        tap(home.getWindow().getDecorView(), R.id.liveTab);
        settle(500);
        clickRow(LiveAndListsTest.livePage(home, 0), "新闻频道");
        Activity player = next(home);
        assertTrue(player instanceof PlayerVtmActivity);
        assertTrue(awaitDialog(player.getString(R.string.no_wifi_hint)));
        confirm();
        assertTrue(await(() -> playing(player)));
        assertEquals("新闻频道", title(player));
        // The null check lets `await` keep polling before the first play request has arrived.
        assertTrue(await(() -> "1".equals(server.lastRequest("play") == null ? null : server.lastRequest("play").get("id"))));
        // The first entry of history page 1 is expected to be the channel just opened.
        assertEquals("新闻频道", ((cn.telbero.bean.video.VideoInfo) PlayHistory.getPage(1).getResult().get(0)).getName());

        View screen = player.getWindow().getDecorView();
        showControls(player);
        tap(screen, R.id.program_button);
        ListView info = (ListView) player.findViewById(R.id.info_list_view);
        assertTrue(await(() -> listShows(info, "午间新闻")));
        clickRow(info, "午间新闻");
        assertTrue(dialogShows("确定要设置定时 12:00 通知您吗"));
        confirm();
        assertTrue(await(() -> server.lastRequest("mobile?reqNo=3130101") != null));
        // The reminder carries the channel id "1" that the play request used.
        assertEquals("1", server.lastRequest("mobile?reqNo=3130101").get("mid"));
        // Reminder times are recorded under the channel id as a long, here 1L.
        assertTrue(PlayTimeRecorder.getRecordedTimes(1L).contains("12:00"));

        showControls(player);
        tap(screen, R.id.info_button);
        // No comments exist yet, so the empty-list text must show before posting.
        assertTrue(await(() -> shows(player, "暂无相关评论信息")));
        type(screen, R.id.comment_input, "直播画面很清晰");
        tap(screen, R.id.comment_button);
        assertTrue(await(() -> listShows(info, "直播画面很清晰")));
        // After posting, the comments request is expected to carry `reload` "2".
        assertEquals("2", server.lastRequest("user/comments").get("reload"));

        showControls(player);
        tap(screen, R.id.list_button);
        ListView channels = (ListView) player.findViewById(R.id.live_list_view);
        clickRow(channels, "都市频道");
        assertTrue(dialogShows("确定要切换到 【都市频道】 频道吗"));
        confirm();
        assertEquals("都市频道", title(player));
        assertTrue(await(() -> server.lastRequest("live/city.m3u8") != null));
    }

    /**
     * On Wi-Fi, no network dialog is awaited. After the ad, the seek bar's max is 5000, and a tap
     * on play pauses and the next tap resumes. Seeking to 4000 lets the video run to its end, and
     * then the next video is requested and played.
     */
    @Test
    public void aVideoPlaysToItsEndAndOnWifiTheNextOneFollows() throws Exception {
        onWifi();
        HomeActivity home = startApp();
        home.navigate(90008, 21L);
        ListView list = (ListView) page(home).findViewById(R.id.xlist_view);
        assertTrue(await(() -> listShows(list, "新闻回看：晚间新闻")));
        clickRow(list, "新闻回看：晚间新闻");
        Activity player = next(home);
        // the index's video ad plays first
        playAndroidVideo((android.widget.VideoView) player.findViewById(R.id.ad_video_view));
        assertTrue(await(() -> playing(player)));
        assertEquals(5000, ((android.widget.SeekBar) player.findViewById(R.id.player_control_seek_bar)).getMax());
        // one tap pauses, the next plays
        cn.telbero.widget.IVideoView video = (cn.telbero.widget.IVideoView) player.findViewById(R.id.video_view);
        tap(player.getWindow().getDecorView(), R.id.play_button);
        long at = video.getCurrentPosition();
        settle(300);
        // A paused player must not advance, so the position read 300 ms earlier is unchanged.
        assertEquals(at, video.getCurrentPosition());
        tap(player.getWindow().getDecorView(), R.id.play_button);
        settle(300);
        assertTrue(video.getCurrentPosition() > at);
        // the user drags the seek bar near the end
        android.widget.SeekBar seek = (android.widget.SeekBar) player.findViewById(R.id.player_control_seek_bar);
        // The listener is called directly with fromUser true, as a drag would call it; 4000 of the
        // bar's 5000 leaves little to play.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 4000, true);
        assertTrue(((cn.telbero.widget.IVideoView) player.findViewById(R.id.video_view)).getCurrentPosition() >= 4000);

        // The title changes only once the rest of the video has played and the next one has
        // opened.
        assertTrue(await(() -> "新闻回看：周末专题".equals(title(player))));
        assertEquals("2003", server.lastRequest("play!next").get("id"));
        assertTrue(await(() -> server.lastRequest("video/weekend.mp4") != null));
    }

    /**
     * A hand-built video whose URL is the server's `video/gone.mp4` is opened directly. With no
     * login, commenting is expected to give a toast. The failure should be reported with id 2999,
     * and the player should close and open `PlayerRtmpActivity`. That activity runs a
     * `ProgressUpdateThread` only while it is open.
     */
    @Test
    public void mediaThatCantBeOpenedIsReportedAndACommentNeedsALogin() throws Exception {
        HomeActivity home = startApp();
        cn.telbero.bean.video.VideoInfo gone = new cn.telbero.bean.video.VideoInfo();
        gone.setId(2999L);
        gone.setName("已下线的视频");
        gone.setType(0);
        gone.setUrl(server.base() + "video/gone.mp4");
        cn.telbero.utils.PlayerIntentUtils.openVideo(gone);
        Activity player = next(home);
        playAndroidVideo((android.widget.VideoView) player.findViewById(R.id.ad_video_view));
        assertTrue(awaitDialog(player.getString(R.string.no_wifi_hint)));
        confirm();
        View screen = player.getWindow().getDecorView();
        tap(screen, R.id.info_button);
        type(screen, R.id.comment_input, "想评论");
        tap(screen, R.id.comment_button);
        // No `loggedIn` call precedes this, so the comment is refused with this toast.
        assertEquals("您尚未登录", ShadowToast.getTextOfLatestToast());

        // The failure report must name this video's id, 2999.
        assertTrue(await(() -> server.lastRequest("exception") != null && "2999".equals(server.lastRequest("exception").get("id"))));
        assertTrue(await(player::isFinishing));
        // The activity started by the closing player, not by home.
        Activity rtmp = next(player);
        assertTrue(rtmp instanceof PlayerRtmpActivity);
        assertTrue(awaitDialog(rtmp.getString(R.string.no_wifi_hint)));
        confirm();
        assertTrue(await(() -> threadServes(rtmp, "ProgressUpdateThread")));
        rtmp.finish();
        // After `finish` no such thread may remain, so the activity does not leave its progress
        // thread running.
        assertTrue(await(() -> !threadServes(rtmp, "ProgressUpdateThread")));
    }
}
