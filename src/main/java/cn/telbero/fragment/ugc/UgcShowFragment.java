/*
 * Shows one user-submitted post: its pictures in a ViewPager with a circle indicator, plus a
 * title, an uploader line and an HTML remark. parseArguments sets ugcInfo from an Intent or a
 * UgcInfo. onCreateView binds the views, then loadData either splits the post's
 * semicolon-separated url into pictures or requests the full post by id. initView with action 1001
 * fills the views and attaches an ImageShowAdapter whose swipe callbacks go to
 * UgcShowPagerListener. Clicks cover the comment, back, favorite and share buttons, and ShareSDK
 * is started in onCreateView and stopped in onDestroy.
 */
package cn.telbero.fragment.ugc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.telbero.R;
import cn.telbero.activity.CommentAddActivity;
import cn.telbero.adapter.ImageShowAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.cache.FavoriteManager;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.utils.ShareUtils;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UgcShowFragment extends BaseFragment {

	/**
	 * The post being shown; set by parseArguments, replaced by a fetched result in initView, or
	 * copied from another instance in reloadPage.
	 */
	private UgcInfo ugcInfo;

	/**
	 * These views are package-visible so UgcShowPagerListener can page the pager and hide or show
	 * the text panels.
	 */
	ViewPager viewPager;
	private PageIndicator pageIndicator;
	private ImageShowAdapter imageAdapter;
	TextView titleView;
	TextView authorView;
	TextView remarkView;
	View footerView;
	/**
	 * While true, every click reaching the button checks is consumed with a toast in viewOnClick.
	 */
	private boolean loading = false;
	/**
	 * One AdvertiseImg per picture URL, built by loadData; null means the url has not been split,
	 * which initView checks before calling loadData.
	 */
	private List<AdvertiseImg> images;

	@Override
	public boolean viewOnClick(View v) {
		// Clicks the base fragment handles are consumed first, then any click while no post is
		// set.
		if (super.viewOnClick(v) == true)
			return true;

		if (ugcInfo == null)
			return true;

		if (loading == true) {
			DialogUtils.showToast("\u6b63\u5728\u52a0\u8f7d\u4e0b\u4e00\u5f20...");
			return true;
		}

		final int id = v.getId();
		if (id == R.id.ugc_detail_comment_btn) {

			// Commenting needs a signed-in user; without one the login flow opens instead and the
			// click is consumed.
			UserInfo account = AppNavigator.getUserInfo();
			if (account == null) {
				super.gotoLogin();
				return true;
			} else {

				// An account with a QQ id is refused with a dialog when the qq_user_comment
				// preference is non-zero.
				if (account.getQquid() != null && PrefsUtils.getInt2("qq_user_comment") != 0) {
					DialogUtils.showDialog("\u64cd\u4f5c\u63d0\u793a",
							"\u7b2c3\u65b9\u767b\u5f55\u7528\u6237\u6682\u65f6\u4e0d\u652f\u6301\u8bc4\u8bba\uff01");
					return true;
				}

				// The comment screen gets the post id and type 3, the same 3 passed to
				// ShareUtils.showShare below.
				Intent intent = new Intent(getContext(), CommentAddActivity.class);
				intent.putExtra("id", ugcInfo.getId());
				intent.putExtra("type", 3);
				AppNavigator.startIntent(intent);
				return true;
			}
		} else if (id == R.id.ugc_detail_back) {

			if (ugcInfo == null)
				return true;

			AppNavigator.openHomeSectionWith(90023, ugcInfo);
			return true;
		} else if (id == R.id.ugc_detail_favorite_btn) {

			FavoriteManager.addFavorite(ugcInfo);
			return true;
		} else if (id == R.id.ugc_detail_share_btn) {
			// Only the first of the semicolon-separated picture URLs is shared; a url of
			// a.jpg;b.jpg shares a.jpg, and a null url shares no image.
			String url = ugcInfo.getUrl();
			String imgs = null;
			if (url != null) {
				String[] logos = url.split(";");
				imgs = logos[0];
			}

			ShareUtils.showShare(3, ugcInfo.getId(), ugcInfo.getTitle(), ugcInfo.getRemark(), imgs);
			return true;
		}

		// Ids not matched above return false so the click counts as unhandled.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent and stored in view, which is returned at the end.
		view = inflater.inflate(R.layout.yrt_ugc_detail, null);

		// Started here and stopped again in onDestroy.
		ShareSDK.initSDK(getContext());

		viewPager = (ViewPager) findViewById(R.id.picviewer_pager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.picviewer_indicator);
		titleView = (TextView) findViewById(R.id.ugc_detail_title);
		authorView = (TextView) findViewById(R.id.ugc_detail_author);
		remarkView = (TextView) findViewById(R.id.ugc_detail_remark);
		// Lets a long remark scroll inside its own TextView.
		remarkView.setMovementMethod(new ScrollingMovementMethod());
		footerView = findViewById(R.id.ugc_detail_content);

		// The views must be bound before this call, because loadData writes the title and uploader
		// text straight away.
		loadData();
		initView(ugcInfo, false, 1001);

		return view;
	}

	/**
	 * Accepts an Intent or a UgcInfo and returns whether a post is set. An Intent supplies a
	 * serialized ugc extra or, failing that, an id above 0 plus an optional title, from which a
	 * bare UgcInfo is built; any other argument type leaves ugcInfo as it was.
	 */
	public final boolean parseArguments(Object argument) {
		if (argument == null)
			return false;

		if (argument instanceof Intent) {
			Intent intent = (Intent) argument;
			ugcInfo = (UgcInfo) intent.getSerializableExtra("ugc");
			if (ugcInfo == null) {
				long ugcID = intent.getLongExtra("id", 0);
				// A missing id reads as 0 and is rejected along with negative ids.
				if (ugcID <= 0)
					return false;
				String ugcTitle = intent.getStringExtra("title");
				ugcInfo = new UgcInfo();
				ugcInfo.setId(ugcID);
				ugcInfo.setTitle(ugcTitle);
			}
		} else if (argument instanceof UgcInfo) {
			ugcInfo = (UgcInfo) argument;
		}

		if (ugcInfo == null)
			return false;

		UgcInfo ugc = this.ugcInfo;
		if (ugc != null) {
			// Records a ugc_show analytics event with the post id and title; the value passed is
			// 20 * 60 * 1000 = 1,200,000.
			Map<String, String> eventMaps = new HashMap<>();
			eventMaps.put("oid", "" + ugc.getId());
			eventMaps.put("title", ugc.getTitle());

			MobclickAgent.onEventValue(AppNavigator.getContext(), "ugc_show", eventMaps, 20 * 60 * 1000);
		}

		return true;
	}

	@Override
	public String topBlannerTitle() {
		return "\u7206\u6599";
	}

	@Override
	public int topBlannerDisplay() {
		return 0;
	}

	@Override
	public void initView(HttpResult result, boolean selectNews, int action) {

		// Only action 1001 changes the views; loadData calls this with action 2, which leaves
		// everything untouched.
		if (action == 1001) {

			if (action != 1) {
				// The result is taken as the post itself, replacing the one from the arguments.
				ugcInfo = (UgcInfo) result;
			}
			// a post fetched by id: its pictures come from its url
			if (images == null && ugcInfo.getUrl() != null && ugcInfo.getUrl().length() > 4) {
				loadData();
			}

			// The remark and pager are filled only when there is at least one picture; a post
			// without pictures shows just its title and uploader line.
			if (images != null && images.size() > 0) {

				remarkView.setText(ugcInfo.getRemark() == null ? "" : Html.fromHtml(ugcInfo.getRemark()));

				if (images.size() > 0) {
					imageAdapter = new ImageShowAdapter(getChildFragmentManager(), images);
					// Swipe and tap callbacks from the pictures go to UgcShowPagerListener, which
					// reads the pager's adapter and so needs it attached here.
					imageAdapter.setListener(new UgcShowPagerListener(this));
					viewPager.setAdapter(imageAdapter);

					pageIndicator.setViewPager(viewPager);
				}
			}

			// The uploader line joins name and create time with four spaces, in the same form
			// loadData uses.
			titleView.setText(ugcInfo.getTitle());
			authorView.setText("\u4e0a\u4f20\u4eba:" + ugcInfo.getName() + "    " + ugcInfo.getCreateTime());
		}
	}

	/**
	 * Chooses between showing the pictures already named in ugcInfo and fetching the post. A url
	 * longer than 4 characters is split into AdvertiseImg entries, the title and uploader line are
	 * shown at once, and request 160006 is posted with action 1002. Otherwise request 160004 is
	 * posted with the UgcInfo type and action 1001, the code initView handles. A null ugcInfo does
	 * nothing.
	 */
	private void loadData() {

		if (ugcInfo == null)
			return;

		String title = ugcInfo.getTitle();
		String name = ugcInfo.getName();
		String createTime = ugcInfo.getCreateTime();
		String urlStr = ugcInfo.getUrl();
		if (urlStr != null && urlStr.length() > 4) {
			String[] ugcUrls;
			// Without a semicolon the whole url is one picture; a.jpg;b.jpg gives two images and
			// a.jpg gives one.
			if (urlStr.indexOf(";") == -1)
				ugcUrls = new String[] { urlStr };
			else
				ugcUrls = urlStr.split(";");
			images = new ArrayList<AdvertiseImg>(ugcUrls.length);
			AdvertiseImg bean;
			int ugcLength = ugcUrls.length;
			for (int i = 0; i < ugcLength; i++) {
				urlStr = ugcUrls[i];
				bean = new AdvertiseImg();
				bean.setImg(urlStr);
				images.add(bean);
			}

			titleView.setText(title);
			if (name == null)
				name = "\u52a0\u8f7d...";
			authorView.setText("\u4e0a\u4f20\u4eba:" + name + "    " + createTime);

			initView(ugcInfo, false, 2);
			doPost(false, "mobile?reqNo=160006&id=" + ugcInfo.getId(), null, null, 1002);
		} else {
			Type type = new UgcInfoTypeToken(this).getType();
			doPost("mobile?reqNo=160004&id=" + ugcInfo.getId(), null, type, 1001);
		}
	}

	/**
	 * Takes the post from another instance of this fragment and rebuilds from it. images is
	 * cleared first, so a new post without a picture url shows none of the old pictures, and
	 * initView may call loadData again.
	 */
	@Override
	public void reloadPage(BaseFragment fragment) {
		UgcShowFragment ugc = (UgcShowFragment) fragment;
		ugcInfo = ugc.ugcInfo;
		images = null;
		loadData();
		initView(ugcInfo, false, 1001);
	}

	@Override
	public void onDestroy() {

		// 使用完SDK后调用
		FragmentActivity activity = getActivity();
		// Stops ShareSDK with the activity when one is attached, else without it; any exception is
		// swallowed so super.onDestroy still runs.
		try {
			if (activity != null)
				ShareSDK.stopSDK(activity);
			else
				ShareSDK.stopSDK();
		} catch (Exception e) {
		}

		super.onDestroy();
	}

}
