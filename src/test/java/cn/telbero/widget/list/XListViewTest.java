/*
 * Checks `XListView`'s load-more footer, which sits after the adapter's items while load-more is
 * on. A click calls the listener only when no load is running, and `stopLoadMore` re-arms it.
 * Turning load-more off stops the clicks and takes the footer out of the count; `loads` counts the
 * listener's calls.
 */
package cn.telbero.widget.list;

import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class XListViewTest {

    private int loads;

    @Test
    public void loadMoreAsksOnceUntilTheLoadStopsAndNotWhenOff() {
        XListView list = new XListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        list.setOnLoadMoreListener(() -> loads++);
        TextView footer = null;

        list.setLoadMoreEnabled(true);
        // With items "a" and "b", position 2 is the footer; the same view is clicked after
        // load-more is turned off.
        footer = (TextView) list.getAdapter().getView(2, null, list);
        footer.performClick();
        footer.performClick();
        // The second click falls inside the running load, so only one call is counted.
        assertEquals(1, loads);
        assertEquals("正在加载...", footer.getText().toString());

        list.stopLoadMore();
        footer.performClick();
        assertEquals(2, loads);

        list.stopLoadMore();
        list.setLoadMoreEnabled(false);
        footer.performClick();
        assertEquals(2, loads);
        // The count of 2 is the items alone, with the footer gone.
        assertEquals(2, list.getAdapter().getCount());
    }
}
