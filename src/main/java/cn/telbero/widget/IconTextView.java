/*
 * TextView that sets its icon and its text colour in one call.
 */
package cn.telbero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带图标的文字标签（图标在文字上方）
 */
public class IconTextView extends TextView {

	public IconTextView(Context context) {
		super(context);
	}

	public IconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIconAndColor(int iconRes, int color) {
		// The 0 arguments leave no drawable on the left, right or bottom.
		setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
		setTextColor(color);
	}
}
