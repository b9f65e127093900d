package cn.telbero.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.telbero.activity.HomeActivity;

/**
 * The host's part of running the app under Robolectric: it starts activities and services when
 * the app asks for them, delivers what the user does (taps, typing, dialog buttons) and lets time
 * pass. What the app does in between is its own.
 */
public final class AppHost {

    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<Activity, ActivityController<? extends Activity>>();
    private static final Map<String, Service> services = new HashMap<String, Service>();
    private static int startId;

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
        androidMedia();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        for (Class<? extends Service> service : boundServices) {
            serve(service);
        }
        Activity activity = controller.get();
        if (!activity.isFinishing()) {
            controller.start().postCreate(null).resume().visible();
            showSurfaces(activity.getWindow().getDecorView());
        }
        controllers.put(activity, controller);
        return activity;
    }

    /**
     * Android's video view (the host's player) plays what it was given through to its end: it
     * reports prepared, then, a moment later, completion.
     */
    public static void playAndroidVideo(android.widget.VideoView v) throws InterruptedException {
        org.robolectric.shadows.ShadowVideoView video = org.robolectric.Shadows.shadowOf(v);
        assertNotNull("the video view was given nothing to play", video.getVideoURIString());
        video.getOnPreparedListener().onPrepared(null);
        settle(300);
        video.getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system gives the surface views on screen their surfaces, as it does once they show. */
    public static void showSurfaces(View v) {
        surfaces(v, true);
    }

    /** The system takes their surfaces away, as it does when their screen closes. */
    public static void closeSurfaces(View v) {
        surfaces(v, false);
    }

    private static void surfaces(View v, boolean shown) {
        if (v instanceof android.view.SurfaceView) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
                    org.robolectric.Shadows.shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback c : new java.util.ArrayList<android.view.SurfaceHolder.Callback>(holder.getCallbacks())) {
                if (shown) {
                    c.surfaceCreated(holder);
                    c.surfaceChanged(holder, android.graphics.PixelFormat.RGBX_8888, v.getWidth(), v.getHeight());
                } else {
                    c.surfaceDestroyed(holder);
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                surfaces(((ViewGroup) v).getChildAt(i), shown);
            }
        }
    }

    /**
     * Android's own media player (the host's part): it opens the media files on the device and
     * knows their length from their (PCM WAV) headers; anything else it can't open.
     */
    private static void androidMedia() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                java.lang.reflect.Field f = source.getClass().getDeclaredField("dataSource");
                f.setAccessible(true);
                byte[] head = new byte[44];
                java.io.FileInputStream in = new java.io.FileInputStream(android.net.Uri.parse((String) f.get(source)).getPath());
                int n = in.read(head);
                in.close();
                java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(head).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                if (n < 44 || b.getInt(28) <= 0) {
                    return null;
                }
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(b.getInt(40) * 1000 / b.getInt(28), 0);
            } catch (Exception e) {
                return null;
            }
        });
    }

    /** The system creates the service, ready to be bound, and to be started by deliverStarts(). */
    public static <S extends Service> S serve(Class<S> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, cls);
        S service = Robolectric.buildService(cls, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), service.onBind(bind));
        services.put(cls.getName(), service);
        return service;
    }

    /** The system hands each start the app asked for to its service made by serve(). */
    public static void deliverStarts() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Service s = services.get(started.getComponent().getClassName());
            if (s != null) {
                s.onStartCommand(started, 0, ++startId);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity the intent of which passes the test; answers it. */
    public static Intent awaitStarted(java.util.function.Predicate<Intent> test) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (test.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The home screen as the start leaves it, with its first page loaded from the server. */
    public static HomeActivity home() throws Exception {
        HomeActivity home = (HomeActivity) start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        settle(1500);
        return home;
    }

    /**
     * The app started from the launcher by a returning user: the splash and the start-up request,
     * then the home screen with its first page loaded.
     */
    public static HomeActivity startApp() throws Exception {
        cn.telbero.utils.PrefsUtils.markBrowsedVersion(RuntimeEnvironment.getApplication());
        Activity splash = start(launcherIntent(), cn.telbero.service.UpdateService.class);
        HomeActivity home = (HomeActivity) start(awaitNextActivity(splash, 20000));
        settle(1000);
        // the welcome picture shows for its delay, then the page
        View welcome = home.findViewById(cn.telbero.R.id.welcomeLayout);
        await(() -> welcome.getVisibility() != View.VISIBLE);
        settle(200);
        return home;
    }

    /** The user opens the side menu and taps its entry. */
    public static void sideMenu(HomeActivity home, int entry) {
        tap(home.getWindow().getDecorView(), cn.telbero.R.id.menuButton);
        tap(home.getWindow().getDecorView(), entry);
    }

    /** The user types the account and password into the login screen and taps 登录. */
    public static void logIn(Activity login, String name, String pwd) {
        type(login.getWindow().getDecorView(), cn.telbero.R.id.login_name_input, name);
        type(login.getWindow().getDecorView(), cn.telbero.R.id.login_pwd_input, pwd);
        tap(login.getWindow().getDecorView(), cn.telbero.R.id.login_button);
    }

    /** The home screen of a user who has logged in through its side menu. */
    public static HomeActivity loggedIn(String name, String pwd) throws Exception {
        HomeActivity home = home();
        sideMenu(home, cn.telbero.R.id.userPanel);
        logIn(next(home), name, pwd);
        if (!awaitDialog("登录成功")) {
            throw new AssertionError("login failed");
        }
        confirm();
        comeBackTo(home);
        return home;
    }

    /** The view of the home page's pager page (pager by id), after turning to it once it is filled. */
    public static View pagerPage(HomeActivity home, int pagerId, int page) throws InterruptedException {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) page(home).findViewById(pagerId);
        org.junit.Assert.assertTrue(await(() -> pager.getAdapter() != null));
        pager.setCurrentItem(page);
        settle(200);
        return ((cn.telbero.adapter.FragmentViewPageAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** The view of the page on top of the home screen. */
    public static View page(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getTopFragment().getView();
    }

    /** Starts the activity that from has just asked for. */
    public static Activity next(Activity from) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        return start(next);
    }

    /**
     * The activity (single-top, on top) has just started itself again: the system hands it the
     * new intent.
     */
    public static void reuse(Activity top) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(top).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        controllers.get(top).newIntent(next);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user leaves for another screen and comes back to this one. */
    public static void comeBackTo(Activity activity) {
        controllers.get(activity).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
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

    /**
     * Lets time pass for the main thread while background work (network) finishes: the device's
     * clock moves on with the real one, so what the app has scheduled for later runs then.
     */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            tick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 50 ms pass, on the device's clock and the real one. */
    private static void tick() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        Thread.sleep(50);
    }

    /** Lets time pass until what is awaited is so, for at most 15 s; answers whether it came. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            tick();
        }
        return false;
    }

    /** A running thread of the given class still holds the activity in its "activity" field. */
    public static boolean threadServes(Activity a, String threadClass) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getClass().getSimpleName().equals(threadClass)) {
                try {
                    java.lang.reflect.Field f = t.getClass().getDeclaredField("activity");
                    f.setAccessible(true);
                    if (f.get(t) == a) {
                        return true;
                    }
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return false;
    }

    /** The user types into the field. */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The user taps the view. */
    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether an alert dialog on screen shows this text. */
    public static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() && shows(d.getWindow().getDecorView(), text);
    }

    /** Waits for an alert dialog that shows this text. */
    public static boolean awaitDialog(String text) throws InterruptedException {
        boolean ok = await(() -> dialogShows(text));
        if (!ok) {
            Dialog d = ShadowDialog.getLatestDialog();
            System.out.println("DEBUG dialog " + d + " " + (d == null ? "" : d.isShowing() + " " + dump(d.getWindow().getDecorView())) + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        return ok;
    }

    /** The user taps the dialog's button (DialogInterface.BUTTON_POSITIVE or _NEGATIVE). */
    public static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user confirms the dialog on screen. */
    public static void confirm() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * The device's mounted storage and its own apps that the code asks for: a picture picker, a
     * camera and a picture cropper, each answering its intent.
     */
    public static void installSystemApps() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String[][] apps = {{"com.android.camera.action.CROP", "Crop"}, {Intent.ACTION_PICK, "Gallery"},
                {MediaStore.ACTION_IMAGE_CAPTURE, "Camera"}};
        for (String[] app : apps) {
            ComponentName c = new ComponentName("com.android.system", "com.android.system." + app[1]);
            IntentFilter filter = new IntentFilter(app[0]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (!app[0].equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                filter.addDataType("image/*");
            }
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, filter);
        }
    }

    /** The device's position, as its location provider reports it. */
    public static void locateDevice(double latitude, double longitude) {
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** What the activity last asked for with startActivityForResult. */
    public static ShadowActivity.IntentForResult requested(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult r;
        do {
            r = shadowOf(a).getNextStartedActivityForResult();
            assertNotNull("nothing was asked for", r);
        } while (r.requestCode < 0);
        return r;
    }

    /** The system (or the screen that was asked) answers the activity's request. */
    public static void answerRequest(Activity a, int requestCode, int resultCode, Intent data) {
        shadowOf(a).callOnActivityResult(requestCode, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that was started for a result has finished: its result goes back to a. */
    public static void returnTo(Activity a, int requestCode, Activity finished) {
        answerRequest(a, requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A cropper's answer: the cropped picture, a small solid square. */
    public static Intent croppedPicture() {
        Bitmap b = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 80, 40));
        return new Intent().putExtra("data", b);
    }

    public static String dump(View v) {
        String s = v instanceof TextView ? "[" + ((TextView) v).getText() + "]" : "";
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s += dump(((ViewGroup) v).getChildAt(i));
            }
        }
        return s;
    }

    /** The user picks the option of the action sheet (or any dialog) on screen with this text. */
    public static void choose(String option) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
        assertNotNull("no option " + option, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user taps the row of the list that shows the text. */
    public static void clickRow(android.widget.AbsListView list, String text) {
        android.widget.ListAdapter adapter = list.getAdapter();
        int headers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
        for (int i = headers; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && shows(row, text)) {
                if (row.hasOnClickListeners()) {
                    row.performClick();
                } else {
                    list.performItemClick(row, i, adapter.getItemId(i));
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The user scrolls to the end of the list and taps its "加载更多" footer. */
    public static void loadMore(android.widget.AbsListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        assertNotNull("no footer", find(footer, "加载更多"));
        footer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user pulls the list down from its top past the refresh distance and lets go. */
    public static void pullToRefresh(android.widget.AbsListView list) throws InterruptedException {
        while (list.getFirstVisiblePosition() > 0 || list.getChildCount() > 0 && list.getChildAt(0).getTop() < 0) {
            list.scrollListBy(-list.getHeight());
            tick();
        }
        long t = android.os.SystemClock.uptimeMillis();
        list.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device turns the way the activity has asked, and the system hands it the new configuration. */
    public static void turn(Activity a) {
        boolean land = a.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        controllers.get(a).configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user taps the view with a finger (down and up on its middle). */
    public static void touch(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a row of the list shows the text. */
    public static boolean listShows(android.widget.AbsListView list, String text) {
        android.widget.ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && shows(row, text)) {
                return true;
            }
        }
        return false;
    }

    /** The shown view under v whose text is exactly this, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the text shows somewhere under v. */
    public static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the text shows on the activity's screen. */
    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }
}
