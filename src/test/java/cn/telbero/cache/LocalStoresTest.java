/*
 * Checks the local stores directly, without screens: favourites keyed by item id and type, play
 * history paged ten at a time, search keywords, recorded programme times beside a cached schedule,
 * and resume points for episodes. Each test writes through a store's static methods and reads back
 * through the same store, after setup has given AppNavigator a started activity.
 */
package cn.telbero.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.testing.AppTestRunner;
import cn.telbero.utils.AppNavigator;

@RunWith(AppTestRunner.class)
public class LocalStoresTest {

    @Before
    public void screen() {
        AppNavigator.onActivityChanged(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void aFavouriteIsKeptOncePerItemAndTypeNewestFirstUntilRemoved() {
        // Id 7 is added with two types and both are kept. Repeating the first id and type returns
        // false.
        assertTrue(FavoriteManager.addFavorite(7L, "晚间新闻", "i.png", "", "v.m3u8", 1, 0, "2026-12-16", "", ""));
        assertTrue(FavoriteManager.addFavorite(7L, "同号电影", "m.png", "", null, 801, 0, "2026-12-16", "", ""));
        assertFalse(FavoriteManager.addFavorite(7L, "晚间新闻", "i.png", "", "v.m3u8", 1, 0, "2026-12-16", "", ""));

        // Pages list the newest first, so the type 801 entry added second comes back on top.
        VideoInfo first = FavoriteManager.getPage(1).getResult().get(0);
        assertEquals("同号电影", first.getName());
        assertEquals(801, first.getType());
        assertTrue(FavoriteManager.remove(7L, 801));
        // Removing by id and type leaves only the other entry with the same id.
        assertEquals(1, FavoriteManager.getPage(1).getTotalCount());
        assertTrue(FavoriteManager.clearAll());
        assertFalse(FavoriteManager.hasFavorites());
    }

    @Test
    public void historyPagesTenAtATimeAndAReplayMovesToTheFront() {
        for (long id = 1; id <= 12; id++) {
            PlayHistory.addHistory(id, "视频" + id, null, null, "u" + id, 0, 0, null, null);
        }
        // Replaying id 3 adds no thirteenth entry but moves it to the front.
        PlayHistory.addHistory(3L, "视频3", null, null, "u3", 0, 0, null, null);

        assertEquals(12, PlayHistory.getPage(1).getTotalCount());
        // With 12 entries, page 1 holds 10 and page 2 the remaining 2.
        assertEquals(10, PlayHistory.getPage(1).getResult().size());
        assertEquals(Long.valueOf(3), PlayHistory.getPage(1).getResult().get(0).getId());
        assertEquals(2, PlayHistory.getPage(2).getResult().size());
        assertTrue(PlayHistory.clear());
        assertFalse(PlayHistory.hasHistory());
    }

    @Test
    public void aSearchedWordComesFirstAndOnlyAChangeIsReported() {
        assertTrue(SearchHistory.addKeyword("供暖"));
        assertTrue(SearchHistory.addKeyword("公交"));
        // Re-adding the word already at the front returns false. Adding one further back moves it
        // to the front and returns true.
        assertFalse(SearchHistory.addKeyword("公交"));
        assertTrue(SearchHistory.addKeyword("供暖"));
        assertEquals(Arrays.asList("供暖", "公交"), SearchHistory.getKeywords());
    }

    @Test
    public void programmeMarksAreKeptOnceEachBesideTheCachedSchedule() {
        assertNull(PlayTimeRecorder.getRecordedTimes(5L));
        PlayTimeRecorder.savePlayTime(5L, "19:00");
        PlayTimeRecorder.savePlayTime(5L, "21:30");
        PlayTimeRecorder.savePlayTime(5L, "19:00");
        PlayTimeRecorder.saveSchedule(5L, "[{\"timeStr\":\"19:00\"}]");

        // Times are kept as one comma-framed string, each time once and in first-saved order, so
        // the repeated 19:00 changes nothing.
        assertEquals(",19:00,21:30,", PlayTimeRecorder.getRecordedTimes(5L));
        // The schedule JSON comes back exactly as saved for its id, and an id never saved yields
        // null.
        assertEquals("[{\"timeStr\":\"19:00\"}]", PlayTimeRecorder.getPlayTimeJson(5L));
        assertNull(PlayTimeRecorder.getPlayTimeJson(6L));
    }

    @Test
    public void aMovieResumesWhereItsLastEpisodeStopped() {
        // Saves positions for two episodes of movie 80, and the later save wins.
        PlayHistory.savePlayTime(80L, 801L, 1000L, 5000L);
        PlayHistory.savePlayTime(80L, 802L, 2500L, 5000L);

        assertEquals(Long.valueOf(802), PlayHistory.getPlayTime(80L).getVid());
        // The resume point holds the last episode's id with its position, 2500 of 5000.
        assertEquals(Long.valueOf(2500), PlayHistory.getPlayTime(80L).getTime());
        assertNull(PlayHistory.getPlayTime(81L));
    }
}
