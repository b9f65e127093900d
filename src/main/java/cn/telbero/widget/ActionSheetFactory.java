/*
 * Builds, shows and returns a bottom-anchored dialog holding a vertical list: an optional title,
 * one button per item and a cancel button. Item buttons dismiss the dialog and report their index
 * to the listener. The cancel button cancels the dialog without calling the listener.
 */
package cn.telbero.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项菜单：标题、各选项和“取消”
 */
public final class ActionSheetFactory {

	public static Dialog show(Activity activity, String title, String[] items, final ActionSheetListener listener) {
		final Dialog dialog = new Dialog(activity);
		// Must come before setContentView, because Android only accepts window features requested
		// before content is added.
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		if (title != null && title.length() > 0) {
			TextView titleView = new TextView(activity);
			titleView.setText(title);
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextColor(Color.GRAY);
			titleView.setPadding(0, 24, 0, 24);
			layout.addView(titleView);
		}
		// A null items array gives a sheet with only the title and the cancel button.
		for (int i = 0; items != null && i < items.length; i++) {
			// A final copy of i, so each handler reports its own index; for example, the third
			// button reports 2.
			final int which = i;
			Button button = new Button(activity);
			button.setText(items[i]);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.onActionSelected(which);
					}
				}
			});
			layout.addView(button);
		}
		Button cancel = new Button(activity);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Calls cancel rather than dismiss, so any cancel listener set on the returned
				// dialog also runs.
				dialog.cancel();
			}
		});
		layout.addView(cancel);
		dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Anchors the window to the bottom edge and makes it full width, as tall as its content.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
		return dialog;
	}
}
