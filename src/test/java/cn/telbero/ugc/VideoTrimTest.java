/*
 * Exercises the trimming screen VideoEditActivity on clips seeded on the device. Their reported
 * duration is set through ShadowMediaMetadataRetriever, apart from how long the clip's content
 * lasts. trim sets that duration and starts the screen, and startFromTheMiddle drags the range
 * start with synthetic touches. The tests press R.id.cutsaved or R.id.cutandsaved and check
 * CameraHelper.currentPhotoPath, the cut file's size, dialogs, finishing and the activity result.
 */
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
        // The duration is given in milliseconds as a string, so 125 seconds becomes "125000".
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + seconds * 1000);
        return start(new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class).putExtra("url", clip));
    }

    /** The user drags the start of the range from the clip's beginning to the bar's middle. */
    static void startFromTheMiddle(Activity screen) {
        // The draggable bar is the first child of R.id.seekarea.
        View bar = ((ViewGroup) screen.findViewById(R.id.seekarea)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // A DOWN at x 0 and an UP at half the bar's width 100 ms later, both at mid-height, with
        // no MOVE events between.
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    @Test
    public void aClipIsTrimmedToTheChosenRangeOrLeftWholeWhenNothingIsCut() throws Exception {
        installSystemApps();
        String clip = DeviceMedia.putVideo("trip.mp4", "Camera", StubServer.media(125));
        Activity whole = trim(clip, 125);
        // 125 seconds shows as 2:05 in the end time.
        assertEquals("2:05", ((TextView) whole.findViewById(R.id.endtime)).getText().toString());
        // With nothing cut, R.id.cutsaved finishes the screen at once.
        tap(whole.getWindow().getDecorView(), R.id.cutsaved);
        assertTrue(whole.isFinishing());

        Activity screen = trim(clip, 125);
        startFromTheMiddle(screen);
        String from = ((TextView) screen.findViewById(R.id.starttime)).getText().toString();
        // Starting halfway through 125 seconds lands near 1:02, and the pattern accepts 1:00 to
        // 1:09.
        assertTrue(from, from.matches("1:0[0-9]"));
        tap(screen.getWindow().getDecorView(), R.id.cutsaved);
        assertTrue(await(() -> CameraHelper.currentPhotoPath != null && new java.io.File(CameraHelper.currentPhotoPath).exists()));
        assertFalse(screen.isFinishing());
        // the cut holds just the chosen seconds (8000 bytes a second after the 44 of its header)
        int seconds = 125 - Integer.parseInt(from.substring(2)) - 60;
        assertEquals(44 + seconds * 8000, new java.io.File(CameraHelper.currentPhotoPath).length());
        tap(screen.getWindow().getDecorView(), R.id.cutandsaved);
        // R.id.cutandsaved then finishes the screen with RESULT_OK.
        assertTrue(await(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void playPausesAndPlaysAgainAndACutThatFailsSaysSoAndSavesNothing() throws Exception {
        installSystemApps();
        // a clip that ends well before the length its container gives
        String clip = DeviceMedia.putVideo("short.mp4", "Camera", StubServer.media(5));
        Activity screen = trim(clip, 125);
        // mediaPlayer is read by reflection from the screen's field; playback starts by itself,
        // and R.id.playbutton toggles it.
        android.media.MediaPlayer player = org.robolectric.util.ReflectionHelpers.getField(screen, "mediaPlayer");
        assertTrue(player.isPlaying());
        tap(screen.getWindow().getDecorView(), R.id.playbutton);
        assertFalse(player.isPlaying());
        tap(screen.getWindow().getDecorView(), R.id.playbutton);
        assertTrue(player.isPlaying());

        startFromTheMiddle(screen);
        // The static path is cleared first so a value left by the other test cannot pass the null
        // check below.
        CameraHelper.currentPhotoPath = null;
        tap(screen.getWindow().getDecorView(), R.id.cutsaved);
        assertTrue(awaitDialog("视频剪切失败"));
        // 300 ms later the failure dialog is still showing, and no cut path has been set.
        settle(300);
        assertTrue(dialogShows("视频剪切失败"));
        assertEquals(null, CameraHelper.currentPhotoPath);

        Activity again = trim(clip, 125);
        startFromTheMiddle(again);
        tap(again.getWindow().getDecorView(), R.id.cutandsaved);
        // With R.id.cutandsaved, confirming the failure dialog finishes the screen without
        // RESULT_OK.
        assertTrue(awaitDialog("视频剪切失败"));
        confirm();
        assertTrue(again.isFinishing());
        assertFalse(Activity.RESULT_OK == org.robolectric.Shadows.shadowOf(again).getResultCode());
    }
}
