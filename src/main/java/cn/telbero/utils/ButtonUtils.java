/*
 * Sets a play button to show only its play drawable, with the text cleared.
 */
package cn.telbero.utils;

import android.widget.Button;

import cn.telbero.R;

/**
 * 播放按钮初始为“播放”状态
 */
public final class ButtonUtils {

	public static void setupButton(Button button) {
		button.setText("");
		button.setBackgroundResource(R.drawable.video_play_button);
	}
}
