/*
 * Checks that hard-coded numeric resource ids resolve to the expected layout, view id and string,
 * and that the app's two R classes assign identical ids, so code built against either class
 * reaches the same resources.
 */
package cn.telbero;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void numericIdsInTheCodeReachTheirResourcesUnderBothRClasses() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Each literal id must still name this exact entry, so a change in the resource table
        // shows up here as a different name.
        assertEquals("activity_pic_album_sel", res.getResourceEntryName(0x7f030002));
        assertEquals("videoGrid", res.getResourceEntryName(0x7f060022));
        assertEquals(res.getString(R.string.net_conn_fail), res.getString(2131296265));
        // Comparing the two R classes catches their ids drifting apart.
        assertEquals(R.layout.activity_pic_album_sel, projectcode.xyp.com.R.layout.activity_pic_album_sel);
        assertEquals(R.id.videoGrid, projectcode.xyp.com.R.id.videoGrid);
    }
}
