/*
 * Shows one message passed in the launching intent: a title, an optional image and the content,
 * with fallbacks for missing values. The back key and taps send users who are not logged in to
 * SplashActivity.
 */
package cn.telbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.SplashActivity;
import cn.telbero.YrtApp;
import cn.telbero.core.SimpleBaseActivity;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.ImageLoader;

public class MessageShowActivity extends SimpleBaseActivity {

    private TextView titleView;
    private ImageView imageView;
    private TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setAppContext(this);
        setContentView(R.layout.yrt_msg_detail);

        Intent intent = getIntent();
        // Without an intent the screen closes at once and no views are bound.
        if (intent == null) {
            finish();
        }
        else {
            String title = intent.getStringExtra("title");
            String img = intent.getStringExtra("img");
            String content = intent.getStringExtra("content");
            // The literal text "null" is treated the same as missing content.
            if (content == null || "null".equals(content)) {
                content = "";
            }

            titleView = (TextView) findViewById(R.id.msg_title_text);
            imageView = (ImageView) findViewById(R.id.msg_img);
            contentView = (TextView) findViewById(R.id.msg_content_text);

            if (title == null || title.trim().length() == 0) {
                title = "消息内容";
            }
            titleView.setText(title);
            if (img != null && img.length() > 0) {
                ImageLoader.displayImage(img, imageView);
            }
            // Eight leading spaces indent the first line of the content.
            contentView.setText("        " + content);
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
        case KeyEvent.KEYCODE_BACK:
            // Only the first press counts, so auto-repeats from a held back key are ignored. A
            // user who is not logged in gets the splash screen opened before this one closes.
            if (e.getRepeatCount() == 0) {
                YrtApp app = (YrtApp) getApplication();
                if (app != null && !app.isLoggedIn()) {
                    startActivity(new Intent(this, SplashActivity.class));
                }
                finish();
            }
            break;
        }
        return false;
    }

    @Override
    public boolean viewOnClick(View v) {

        int vid = v.getId();
        AppNavigator.hideKeyboard(v);

        YrtApp app = (YrtApp) getApplication();
        // For a user who is not logged in, any tap opens the splash screen and this screen stays.
        // back_btn_layout closes the screen only for a logged-in user.
        if (app != null && !app.isLoggedIn()) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        else if (vid == R.id.back_btn_layout) {
            finish();
        }
        return true;
    }

}
