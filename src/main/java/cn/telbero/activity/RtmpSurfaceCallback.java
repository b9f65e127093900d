/*
 * Connects the activity's surface to CoreLib. Each size change attaches the surface at index 0
 * with the new width and height, and destruction detaches index 0. Both act only for the
 * activity's own surfaceHolder and only once coreLib is set, so callbacks that arrive before
 * CoreInitThread assigns it are skipped.
 */
package cn.telbero.activity;

import android.view.SurfaceHolder;

final class RtmpSurfaceCallback implements SurfaceHolder.Callback {
    final PlayerRtmpActivity activity;

    RtmpSurfaceCallback(PlayerRtmpActivity paramPlayerRtmpActivity) {
        this.activity = paramPlayerRtmpActivity;
    }

    public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int format, int width, int height) {
        if ((paramSurfaceHolder.equals(this.activity.surfaceHolder)) && (this.activity.coreLib != null)) {
            this.activity.coreLib.attachSurface(0, paramSurfaceHolder.getSurface(), this.activity, width, height);
        }
    }

    public final void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
    }

    public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
        if ((paramSurfaceHolder.equals(this.activity.surfaceHolder)) && (this.activity.coreLib != null)) {
            this.activity.coreLib.detachSurface(0);
        }
    }
}
