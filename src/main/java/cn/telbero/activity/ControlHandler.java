/*
 * The MVtmPlayerActivity counterpart of the movie player's message handler. On 1001 it hides
 * controlBar, landscapeBar and lockButton. On 3001 or 7002 it shows a dialog whose callback
 * finishes the activity. Any other code, 4001 included, is ignored here.
 */
package cn.telbero.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.telbero.utils.DialogUtils;

/**
 * 1001 hides the controls; 3001 and 7002 report that the movie can't be shown and close the screen.
 */
final class ControlHandler extends Handler {
   final MVtmPlayerActivity activity;

   ControlHandler(MVtmPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message msg) {
      if(msg.what == 1001) {
         // Each view is null-checked on its own, so a layout that lacks one of them still hides
         // the others.
         if(this.activity.controlBar != null) {
            this.activity.controlBar.setVisibility(View.GONE);
         }
         if(this.activity.landscapeBar != null) {
            this.activity.landscapeBar.setVisibility(View.GONE);
         }
         if(this.activity.lockButton != null) {
            this.activity.lockButton.setVisibility(View.GONE);
         }
      } else if(msg.what == 3001 || msg.what == 7002) {
         // Code 3001 selects the first string and 7002 the second.
         DialogUtils.showDialog(msg.what == 3001 ? "\u8be5\u5f71\u7247\u6682\u65f6\u4e0d\u80fd\u64ad\u653e" : "\u5f71\u89c6\u6570\u636e\u83b7\u53d6\u5931\u8d25", new Runnable() {
            public void run() {
               activity.finish();
            }
         });
      }
   }
}
