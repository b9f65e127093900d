package cn.telbero.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * AlertDialog.Builder with the app's two styling options: no title bar, and the message shown as a
 * padded, left-aligned content text.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

	private final Context context;
	private CharSequence message;

	public AlertDialogBuilder(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public AlertDialog.Builder setMessage(CharSequence message) {
		this.message = message;
		return super.setMessage(message);
	}

	public AlertDialogBuilder hideTitle() {
		setCustomTitle(new View(context));
		return this;
	}

	public AlertDialogBuilder applyContentStyle() {
		if (message != null) {
			TextView content = new TextView(getContext());
			content.setText(message);
			content.setTextSize(15);
			content.setPadding(40, 30, 40, 30);
			super.setMessage(null);
			setView(content);
		}
		return this;
	}
}
