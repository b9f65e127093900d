/*
 * Checks the favourites and history screens against entries written straight into FavoriteManager
 * and PlayHistory before each test. The favourites test reads the list adapter, clears everything
 * through an options-menu item and its confirm dialog, and then expects the empty view and an
 * empty store. The history test reads the top history item.
 */
package cn.telbero.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.telbero.R;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.cache.FavoriteManager;
import cn.telbero.cache.PlayHistory;
import cn.telbero.testing.AppHost;
import cn.telbero.testing.AppTestRunner;
import cn.telbero.utils.AppNavigator;

@RunWith(AppTestRunner.class)
public class KeptListsTest {

    @Before
    public void keep() {
        // AppNavigator is given a started activity before the stores are written.
        AppNavigator.onActivityChanged(Robolectric.buildActivity(Activity.class).setup().get());
        FavoriteManager.addFavorite(1L, "早间新闻", null, "", "a.m3u8", 1, 0, null, "", "");
        FavoriteManager.addFavorite(2L, "都市频道", null, "", "b.m3u8", 1, 0, null, "", "");
        PlayHistory.addHistory(3L, "雪后山城", null, null, "c.mp4", 0, 0, null, null);
    }

    @Test
    public void theFavouritesScreenListsWhatWasKeptAndEmptiesOnConfirm() throws Exception {
        Activity screen = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The entry added last, id 2, comes first because the list is ordered newest first.
        assertEquals("都市频道", ((VideoInfo) list.getAdapter().getItem(0)).getName());
        assertEquals(2, list.getAdapter().getCount());

        // Menu item id 2 opens a confirm dialog whose positive button empties the favourites.
        shadowOf(screen).clickMenuItem(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the screen apply the clear before the empty view is checked.
        AppHost.settle(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertEquals(false, FavoriteManager.hasFavorites());
    }

    @Test
    public void theHistoryScreenListsWhatWasPlayed() throws Exception {
        Activity screen = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        assertEquals("雪后山城", ((VideoInfo) list.getAdapter().getItem(0)).getName());
    }
}
