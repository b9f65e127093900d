/*
 * Loads and shows the user's uploads with a progress bar and an add button. onCreateView and
 * viewVisible call loadMine, which posts to the server with a type token so the response can be
 * parsed as a page of UgcInfo. Deleting goes through a confirmation dialog and a
 * MyUgcsPageDeleteTask. For action 1, initView shows the server's message and reloads. The raw
 * response JSON is stored in cache slot 301.
 */
package cn.telbero.fragment.ugc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import cn.telbero.R;
import cn.telbero.adapter.ugc.UgcListAdapter;
import cn.telbero.adapter.ugc.UgcStateListener;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;

import java.lang.reflect.Type;

public class MyUgcsPageFragment extends BaseFragment implements UgcStateListener {
	
	private Page<UgcInfo> ugcPage;
	private UgcListAdapter ugcAdapter;
	
	private GridView gridView;
	private ProgressBar progressBar;
	
	// add button
	private View addButton;
	
	private void findViews() {
		gridView = (GridView) findViewById(R.id.gridView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		addButton = (View) findViewById(R.id.addButton);
	}

	@Override
	public final void onCardClick(UgcInfo ugcInfo) {
		if (ugcInfo == null) return;
		DialogUtils.showDialog("操作提示", "确定删除此上传内容吗", "确定删除", "不删除", new MyUgcsPageDeleteTask(this, ugcInfo), null);
	}

	@Override
	public final void onStateClick(UgcInfo ugcInfo) {
		if (ugcInfo == null) return;
		AppNavigator.openHomeSectionWith(90015, ugcInfo);
	}
	
	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return "我的上传";
	}
	
	@Override
	public void cacheData(String resultJson, int resultCode) {
		
		// The response is saved whatever its result code.
		DataTmpCache.saveCacheData(301, resultJson);
	}
	
	@Override
	public void initView(HttpResult result, boolean append, int actionId) {
		// 1: a post deleted; the list is asked for again
		if (actionId == 1) {
			// The server's info text for the action becomes the toast shown before the reload.
			DialogUtils.showToast(result.getInfo());
			loadMine();
			return;
		}
		ugcPage = (Page<UgcInfo>) result;
		if (ugcPage == null) {
			gridView.setVisibility(View.GONE);
			return;
		}
		// The spinner is hidden and the add button shown only once a page has arrived, so a null
		// page leaves the spinner as it was.
		gridView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		addButton.setVisibility(View.VISIBLE);
		if (ugcAdapter == null) {
			if (gridView == null) findViews();
			if (gridView == null) return;
			ugcAdapter = new UgcListAdapter(getContext(), ugcPage.getResult());
			ugcAdapter.setListener(this);
			gridView.setOnItemClickListener(new MyUgcsPageItemClickListener(this));
		}
		else if (ugcPage.getPageNo() == 1) {
			ugcAdapter.setItems(ugcPage.getResult());
		}
		else {
			ugcAdapter.appendItems(ugcPage.getResult());
		}
		gridView.setAdapter(ugcAdapter);
	}

	/** Shown again after a post was uploaded or deleted elsewhere: the list is asked for again. */
	@Override
	public void viewVisible() {
		super.viewVisible();
		// Reloads only when the splash has been shown, no request is running and the view has been
		// built, so coming back to the page does not start overlapping requests.
		if (getApp() != null && getApp().isSplashShown() && !isloading && gridView != null) {
			loadMine();
		}
	}

	@Override
	public boolean viewOnClick(View v) {
		boolean rst = true;
		switch (v.getId()) {
		case R.id.addButton:
			DialogUtils.actionSheet("类型选择", new String[]{"个人相册", "用户拍照", "本地视频", "视频拍摄"}, new MyUgcsPageActionListener(this));
			break;

		default:
			rst = false;
			break;
		}
		return rst;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my_ugcs, null);
		
		findViews();
		
		DataTmpCache.getCacheData(301);
		loadMine();
		
		return view;
	}

	/** Asks for the user's posts; the page arrives later through initView. */
	private void loadMine() {
		Type type = new MyUgcsPageTypeToken(this).getType();
		doPost(false, "user/myUgcInfo!my", null, type, 0);
	}
	
	/** A capture started from the add button opens the publish page; a cancelled one nothing. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code of the capture started from the action sheet is passed on unchanged to
		// choose the publish page.
		if (resultCode == Activity.RESULT_OK) {
			UgcStartFragment.openPublishPage(requestCode);
		}
	}
}
