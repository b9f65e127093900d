/*
 * Inflates the UGC info layout and keeps a reference to its loading bar. It ignores data passed to
 * initView and consumes every click.
 */
package cn.telbero.fragment.ugc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.telbero.R;
import cn.telbero.bean.HttpResult;
import cn.telbero.fragment.BaseFragment;

public class UgcInfoFragment extends BaseFragment {
	private ProgressBar loadingBar;
	  
	public void initView(HttpResult data, boolean isFromCache, int c) {
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragment_ugc_info, null);
		loadingBar = (ProgressBar)findViewById(R.id.ugc_index_load);
		return this.view;
	}

	@Override
	public boolean viewOnClick(View v) {
		// Returning true stops the host from treating any click here as unhandled.
		return true;
	}
}
