/*
 * Layout listener that gives imageView a keyboard height of screenHeight minus the visible frame's
 * top, then re-applies its layout.
 */
package cn.telbero.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener
	implements ViewTreeObserver.OnGlobalLayoutListener
{
	final ImageActivity activity;

	KeyboardLayoutListener(ImageActivity imageactivity)
	{
		activity = imageactivity;
	}

	public final void onGlobalLayout()
	{
		// visibleTop works as a done flag. A top of 75 on a 1920 screen gives 1845, and later
		// calls return at once; a measured top of 0 leaves the flag unset, so measuring repeats.
		if (activity.visibleTop != 0)
			return;
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		activity.visibleTop = rect.top;
		activity.imageView.setKeyboardHeight(activity.screenHeight - activity.visibleTop);
		activity.imageView.applyLayout(activity.imageView);
	}
}
