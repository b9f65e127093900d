/*
 * Routes the soft keyboard's send action from a comment field to MVtmPlayerActivity.sendComment,
 * passing the field itself as the view.
 */
package cn.telbero.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's send key posts the comment.
 */
final class CommentEditorActionListener implements TextView.OnEditorActionListener {
   final MVtmPlayerActivity activity;

   CommentEditorActionListener(MVtmPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // Only IME_ACTION_SEND is consumed; returning false leaves every other action to the
      // TextView's default handling.
      if(actionId == EditorInfo.IME_ACTION_SEND) {
         this.activity.sendComment(v);
         return true;
      }
      return false;
   }
}
