/*
 * Lists discovered UGC posts page by page. Pages are requested with reqNo 160002 under code 1001.
 * initView dispatches on the request code: 1001 renders or appends a page, 1002 shows a review
 * result, and 1003 toasts a vote result. UgcIndexFragment seeds the first page through setUgcPage
 * and, on later data, calls refreshList. The add button opens a four-choice action sheet for
 * picking or capturing a photo or video. Capture results come back in onActivityResult and open
 * section 90014 with the new file's path.
 */
package cn.telbero.fragment.ugc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.adapter.ugc.UgcActionListener;
import cn.telbero.adapter.ugc.UgcAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.bean.ugc.UgcSelPhotosVo;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.image.CameraHelper;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.MediaFileUtils;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.widget.ActionSheetListener;
import cn.telbero.widget.list.ListRefreshListener;
import cn.telbero.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UgcListFragment extends BaseFragment implements
		UgcActionListener, ActionSheetListener, ListRefreshListener {
	private XXListView listView;
	private UgcAdapter ugcAdapter;
	private ProgressBar loadingBar;
	private TextView emptyText;
	private Page<UgcInfo> ugcPage;
	private View contentView;

	/**
	 * Pages below 2 are requested without a page number. For example, page 3 becomes
	 * "mobile?reqNo=160002&pageNo=3". Either way the reply arrives as code 1001.
	 */
	private void loadPage(int page) {
		String apiPath = "mobile?reqNo=160002";
		Type tp = new UgcListPageTypeToken(this).getType();
		if (page < 2) {
			doPost(false, apiPath, null, tp,
					1001);
		} else {
			apiPath += "&pageNo=" + page;
			doPost(false, apiPath, null, tp,
					1001);
		}
	}

	/**
	 * Views are looked up again from the current root each time. Load-more stays off until a page
	 * reports hasMore.
	 */
	private void initViews() {
		contentView = findViewById(R.id.list_content);
		loadingBar = (ProgressBar) contentView.findViewById(R.id.ugc_index_load);
		listView = (XXListView) contentView.findViewById(R.id.listview);
		listView.setPullLoadEnable(false);
		listView.initList();
		listView.setListRefreshListener(this);
		emptyText = (TextView) findViewById(R.id.empty_tips);
	}
	
	/**
	 * Needs the view to exist, since initViews reads from it. It renders the stored page, then
	 * replaces the adapter with a new one over that page's items. Any exception is only printed.
	 */
	public final void refreshList(){
		initViews();
		initView(ugcPage, false, 1001);
		try {
			if(ugcPage != null && listView != null){
				ugcAdapter = new UgcAdapter(getContext(), ugcPage.getResult());
				ugcAdapter.setListener(this);
				listView.setAdapter(ugcAdapter);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 来自ActionSheetListener，用于选择相册中的照片、视频或是拍摄新的照片、视频 **/
	@Override
	public final void onActionSelected(int actionId) {
		// actionId follows the order of the options in viewOnClick. 0 and 2 open section 90016
		// with 0 or 1. 1 and 3 start a capture in mode 0 or 1.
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
	public final void onUgcSelected(UgcInfo odata) {
		if (odata != null) {
			Long uid = odata.getUid();
			if (uid == null) {
				return;
			}
			String apiPath = "user/myUgcInfo!review?id=" + uid;
			doPost( false, apiPath, null, null, 1002);
		}
	}

	@Override
	public final void onUgcAction(UgcInfo odata, Integer reqType) {
		if (odata != null) {
			// the vote counts on the post itself
			Long uid = odata.getId();
			if (uid == null) {
				return;
			}
			// For example, id 7 with reqType 1 gives "user/view?id=7&score=1&type=1". The reply is
			// handled as code 1003.
			String apiPath = "user/view?id=" + uid + "&score=" + reqType + "&type=1";
			doPost( false, apiPath, null, null, 1003);
		}
	}
	
	public final boolean setUgcPage(Page<UgcInfo> page){
		ugcPage = page;
		return true;
	}
	
	@Override
	public final void onRefresh() {
		loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		// While a request is running, the footer spinner is stopped and no page is requested.
		// Otherwise the next page is the last response's pageNo plus 1, so ugcPage must be set.
		if(isloading){
			listView.stopLoadMore();
			return;
		}
		int nextPage = ugcPage.getPageNo() + 1;
		loadPage(nextPage);
	}

	public void initView(HttpResult data, boolean isFromCache, int c) {
		if (c == 1001){
			listView.stopRefresh();
			loadingBar.setVisibility(View.GONE);
			// Every 1001 reply replaces ugcPage, so onLoadMore counts from the latest page. A null
			// page only stops the refresh and hides the loading bar.
			ugcPage = (Page<UgcInfo>) data;
			if (ugcPage != null) {
				if (ugcPage.hasMore()) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
				List<UgcInfo> items = ugcPage.getResult();
				// An empty first page shows the empty text instead of the list. An empty later
				// page falls through and appends nothing.
				if (items == null || items.size() == 0) {
					if (ugcPage.getPageNo() == 1) {
						listView.setVisibility(View.GONE);
						emptyText.setVisibility(View.VISIBLE);
						return;
					}
				}
				listView.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
				listView.stopLoadMore();
				if (ugcAdapter == null) {
					ugcAdapter = new UgcAdapter(getContext(), items);
					ugcAdapter.setListener(this);
					listView.setAdapter(ugcAdapter);
				} else {
					// Page 1, as from onRefresh, replaces the list. Higher pages are appended
					// after the items already shown.
					if(ugcPage.getPageNo() == 1){
						ugcAdapter.setItems(items);
					} else {
						ugcAdapter.appendItems(items);
					}
				}
			}
		} else if(c == 1002){
			// Records UgcCareFragment with the app so that UgcIndexFragment.reloadPage can
			// unregister it and re-show the subscription page.
			getApp().registerActivity(UgcCareFragment.class);
			String reviewTxt = data.getInfo();
			DialogUtils.showDialog("操作提示", reviewTxt);
		} else if(c == 1003){
			DialogUtils.showToast(data.getInfo());
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture is ignored. Code 1 is a photo, registered as type 0, and code 2 is a
		// video, type 1. Each opens section 90014 with a one-item path list.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		UgcSelPhotosVo photoList;
		switch (requestCode) {
		case 1:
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
		if(odata != null){
			Integer nType = odata.getType();
			// A non-zero type opens the player activity with the post's URL, id, icon, title and
			// create time. A null or 0 type opens section 90013 with the post.
			if(nType != null && nType != 0){
				Intent itt = new Intent(getContext(), PlayerIntentUtils.getPlayerActivityClass());
				itt.putExtra("url", odata.getUrl());
				itt.putExtra("id", odata.getId());
				itt.putExtra("icon", odata.getIcon());
				itt.putExtra("type", 3202);
				itt.putExtra("videoName", odata.getTitle());
				itt.putExtra("createTime", odata.getCreateTime());
				startActivity(itt);
			} else {
				AppNavigator.openHomeSectionWith(90013, odata);
			}	
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragment_ugc_list, null);
		initViews();
		// Renders whatever page setUgcPage stored before the view existed. A null page leaves the
		// list as inflated, with only the loading bar hidden.
		initView(ugcPage, false, 1001);
		return this.view;
	}

	public boolean viewOnClick(View v) {
		// Only the add button is handled here. Returning false leaves other clicks to the caller.
		if (v.getId() == R.id.ugc_btn_add) {
			DialogUtils.actionSheet("类型选择", new String[] { "个人相册", "用户拍照",
					"本地视频", "视频拍摄" }, this);
			return true;
		}
		return false;
	}
}
