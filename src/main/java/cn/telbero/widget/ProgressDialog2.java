package cn.telbero.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.utils.AppNavigator;

/**
 * 进度对话框：转圈和一行提示，提示文字可在对话框显示后更新
 */
public class ProgressDialog2 extends Dialog {

	private static final String DEFAULT_MESSAGE = "正在加载...";
	private static ProgressDialog2 current;

	private final TextView messageView;

	public ProgressDialog2(Context context) {
		super(context);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(40, 40, 40, 40);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setPadding(30, 0, 0, 0);
		messageView.setText(DEFAULT_MESSAGE);
		layout.addView(messageView);
		setContentView(layout);
	}

	/** A dialog on the current activity, which updateMessage then speaks to. */
	public static ProgressDialog2 newInstance() {
		current = new ProgressDialog2(AppNavigator.getCurrentActivity());
		return current;
	}

	public static void updateMessage(String message) {
		if (current != null) {
			current.messageView.setText(message);
		}
	}

	public void reset() {
		messageView.setText(DEFAULT_MESSAGE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		current = this;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (current == this) {
			current = null;
		}
	}
}
