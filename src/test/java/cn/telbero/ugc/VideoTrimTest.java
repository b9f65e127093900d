package cn.telbero.ugc;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import cn.telbero.R;
import cn.telbero.activity.VideoEditActivity;
import cn.telbero.image.CameraHelper;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;
import cn.telbero.testing.DeviceMedia;

@RunWith(AppTestRunner.class)
public class VideoTrimTest {

    /** The trimming screen on a clip of the device that lasts this many seconds. */
    static Activity trim(String clip, int seconds) throws Exception {
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + seconds * 1000);
        return start(new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class).putExtra("url", clip));
    }

    @Test
    public void aClipIsTrimmedToTheChosenRangeOrLeftWholeWhenNothingIsCut() throws Exception {
        installSystemApps();
        String clip = DeviceMedia.putVideo("trip.mp4", "Camera", StubServer.media(5));
        Activity whole = trim(clip, 125);
        assertEquals("2:05", ((TextView) whole.findViewById(R.id.endtime)).getText().toString());
        tap(whole.getWindow().getDecorView(), R.id.cutsaved);
        assertTrue(whole.isFinishing());

        Activity screen = trim(clip, 125);
        View bar = ((ViewGroup) screen.findViewById(R.id.seekarea)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        String from = ((TextView) screen.findViewById(R.id.starttime)).getText().toString();
        assertTrue(from, from.matches("1:0[0-9]"));
        tap(screen.getWindow().getDecorView(), R.id.cutsaved);
        assertTrue(await(() -> CameraHelper.currentPhotoPath != null && new java.io.File(CameraHelper.currentPhotoPath).exists()));
        assertFalse(screen.isFinishing());
        tap(screen.getWindow().getDecorView(), R.id.cutandsaved);
        assertTrue(await(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
    }
}
