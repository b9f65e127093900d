/*
 * Handles VideoEditActivity's results from the cut threads. Code 1 closes the dialog and finishes
 * with result -1, code 2 only closes the dialog, and code 3 shows msg.obj in a dialog whose
 * callback finishes the activity.
 */
package cn.telbero.activity;

import android.os.Handler;
import android.os.Message;

import cn.telbero.utils.DialogUtils;

final class VideoEditHandler extends Handler {
    final VideoEditActivity activity;

    VideoEditHandler(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                DialogUtils.closeDialog();
                this.activity.setResult(-1);
                this.activity.finish();
                break;
            case 2:
                DialogUtils.closeDialog();
                break;
            case 3:
                // msg.obj must be non-null here; both cut threads set it for code 3.
                DialogUtils.showDialog(msg.obj.toString(), new ActivityFinishRunnable(this));
            default:
        }
    }
}
