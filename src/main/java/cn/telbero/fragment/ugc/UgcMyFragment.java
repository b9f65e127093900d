/*
 * Lists the signed-in user's own posts. For a logged-in user, onCreateView first renders the page
 * cached under key 3002 and stops there if the cache is still valid. Otherwise, or when logged
 * out, it requests user/myUgcInfo with the login token. Replies are cached under 3002 and rendered
 * by initView, which replaces the list on page 1 and appends later pages. viewVisible reloads
 * while loaded is false or the app's isSplashShown flag is set, and UgcEditFragment sets that flag
 * after its request completes.
 */
package cn.telbero.fragment.ugc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.activity.LoginActivity;
import cn.telbero.activity.WebActivity;
import cn.telbero.adapter.list.MyUgcItemListener;
import cn.telbero.adapter.list.UgcCardAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.other.CacheData;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.bean.ugc.UgcSelPhotosVo;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.image.AlbumManager;
import cn.telbero.image.CameraHelper;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.MediaFileUtils;
import cn.telbero.widget.ActionSheetListener;
import cn.telbero.widget.list.OnLoadMoreListener;
import cn.telbero.widget.list.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UgcMyFragment extends BaseFragment implements MyUgcItemListener,
		ActionSheetListener, OnLoadMoreListener {
	private XListView listView;
	private UgcCardAdapter myAdapter;
	private Page<UgcInfo> ugcPage;
	private ProgressBar loadingBar;
	private View emptyView;
	/**
	 * Cleared before each fresh request in onCreateView. While it is false, viewVisible requests
	 * the list again.
	 */
	private boolean loaded = false;

	@Override
	public final void onLoadMore() {
		// While a request is running, only the footer spinner is stopped. Otherwise, a last pageNo
		// of 2 requests "user/myUgcInfo?pageNo=3", with "&ltoken=" and the token added only when
		// the token is non-empty.
		if (isloading) {
			listView.stopLoadMore();
			return;
		} else {
			int nextPage = ugcPage.getPageNo() + 1;
			if (!isloading) {
				Type tp = new UgcMyPageLoadToken(this).getType();
				String reqUrl = "user/myUgcInfo?pageNo=" + nextPage;
				String token = UserInfo.getLoginToken();
				if (token != null && token.length() > 0) {
					reqUrl += "&ltoken=" + token;
				}
				YrtApp app = getApp();
				// The first argument is true only when the app exists and holds user info.
				doPostOrQQUser(app != null && app.getUserInfo() != null, reqUrl, null, tp,
						0);
			}
		}
	}

	/** 来自ActionSheetListener，用于选择相册中的照片、视频或是拍摄新的照片、视频 **/
	@Override
	public final void onActionSelected(int actionId) {
		if (actionId == 0) {
			AppNavigator.openHomeSectionWith(90016, Integer.valueOf(0));
		} else if (actionId == 1) {
			CameraHelper.startCapture(0,
					MediaFileUtils.buildPhotoFileName(0));
		} else if (actionId == 2) {
			AppNavigator.openHomeSectionWith(90016, Integer.valueOf(1));
		} else if (actionId == 3) {
			CameraHelper.startCapture(1, "0.mp4");
		}
	}
	
	@Override
	public void cacheData(String responseText, int c) {
		// Uses key 3002, the same key onCreateView reads for logged-in users.
		DataTmpCache.saveCacheData(3002, responseText);
	}
	
	@Override
	public void finish() {
		// Releases AlbumManager when this screen finishes.
		AlbumManager.getInstance().release();
	}
	
	@Override
	public void initView(HttpResult data, boolean isFromCache, int c) {
		ugcPage = (Page<UgcInfo>) data;
		// Any open dialog is closed and the loading bar hidden before rendering, even for a null
		// page.
		DialogUtils.closeDialog();
		loadingBar.setVisibility(View.GONE);
		List<UgcInfo> datalist = null;
		if (ugcPage != null) {
			datalist = ugcPage.getResult();
		}
		if (datalist == null || datalist.size() == 0) {
			// A null page or an empty first page shows the empty view. An empty later page keeps
			// the list and falls through.
			if (ugcPage == null || ugcPage.getPageNo() == 1) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				return;
			}
		}
		
		if (ugcPage != null && ugcPage.hasMore()) {
			listView.setLoadMoreEnabled(true);
		} else {
			listView.setLoadMoreEnabled(false);
		}
		
		listView.setVisibility(View.VISIBLE);
		if (myAdapter == null) {
			myAdapter = new UgcCardAdapter(getContext(), datalist);
			myAdapter.setListener(this);
			listView.setAdapter(myAdapter);
		} else {
			// Page 1 replaces the cards. Higher pages are added after them, and the footer spinner
			// is stopped in both cases.
			if(ugcPage.getPageNo() == 1){
				listView.stopLoadMore();
				myAdapter.setItems(datalist);
			} else {
				listView.stopLoadMore();
				myAdapter.addItems(datalist);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		UgcSelPhotosVo photoList;
		switch (requestCode) {
		case 1:
			// Code 1 builds a type-0 photo entry and code 2 a type-1 video entry, each opening
			// section 90014 with a single path.
			String photoPath = MediaFileUtils.buildIconFileName(0);
			photoList = new UgcSelPhotosVo();
			photoList.setType(0);
			ArrayList<String> photos = new ArrayList<String>();
			photos.add(photoPath);
			photoList.setPhotos(photos);
			AppNavigator.openHomeSectionWith(90014, photoList);
			break;
			
		case 2:
			String videoFile = MediaFileUtils.buildVideoFileName();
			photoList = new UgcSelPhotosVo();
			photoList.setType(1);
			ArrayList<String> videos = new ArrayList<String>();
			videos.add(videoFile);
			photoList.setPhotos(videos);
			AppNavigator.openHomeSectionWith(90014, photoList);
			break;
		}
	}
	
	@Override
	public void onClick(UgcInfo odata) {
		if (odata != null) {
			// A tapped card opens section 90015 with the post, which is not filtered by type.
			AppNavigator.openHomeSectionWith(90015, odata);
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragment_ugc_my, null);
		listView = (XListView) findViewById(R.id.listview);
		listView.setLoadMoreEnabled(false);
		listView.setOnLoadMoreListener(this);
		loadingBar = (ProgressBar) findViewById(R.id.ugc_index_load);
		emptyView = findViewById(R.id.empty_tips);
		Type tp = new UgcMyPageReloadToken(this).getType();
		YrtApp app = getApp();
		boolean isLogin = true;
		boolean isInvalid = true;
		// The cache is consulted only with a logged-in user. A valid cache returns early without
		// any request.
		if (app != null && app.getUserInfo() != null) {
			CacheData cacheResult = DataTmpCache.getCacheData(3002);
			if (cacheResult != null) {
				Page<UgcInfo> idata = (Page<UgcInfo>) JsonUtils.fromJson(cacheResult.getData(), tp);
				initView(idata, false, 0);
				isInvalid = cacheResult.isInvalid();
				if (!isInvalid) {
					return this.view;
				}
			}
		} else {
			isLogin = false;
		}
		
		loaded = false;
		String reqUrl = "user/myUgcInfo";
		String token = UserInfo.getLoginToken();
		// Here the token starts the query string, so it uses "?ltoken=" rather than "&ltoken=".
		if(token != null && token.length() > 0){
			reqUrl += "?ltoken=" + token;
		}
		// Logged-out users still reach this request, with isLogin false.
		doPostOrQQUser(isLogin, reqUrl, null, tp, 0);
		return this.view;
	}

	public int topBlannerDisplay() {
		return 12;
	}

	@Override
	public String topBlannerTitle() {
		return "爆料";
	}
	
	public boolean viewOnClick(View v) {
		int vid = v.getId();
		if (vid == R.id.ugc_add) {
			YrtApp app = getApp();
			// Without a user, the login screen opens instead of the action sheet.
			if (app == null || app.getUserInfo() == null) {
				AppNavigator.openActivity(LoginActivity.class);
				return true;
			}
			DialogUtils.actionSheet("类型选择", new String[] { "个人相册", "用户拍照",
					"本地视频", "视频拍摄" }, this);
			return true;
		} else if (vid == R.id.ugc_public_protocol) {
			Intent it2 = new Intent(getContext(), WebActivity.class);
			// The upload agreement is a page bundled in the app's assets.
			it2.putExtra("link", "file:///android_asset/user_notice.html");
			it2.putExtra("title", "上传协议");
			startActivity(it2);
			return true;
		}
		return false;
	}
	
	public void viewVisible() {
		super.viewVisible();
		YrtApp app = getApp();
		// Nothing happens while a request is running or when there is no app.
		if(isloading || app == null){
			return;
		}
		
		if(app.getUserInfo() != null){
			boolean chdata = app.isSplashShown();
			// Here the token is sent as a parameter in the map rather than in the URL, and the
			// reply is parsed with UgcMyPageTypeToken.
			if(!loaded  || chdata){
				Map<String, Object> paramsMap = new HashMap<String, Object>(4);
				String token = UserInfo.getLoginToken();
				if(token != null && token.length() > 0){
					paramsMap.put("ltoken", token);
				}
				
				String url =  "user/myUgcInfo";
				Type type = new UgcMyPageTypeToken(this).getType();
				doPostOrQQUser(url, paramsMap, type, 0);
			}
		} else {
			// A logged-out user who has not loaded yet sees only the empty view.
			if(!loaded){
				listView.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
