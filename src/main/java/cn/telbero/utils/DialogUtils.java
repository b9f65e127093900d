/*
 * Shows app-wide dialogs, progress indicators and toasts on the activity that AppNavigator reports
 * as current. Two static slots, dialog and progressdialog, hold the last dialog and progress
 * indicator shown here, and most entry points call closeDialog first, so showing something new
 * dismisses whatever those slots hold. Button behaviour comes from small listener classes that
 * wrap optional Runnable callbacks. Most show calls swallow exceptions; if a show fails, the slot
 * still holds that dialog, and closeDialog later finds it not showing and only clears the slot.
 */
package cn.telbero.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.telbero.R;
import cn.telbero.core.StoppableThread;
import cn.telbero.widget.ActionSheetFactory;
import cn.telbero.widget.ActionSheetListener;
import cn.telbero.widget.AlertDialogBuilder;
import cn.telbero.widget.ProgressDialog2;
import cn.telbero.widget.WheelChangeListener;
import cn.telbero.widget.WheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DialogUtils {
	private static final String CLOSE_TEXT = "知道了";
	/**
	 * Last dialog shown through this class; closeDialog dismisses it if it is still showing and
	 * always sets it back to null.
	 */
	private static Dialog dialog = null;
	/**
	 * Kept apart from dialog so that updateProgressContent can tell whether a progress indicator
	 * is active; closeProgress clears it.
	 */
	private static ProgressDialog2 progressdialog = null;
	/**
	 * Time in milliseconds of the last showToast call, whether or not a toast was shown; starting
	 * at 0 lets the first toast through.
	 */
	private static long lastTime = 0;
	
	public static void actionSheet(String title, String[] data,
			ActionSheetListener listener) {
		closeDialog();
		Activity activity = AppNavigator.getCurrentActivity();
		// The returned dialog is kept in the shared slot so that a later closeDialog can dismiss
		// it.
		dialog = ActionSheetFactory.show(activity, title, data, listener);
		dialog.setCanceledOnTouchOutside(true);
	}
	
	public static void appExit(Runnable callback) {
		closeDialog();
		Activity activity = AppNavigator.getCurrentActivity();
		AlertDialogBuilder ab = new AlertDialogBuilder(activity);
		ab.setTitle("系统提示");
		ab.setMessage("确定要退出吗？");
		// One listener serves both buttons; ExitConfirmListener tells them apart by the which code
		// it receives.
		OnClickListener clickListener = new ExitConfirmListener(callback);
		ab.setPositiveButton("确定", clickListener);
		ab.setNegativeButton("取消", clickListener);
		dialog = ab.create();
		try {
			dialog.show();
		} catch (Exception e) {}
	}
	
	public static void closeDialog() {
		// The progress indicator is closed as well, so this one call clears both slots.
		closeProgress();
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {}
		}
		// Cleared even when the dialog was already hidden, so the slot never keeps a reference
		// after this call.
		dialog = null;
	}
	
	public static void closeProgress() {
		if (progressdialog != null && progressdialog.isShowing()) {
			try {
				progressdialog.dismiss();
			} catch (Exception e) {}
		}
		progressdialog = null;
	}
	
	/**
	 * 显示本地网络错误
	 */
	public static void netConnLocalFail(String errTxt) {
		netConnLocalFail(errTxt, false);
	}
	
	public static void netConnLocalFail(String errTxt, boolean isNeedLooper) {
		closeDialog();
		if(isNeedLooper) {
			// For callers on a thread without a Looper, which the dialog needs in order to be
			// built and shown here; prepare throws if the thread already has one, so pass true
			// only from such threads.
			Looper.prepare();
		}
		try {
			Activity currentActivity = AppNavigator.getCurrentActivity();
			OnClickListener cancelClickListener = new QuitClickListener();
			dialog = new AlertDialog.Builder(currentActivity)
					.setTitle("网络提示").setMessage(errTxt)
					.setPositiveButton("退出", cancelClickListener)
					.setNegativeButton("设置", new OpenSettingsClickListener())
					.create();
			// Outside taps do not close this dialog; only a button or the back key does.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception e) {
			if(isNeedLooper) {
				// Quitting before loop() makes the loop below return at once instead of blocking
				// this thread for a dialog that never appeared.
				Looper.myLooper().quit();
			}
		}
		if(isNeedLooper) {
			// Runs this thread's message queue so the dialog's events are handled; the call
			// returns only after this thread's looper is quit.
			Looper.loop();
		}
	}
	
	/***
	 * 网络变化提示
	 */
	public static void netConnLocalNoWiFI(Activity currentActivity, String content, boolean isNeverRemindFlag, Runnable callback) {
		closeDialog();
		
		OnClickListener cancelClickListener = new NoOpClickListener();
		
		// Continue dismisses the dialog and runs the callback; never-remind records first launch
		// as done through PrefsUtils and also runs the callback; the switch button adds nothing to
		// the default closing.
		dialog = new AlertDialog.Builder(AppNavigator.getCurrentActivity())
				.setTitle("网络提示").setMessage(content)
				.setPositiveButton("继续",
						new ContinueClickListener(callback))
				.setNegativeButton("切换", cancelClickListener)
				.setNeutralButton("不再提示", new NeverRemindClickListener(callback)).create();
		// With outside taps disabled, a cancel comes from the back key, and ExitOnCancelListener
		// then finishes the current activity.
		dialog.setOnCancelListener(new ExitOnCancelListener());
		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception e) {}
	}
	
	/**
	 * 播放页网络变化提示
	 */
	public static void netConnLocalNoWiFIMovie(Activity activity, String noWifiTxt, boolean isNeverRemind, final Runnable noWifiThemeListener) {
		closeDialog();
		
		OnClickListener cancelClickListener = new MovieNoOpClickListener();
		
		// Same three-button layout as netConnLocalNoWiFI, wired to the Movie listener classes,
		// whose bodies match their counterparts.
		dialog = new AlertDialog.Builder(AppNavigator.getCurrentActivity())
				.setTitle("网络提示").setMessage(noWifiTxt)
				.setPositiveButton("继续", new MovieContinueClickListener(noWifiThemeListener))
				.setNegativeButton("切换", cancelClickListener)
				.setNeutralButton("不再提示", new MovieNeverRemindClickListener(noWifiThemeListener)).create();
		dialog.setOnCancelListener(new ExitOnCancelListener());
		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception e) {}
	}
	
	/**
	 * Unlike the other dialogs, this one is neither preceded by closeDialog nor stored in the
	 * dialog slot, so closeDialog cannot dismiss it.
	 */
	public static void showCityDialog() {
		View dialogView = View.inflate(AppNavigator.getCurrentActivity(), R.layout.myself_citychoose, null);
		if (dialogView != null) {
			ViewGroup parent = (ViewGroup) dialogView.getParent();
			if (parent != null)
				parent.removeView(dialogView);
			AlertDialogBuilder adb = new AlertDialogBuilder(AppNavigator.getCurrentActivity());
			adb.setView(dialogView);
			adb.hideTitle();
			adb.applyContentStyle();
			adb.setCancelable(true);
			adb.setPositiveButton("确定", new NoOpClickListener());
			Dialog ad = adb.create();
			// Anchors the dialog window to the bottom of the screen.
			ad.getWindow().setGravity(Gravity.BOTTOM);
			try {
				ad.show();
			} catch (Exception e) {}
		}
	}
	
	public static void showDateDialog(
			DatePickerDialog.OnDateSetListener listener) {
		closeDialog();
		// Starts the picker on today's date; Calendar.MONTH is zero-based, as DatePickerDialog
		// expects, so January is passed as 0.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		Date date = new Date();
		calendar.setTime(date);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// Built on AppNavigator.getContext() rather than on the current activity.
		dialog = new DatePickerDialog(
				AppNavigator.getContext(), 
				listener,
				year, month, day);
		try {
			dialog.show();
		} catch (Exception e) {}
	}
	
	/**
	 * 显示提示框
	 */
	public static void showDialog(String content, final Runnable callback) {
		closeDialog();
		
		AlertDialogBuilder adb = new AlertDialogBuilder(AppNavigator.getCurrentActivity());
		adb.setTitle("提示信息");
		adb.setMessage(content);
		// A null callback makes the button only close the dialog.
		adb.setPositiveButton(CLOSE_TEXT, new ContinueClickListener(callback));
		dialog = adb.create();
		try {
			dialog.show();
		} catch (Exception e) {}
	}
	
	public static void showDialog(String title, String content) {
		closeDialog();
		AlertDialogBuilder adb = new AlertDialogBuilder(AppNavigator.getCurrentActivity());
		adb.setTitle(title);
		adb.setMessage(content);
		adb.applyContentStyle();
		adb.setPositiveButton(CLOSE_TEXT, new NoOpClickListener());
		dialog = adb.create();
		// Tapping outside closes this variant, unlike the confirm variants below, which turn that
		// off.
		dialog.setCanceledOnTouchOutside(true);
		try {
			dialog.show();
		} catch (Exception e) {}
	}
	
	public static void showDialog(String title, String content, Runnable callback) {
		closeDialog();
		AlertDialogBuilder builder = new AlertDialogBuilder(AppNavigator.getCurrentActivity());
		builder.setTitle(title);
		builder.setMessage(content);
		// Both buttons share one RunnableConfirmListener, which gets the which code of the pressed
		// button to tell them apart.
		OnClickListener clickListener = new RunnableConfirmListener(callback);
		builder.setPositiveButton("确定", clickListener);
		builder.setNegativeButton("取消", clickListener);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		try {
			dialog.show();
		} catch (Exception e) {}
	}
	
	public static void showDialog(String title, String content, String okButtonLabel, String cancelButtonLabel, Runnable callback) {
		closeDialog();
		AlertDialogBuilder builder = new AlertDialogBuilder(AppNavigator.getCurrentActivity());
		builder.setTitle(title);
		builder.setMessage(content);
		OnClickListener clickListener = new RunnableConfirmListener(callback);
		builder.setPositiveButton(okButtonLabel, clickListener);
		builder.setNegativeButton(cancelButtonLabel, clickListener);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		try {
			dialog.show();
		} catch (Exception e) {}
	}
	
	public static void showDialog(String title, String content, String okButtonLabel, String cancelButtonLabel,
			Runnable okButtonCallback, Runnable cancelButtonCallback) {
		closeDialog();
		AlertDialogBuilder builder = new AlertDialogBuilder(AppNavigator.getCurrentActivity());
		builder.setTitle(title);
		builder.setMessage(content);
		// The two callbacks go to one DualRunnableConfirmListener, which receives the which code
		// of the pressed button.
		OnClickListener clickListener = new DualRunnableConfirmListener(okButtonCallback, cancelButtonCallback);
		builder.setPositiveButton(okButtonLabel, clickListener);
		builder.setNegativeButton(cancelButtonLabel, clickListener);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		try {
			dialog.show();
		} catch (Exception e) {}
	}
	
	/**
	 * Same as showDialog(title, content) except that outside-tap closing is not set here.
	 */
	public static void showIKnownDialog(String title, String content) {
		closeDialog();
		AlertDialogBuilder adb = new AlertDialogBuilder(AppNavigator.getCurrentActivity());
		adb.setTitle(title);
		adb.setMessage(content);
		adb.applyContentStyle();
		adb.setPositiveButton(CLOSE_TEXT, new NoOpClickListener());
		dialog = adb.create();
		try {
			dialog.show();
		} catch (Exception e) {}
	}
	
	public static void showLayoutDialog(String title, View contentView) {
		closeDialog();
		// A view still attached to another parent cannot be added to the dialog, so it is detached
		// first.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		} 
		// Height is a third of the second entry from getScreenSize, so 1920 gives 640; the width
		// of -1 is MATCH_PARENT.
		int height = AppNavigator.getScreenSize()[1] / 3;
		contentView.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
		AlertDialogBuilder adb = new AlertDialogBuilder(AppNavigator.getCurrentActivity());
		adb.setTitle(title);
		adb.setView(contentView);
		adb.applyContentStyle();
		// Not cancelable, so the back key does not close it; only the button does.
		adb.setCancelable(false);
		adb.setPositiveButton("确定", new NoOpClickListener());
		dialog = adb.create();

		try {
			dialog.show();
		} catch (Exception e) {}
	}
	
	public static void showLayoutDialog(String title, View contentView, Runnable callback) {
		closeDialog();
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		} 
		int height = AppNavigator.getScreenSize()[1] / 3;
		contentView.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
		AlertDialogBuilder adb = new AlertDialogBuilder(AppNavigator.getCurrentActivity());
		adb.setTitle(title);
		adb.setView(contentView);
		adb.applyContentStyle();
		adb.setCancelable(false);
		// Confirm dismisses and runs the callback if it is not null; close only dismisses.
		adb.setPositiveButton("确定", new ContinueClickListener(callback));
		adb.setNegativeButton("关闭", new NoOpClickListener());
		dialog = adb.create();
		
		try {
			dialog.show();
		} catch (Exception e) {}
	}
	
	public static void showLiveSwitcherDialog(String tipInfo) {
		closeDialog();
		AlertDialogBuilder adb = new AlertDialogBuilder(AppNavigator.getCurrentActivity());
		TextView tv = new TextView(AppNavigator.getCurrentActivity());
		tv.setText(tipInfo);
		tv.setTextSize(15);
		tv.setPadding(20, 30, 30, 20);
		tv.setTextColor(AppNavigator.getCurrentActivity().getResources().getColor(R.color.gray_4));
		adb.setView(tv);
		adb.setPositiveButton("取消", new NoOpClickListener());
		dialog = adb.create();
		// Both cancel paths are turned off, so the single button, which only closes the dialog, is
		// the only way out.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	public static void showProgressDialog() {
		// Delegates with a non-cancelable indicator and no custom text.
		showProgressDialog(false, null);
	}
	
	public static void showProgressDialog(StoppableThread thread) {
		closeDialog();
		// Unlike the text variant, this one does not call reset, is always cancelable, and hands
		// the thread to ProgressCancelListener for the cancel event.
		progressdialog = ProgressDialog2.newInstance();

		progressdialog.setCancelable(true);
		progressdialog.setOnCancelListener(new ProgressCancelListener(thread));
		try {
			progressdialog.show();
		} catch (Exception e) {}
	}
	
	/**
	 * 显示进度
	 */
	public static void showProgressDialog(boolean cancelable) {
		showProgressDialog(cancelable, null);
	}
	
	public static void showProgressDialog(boolean cancelabled, String text) {
		closeDialog();
		ProgressDialog2 pDialog = ProgressDialog2.newInstance();
		pDialog.reset();
		// updateMessage is static, not called on pDialog, and runs only for non-null text; with
		// null text, the message is whatever reset leaves.
		if (text != null) {
			ProgressDialog2.updateMessage(text);
		}
		progressdialog = pDialog;
		progressdialog.setCancelable(cancelabled);
		// Cancel events, possible only when cancelabled is true, go to
		// ProgressDismissCancelListener.
		progressdialog.setOnCancelListener(new ProgressDismissCancelListener());
		try {
			progressdialog.show();
		} catch (Exception e) {
		}
	}
	
	public static void showToast(String content) {
		// Showing a toast also closes any tracked dialog and progress indicator.
		closeDialog();
		long currentTime = System.currentTimeMillis();
		// Every call refreshes lastTime, so a burst keeps suppressing: after a toast shown at 0
		// ms, calls at 1000 and 2000 ms show nothing because each gap is under 1500; a call 1500
		// ms after the last call shows again.
		if (currentTime - lastTime < 1500L) {
			lastTime = currentTime;
		} else {
			lastTime = currentTime;
			// Duration 1 is Toast.LENGTH_LONG.
			Toast.makeText(AppNavigator.getCurrentActivity(), content, 1).show();
		}
	}
	
	public static void showWheelDialog(String title, List<String> data, int selectedIndex, String content,
			WheelChangeListener listener) {
		closeDialog();
		// A negative selectedIndex with non-empty content selects the first equal item: data [a,
		// b, c], index -1 and content "b" give 1; with no match the index stays -1.
		if ((selectedIndex < 0) && (content != null) && (content.length() > 0)) {
			for (int i = 0; i < data.size(); i++) {
				if (((String) data.get(i)).equals(content)) {
					selectedIndex = i; break;
				}
			}
		}
		// An index that is still negative falls back to the first item.
		int defaultSelectedIndex = selectedIndex >= 0 ? selectedIndex : 0;

		Context context = AppNavigator.getContext();
		View inflate = LayoutInflater.from(context).inflate(R.layout.time_picker_activity, null);
		WheelView wv = (WheelView) inflate.findViewById(R.id.wheel_view_hour);
		wv.init();
		wv.setItems(data);
		wv.setSelection(defaultSelectedIndex);
		// The listener also receives every wheel change while the dialog is open.
		wv.setOnWheelChangeListener(listener);

		// Created and shown in one chain on AppNavigator's context, not the current activity, and
		// stored in the slot so closeDialog can dismiss it.
		dialog = new AlertDialog.Builder(context).setTitle(title).setView(inflate)
				.setPositiveButton("确认", new WheelConfirmListener(listener, defaultSelectedIndex, wv))
				.show();
	}

	public static void updateProgressContent(String content) {
		// Acts only while a progress indicator is tracked, setting the message through the static
		// updateMessage.
		if (progressdialog != null)
			ProgressDialog2.updateMessage(content);
	}
}
