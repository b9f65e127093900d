/*
 * Checks ImageLoader against images served by the stub server: a later request for the same view
 * wins, a repeated URL gives the same Bitmap right away, and a failed load keeps the placeholder.
 */
package cn.telbero.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppHost;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void aViewShowsOnlyTheLastPictureItWasGiven() throws Exception {
        String base = "http://127.0.0.1:" + StubServer.shared().port() + "/ynapp/img/";
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The bare activity is registered with AppNavigator before any loading.
        AppNavigator.onActivityChanged(screen);
        ImageView view = new ImageView(screen);

        ImageLoader.displayImage(base + "first.png", view);
        ImageLoader.displayImage(base + "second.png", view);
        AppHost.settle(1500);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The width of 120 is that of second.png, so the earlier request for first.png did not end
        // up shown.
        assertEquals(120, shown.getWidth());

        ImageView again = new ImageView(screen);
        ImageLoader.displayImage(base + "second.png", again);
        // Checked with no wait after the call, so the same Bitmap must come from memory.
        assertEquals(shown, ((BitmapDrawable) again.getDrawable()).getBitmap());

        ImageView missing = new ImageView(screen);
        // A path outside /ynapp/img, with ic_delete as the placeholder.
        ImageLoader.displayImage("http://127.0.0.1:" + StubServer.shared().port() + "/none/x.png", missing, android.R.drawable.ic_delete);
        AppHost.settle(800);
        // the placeholder stays when the picture can't be had
        assertEquals(screen.getDrawable(android.R.drawable.ic_delete).getIntrinsicWidth(),
                missing.getDrawable().getIntrinsicWidth());
    }
}
