/*
 * Initializes Vitamio in the background and sends 8002 to the activity's handler when done, while
 * InitTimeoutThread watches for a 10-second stall. On any Exception or Error it calls
 * startPlayerActivity instead.
 */
package cn.telbero.activity;

import android.os.AsyncTask;

import io.vov.vitamio.Vitamio;

final class VitamioInitTask extends AsyncTask<Object, Object, Object> {
    final PlayerVtmActivity activity;

    VitamioInitTask(PlayerVtmActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            // The flag and start time are reset before the watchdog starts, so it measures from
            // this attempt. If init succeeds after the timeout, both 8003 and 8002 are sent.
            this.activity.vitamioReady = false;
            this.activity.vitamioStartTime = System.currentTimeMillis() / 1000;
            new InitTimeoutThread(this).start();
            Vitamio.initialize(this.activity.getApplicationContext());
            this.activity.vitamioReady = true;
            this.activity.handler.sendEmptyMessage(8002);
        } catch (Exception | Error e) {
            this.activity.startPlayerActivity();
        }
        return null;
    }
}
