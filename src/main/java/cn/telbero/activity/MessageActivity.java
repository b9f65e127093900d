/*
 * Message screen whose finish always opens HomeActivity first, so every exit that goes through
 * finish() lands on the home screen.
 */
package cn.telbero.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.telbero.R;
import cn.telbero.core.SimpleBaseActivity;
import cn.telbero.utils.AppNavigator;

public class MessageActivity extends SimpleBaseActivity {

    @Override
    public void finish() {
        startActivity(new Intent(this, HomeActivity.class));
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setAppContext(this);
        setContentView(R.layout.yrt_msg);
    }
}
