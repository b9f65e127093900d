package cn.telbero.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of running the app under Robolectric: it starts activities and services when
 * the app asks for them, and lets time pass. What the app does in between is its own.
 */
public final class AppHost {

    private AppHost() {
    }

    /** The launcher intent, as a home screen sends it. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Creates, starts and shows the activity. The services it binds are created and bound once it
     * is created, as the system does when they are bound.
     */
    @SuppressWarnings("unchecked")
    @SafeVarargs
    public static Activity start(Intent intent, Class<? extends Service>... boundServices) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> service : boundServices) {
            Intent bind = new Intent(app, service);
            IBinder binder = Robolectric.buildService(service, bind).create().get().onBind(bind);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service), binder);
        }
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** Lets up to maxMillis pass, running the main thread's work, until the activity starts another. */
    public static Intent awaitNextActivity(Activity from, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Lets time pass for the main thread while background work (network) finishes. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
