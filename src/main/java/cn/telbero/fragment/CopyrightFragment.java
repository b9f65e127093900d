/*
 * Shows the about page with the app's version name and sets this fragment's banner icon and title.
 */
package cn.telbero.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.utils.AppNavigator;

public class CopyrightFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// view must be set before findViewById, which reads that field because getView is still
		// null inside onCreateView.
		view = inflater.inflate(R.layout.apps_more_about, null);
		
		String vername = AppNavigator.getVersionName();
		TextView tv0 = findViewById(R.id.amore_ver);
		tv0.setText("V "+vername);
		
		return view;
	}
	
	public int topBlannerDisplay() {
		return FLAG_TOP_PHONE_ICON;
	}
	
	public String topBlannerTitle() {
		return "关于我们";
	}
}
