/*
 * Drives a whole app start under Robolectric. The launcher intent is started together with
 * UpdateService, then each activity the current screen opens is started in turn and its visible
 * view tree printed. This goes on until HomeActivity is reached or no next activity arrives within
 * the wait. A HelpActivity is printed and then left through its skip button. The last screen
 * reached, home or not, is drawn into a PNG under target/launch named after its class.
 */
package cn.telbero.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.telbero.R;
import cn.telbero.service.UpdateService;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppHost;
import cn.telbero.testing.AppTestRunner;

/**
 * Starts the app as a user does, under Robolectric and against the server stand-in: the launcher
 * intent, then each screen the app opens. Prints what each screen shows and writes a screenshot
 * of the home screen to target/launch/.
 *
 *   mvn -q test -Dtest=LaunchApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The shared StubServer is obtained before the first activity starts; its port is only
        // logged here.
        StubServer server = StubServer.shared();
        say("server stand-in on 127.0.0.1:" + server.port());
        Activity screen = AppHost.start(AppHost.launcherIntent(), UpdateService.class);
        show(screen);
        Intent next;
        // A null from awaitNextActivity ends the loop, so the screenshot then shows whichever
        // screen came last rather than the home screen.
        while ((next = AppHost.awaitNextActivity(screen, 20000)) != null) {
            screen = AppHost.start(next);
            // The continue skips the settle and the home check, so the next pass waits for
            // whatever activity the skip opens.
            if (screen.getClass().getSimpleName().equals("HelpActivity")) {
                show(screen);
                say("the user skips the guide");
                screen.findViewById(R.id.text_skip).performClick();
                continue;
            }
            // Settling before printing lets the tree include what the screen loads after it
            // starts.
            AppHost.settle(4000);
            show(screen);
            if (screen.getClass().getSimpleName().equals("HomeActivity")) {
                break;
            }
        }
        screenshot(screen);
    }

    private static void show(Activity activity) {
        say("screen " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), 1);
    }

    private static void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        File out = new File("target/launch", activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        // The bitmap takes the decor view's laid-out size; with NATIVE graphics mode, draw paints
        // real pixels into it.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        FileOutputStream fos = new FileOutputStream(out);
        // For PNG the quality argument has no effect, as the format is lossless.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        say("screenshot " + out.getAbsolutePath());
    }

    private static void dump(View v, int depth) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // An id with no resource entry makes getResourceEntryName throw, and the raw id is
            // printed in hex instead; for example, id 1000 gives "#0x3e8".
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        // Only non-empty text is added, in double quotes; show starts at depth 1, so the decor
        // view's line is indented two spaces.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        say(sb.toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }

    private static void say(String s) {
        System.out.println("[launch] " + s);
    }
}
