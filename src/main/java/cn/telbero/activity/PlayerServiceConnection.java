/*
 * On binding to FMPlayService, it stores the service in HomeActivity.playService and hands it the
 * BPlayerFragment's surface view.
 */
package cn.telbero.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.telbero.fragment.video.fm.BPlayerFragment;
import cn.telbero.fragment.video.fm.FMPlayService;

final class PlayerServiceConnection implements ServiceConnection {
    final HomeActivity activity;
    private final BPlayerFragment fragment;

    PlayerServiceConnection(HomeActivity activity, BPlayerFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be an FMPlayService.MyFMBinder. The service is stored first because the
        // next line calls it through the activity field, and a disconnection leaves playService
        // set.
        this.activity.playService = ((FMPlayService.MyFMBinder) service).getService();
        this.activity.playService.setSurfaceView(this.fragment.getSurfaceView(), null);
    }
}
