/*
 * Robolectric tests of radio playback from the live tab's audio page, played in the home screen's
 * player fragments. `BPlayerFragment` is expected by default, and `BVitamioPlayerFragment` once
 * the `bplayer_lib` preference is 1. `runPlayService` must run before `home()`, so that the app's
 * bind to `FMPlayService` receives a binder to a service that exists. The tests check the status
 * text, the station titles, the stream requests, play history, and unbinding on leaving.
 */
package cn.telbero.video;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.telbero.R;
import cn.telbero.activity.HomeActivity;
import cn.telbero.cache.PlayHistory;
import cn.telbero.fragment.video.fm.BPlayerFragment;
import cn.telbero.fragment.video.fm.FMPlayService;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class RadioTest {

    /**
     * Its shadow carries the bind setup and records unbound connections.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = StubServer.shared();
    }

    /**
     * The system runs the player service when the home screen binds it: its onBind gets the
     * intent the app bound with (the one it also starts the service with).
     */
    private void runPlayService() {
        // Built through Robolectric's lifecycle and created only once, before the app binds.
        FMPlayService service = Robolectric.buildService(FMPlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FMPlayService.class),
                new FMPlayService.MyFMBinder(service) {
                    @Override
                    public FMPlayService getService() {
                        // `onBind` runs on each `getService` call, with the intent the app started
                        // the service with; peeking leaves that intent queued.
                        service.onBind(shadowOf(app).peekNextStartedService());
                        return service;
                    }
                });
    }

    /** The user opens the live tab's audio page: its list of stations. */
    private static ListView stations(HomeActivity home) throws InterruptedException {
        tap(home.getWindow().getDecorView(), R.id.liveTab);
        settle(500);
        find(home.getWindow().getDecorView(), "音频直播").performClick();
        settle(200);
        // The audio page is the live tab's second page, index 1.
        return (ListView) LiveAndListsTest.livePage(home, 1);
    }

    /**
     * The loading view doubles as the status line: loading, playing, stopped.
     */
    private static String status(HomeActivity home) {
        return ((TextView) page(home).findViewById(R.id.sk_video_loadingview)).getText().toString();
    }

    /**
     * The list is loaded a second time, so its last station comes from the later page. While a
     * station plays, one play tap stops it and the next starts loading again. The next and
     * previous buttons walk the list in order: traffic, then music, then two steps back to news.
     * Leaving with back must also unbind the service.
     */
    @Test
    public void aStationPlaysPausesChangesAndIsReleasedOnLeaving() throws Exception {
        runPlayService();
        HomeActivity home = home();
        ListView stations = stations(home);
        loadMore(stations);
        assertTrue(await(() -> listShows(stations, "乡村广播")));
        clickRow(stations, "交通广播");
        reuse(home);
        assertTrue(home.getTopFragment() instanceof BPlayerFragment);
        assertTrue(awaitDialog(home.getString(R.string.wifi_noyrtconn)));
        confirm();
        assertTrue(await(() -> "正在播放...".equals(status(home))));
        assertEquals("交通广播", ((TextView) page(home).findViewById(R.id.video_player_title)).getText().toString());
        assertTrue(await(() -> server.lastRequest("audio/traffic.m3u8") != null));
        assertEquals("交通广播", ((cn.telbero.bean.video.VideoInfo) PlayHistory.getPage(1).getResult().get(0)).getName());

        tap(page(home), R.id.video_player_play_video);
        // The status changes on the tap itself, with no wait.
        assertEquals("已经停止...", status(home));
        tap(page(home), R.id.video_player_play_video);
        assertEquals("正在加载...", status(home));

        tap(page(home), R.id.video_player_next_video);
        assertEquals("音乐广播", ((TextView) page(home).findViewById(R.id.video_player_title)).getText().toString());
        assertTrue(await(() -> server.lastRequest("audio/music.m3u8") != null));
        tap(page(home), R.id.video_player_pre_video);
        tap(page(home), R.id.video_player_pre_video);
        assertEquals("新闻广播", ((TextView) page(home).findViewById(R.id.video_player_title)).getText().toString());
        // on to the station of the page loaded later
        for (int i = 0; i < 5; i++) {
            tap(page(home), R.id.video_player_next_video);
        }
        assertEquals("乡村广播", ((TextView) page(home).findViewById(R.id.video_player_title)).getText().toString());

        home.onBackPressed();
        assertFalse(home.getTopFragment() instanceof BPlayerFragment);
        // A non-empty list shows that the service connection was unbound when the player fragment
        // went away.
        assertFalse(shadowOf(app).getUnboundServiceConnections().isEmpty());
    }

    /**
     * With the `bplayer_lib` preference set to 1, the other fragment plays and its own pause and
     * resume are checked. A station whose stream URL is the server's `audio/gone.m3u8` must then
     * show the failure text and be reported with its id, 199.
     */
    @Test
    public void theServersOtherRadioPlayerPausesItsOwnPlayerAndSaysWhenAStationFails() throws Exception {
        cn.telbero.utils.PrefsUtils.putValue(app, "bplayer_lib", 1);
        runPlayService();
        HomeActivity home = home();
        clickRow(stations(home), "交通广播");
        reuse(home);
        assertTrue(home.getTopFragment() instanceof cn.telbero.fragment.video.fm.BVitamioPlayerFragment);
        assertTrue(awaitDialog(home.getString(R.string.local_net_mobile)));
        confirm();
        TextView state = (TextView) page(home).findViewById(R.id.p3_loadtext);
        assertTrue(await(() -> "正在播放...".equals(state.getText().toString())));
        cn.telbero.widget.IVideoView player = (cn.telbero.widget.IVideoView) page(home).findViewById(R.id.videopalyer_surface);
        tap(page(home), R.id.p3_play_play_start);
        long at = player.getCurrentPosition();
        settle(500);
        // While paused, the position must not move over 500 ms.
        assertEquals(at, player.getCurrentPosition());
        tap(page(home), R.id.p3_play_play_start);
        settle(500);
        assertTrue(player.getCurrentPosition() > at);

        // a station whose stream is gone
        home.onBackPressed();
        cn.telbero.bean.video.VideoInfo gone = new cn.telbero.bean.video.VideoInfo();
        gone.setId(199L);
        gone.setName("停播电台");
        gone.setUrl(server.base() + "audio/gone.m3u8");
        // The station is opened directly after leaving the player, not from the list.
        home.navigate(90009, gone);
        assertTrue(awaitDialog(home.getString(R.string.local_net_mobile)));
        confirm();
        TextView goneState = (TextView) page(home).findViewById(R.id.p3_loadtext);
        assertTrue(await(() -> "加载失败".equals(goneState.getText().toString())));
        assertTrue(await(() -> server.lastRequest("exception") != null && "199".equals(server.lastRequest("exception").get("id"))));
    }
}
