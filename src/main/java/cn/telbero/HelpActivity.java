/*
 * Shows help pages in a swipeable layout, then moves on to the home screen. onCreate registers
 * this activity as the layout's listener and reads the update and intro extras from the launching
 * intent. goToHome is reached through the layout listener, the back key or the skip view; it
 * passes those extras on to HomeActivity and finishes with a slide transition.
 */
package cn.telbero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.telbero.activity.HomeActivity;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.widget.MyScrollLayout;
import cn.telbero.widget.ScrollLayoutListener;

public class HelpActivity extends Activity implements ScrollLayoutListener{

	/**
	 * Read from the launching intent in onCreate and handed on to HomeActivity by goToHome.
	 */
	private boolean syncDownApk;
	private int _id;
	private long introId;
	
	@Override
	public final void goToHome() {
		
		Intent intent=new Intent(this,HomeActivity.class);
		// The update extras go forward only when a download was requested, under the same keys
		// this activity read them from.
		if(this.syncDownApk){
			intent.putExtra("synDownApk", this.syncDownApk);
			intent.putExtra("ver", this._id);
		}
		
		// introId is -1 when the extra is absent, so only a positive id adds the intro extras; for
		// example, introid 42 sends id "intro" and introid 42.
		if(introId>0){
			intent.putExtra("id", "intro");
			intent.putExtra("introid", introId);
		}
		
		startActivity(intent);
		
		// Finishing takes the help screen off the back stack, so pressing back on the home screen
		// does not come here again.
		finish();
		// 设置过渡效果
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        MyScrollLayout mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayoutTest);
		//implementing ScrollLayoutListener's method
        mScrollLayout.setListener(this);
        
        AppNavigator.onActivityChanged(this);
        
        YrtApp app=(YrtApp)this.getApplication();
        app.setLoggedIn(true);
        
        Intent intent=this.getIntent();
        if(intent!=null){
        	// Missing extras fall back to no download, version 0 and intro id -1.
        	syncDownApk=intent.getBooleanExtra("synDownApk", false);
        	_id=intent.getIntExtra("ver", 0);
        	introId=intent.getLongExtra("introid", -1);
        }
        
        PrefsUtils.markBrowsedVersion(this);
    }
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first press acts, not auto-repeats, so holding back does not start HomeActivity
		// again and again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goToHome();
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppNavigator.onActivityChanged(this);
	}
	
	/**
	 * Click handler that gets the tapped view; only the text_skip view leads home.
	 */
	public void viewOnClick(View view) {
		int id=view.getId();
		if (id == R.id.text_skip) {
			goToHome();
		}
	}
}
