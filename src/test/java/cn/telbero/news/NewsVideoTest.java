/*
 * Opens the two kinds of video news from the home screen's recommended list. A video headline
 * starts NewsVtmPlayerActivity: the test checks its text, related items and headline width,
 * answers the mobile-network prompt, and sees the player close after the video is requested and
 * its progress thread stop. A video news page instead opens a player activity carrying the video's
 * url.
 */
package cn.telbero.news;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.telbero.R;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.NewsVtmPlayerActivity;
import cn.telbero.fragment.news.NewsVideoShowFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NewsVideoTest {

    @Before
    public void server() throws Exception {
        // Called only for its effect; the returned server is not kept.
        StubServer.shared();
    }

    @Test
    public void aNewsVideoPlaysWithItsHeadlinesAndRelatedNewsAndEnds() throws Exception {
        HomeActivity home = startApp();
        clickRow(NewsPagesTest.recommended(home), "视频：城市夜景延时摄影");
        Activity player = next(home);
        assertTrue(player instanceof NewsVtmPlayerActivity);

        assertTrue(await(() -> shows(player, "灯火辉煌的城市夜景。")));
        assertTrue(shows(player, "视频：雪后山城美景"));
        // The first headline item sits two levels down in the gallery, and its layout width must
        // equal the news_item_headlines_width dimension in pixels.
        View headline = ((ViewGroup) ((ViewGroup) player.findViewById(R.id.nplay_hot_gallery)).getChildAt(0)).getChildAt(0);
        assertEquals(player.getResources().getDimensionPixelSize(R.dimen.news_item_headlines_width), headline.getLayoutParams().width);
        // on a mobile network the player asks first
        assertTrue(awaitDialog(player.getString(R.string.news_play_no_wifi)));
        confirm();
        assertTrue(await(player::isFinishing));
        // Confirming ends the player, and by then StubServer must have recorded a request for the
        // video file.
        assertTrue(StubServer.shared().lastRequest("video/night.mp4") != null);
        // its progress timer ends with it
        assertTrue(await(() -> !threadServes(player, "NewsProgressThread")));
    }

    @Test
    public void aVideoNewsPageOpensThePlayerWithItsAddress() throws Exception {
        HomeActivity home = startApp();
        clickRow(NewsPagesTest.recommended(home), "视频新闻：冬运会精彩瞬间");
        assertTrue(home.getTopFragment() instanceof NewsVideoShowFragment);
        assertTrue(await(() -> shows(page(home), "冬运会上的精彩瞬间回顾。")));
        tap(page(home), R.id.videoPlay);
        Activity player = next(home);
        // Only the class name prefix is checked, so any activity whose simple name starts with
        // Player passes.
        assertTrue(player.getClass().getSimpleName().startsWith("Player"));
        assertTrue(player.getIntent().getStringExtra("url").endsWith("video/winter.mp4"));
    }
}
