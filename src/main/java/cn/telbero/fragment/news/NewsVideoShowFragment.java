/*
 * Shows one video news item. applyArguments takes the id, title, cover icon and url from an Intent
 * or a News. onCreateView fills in placeholder text and posts the request with a NewsVideoData
 * type token. initView renders a result into the title, time, source, cover, HTML body and related
 * rows. viewOnClick serves the play, favourite, share, comment and related actions from the loaded
 * News, and falls back to the icon and url kept from the arguments.
 */
package cn.telbero.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.activity.CommentAddActivity;
import cn.telbero.activity.HomeActivity;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.news.News;
import cn.telbero.bean.news.NewsVideoData;
import cn.telbero.cache.FavoriteManager;
import cn.telbero.core.ServerConfig;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.utils.ShareUtils;
import cn.telbero.utils.StatisticsUtils;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

/**
 * 新闻“视频”查看界面
 */
public class NewsVideoShowFragment extends BaseFragment {
	
	/**
	 * -1 means no id yet; applyArguments accepts only ids of 1 or more.
	 */
	private Long newsId = -1l;
	private String title, icon, url;
	/**
	 * 8 is the default kind. A News of type 11 or 601 switches it to 601, which changes the
	 * request and the share and comment type codes.
	 */
	private int newsType = 8;
	
	private TextView contentText, titleText, sourceText, timeText;
	private ProgressBar progressBar;
	private ViewGroup relatedContainer;
	private ScrollView scrollView;
	private ImageView coverImage;
	
	/**
	 * When a result comes from cache, initView renders it only while this is true.
	 */
	private boolean loadOnce = true;
	/**
	 * Read by backHandle; it stays true unless the arguments set it otherwise.
	 */
	private boolean backToNewsIndex = true;
	
	/**
	 * The News passed as arguments; initView and viewOnClick use the News inside videoData
	 * instead.
	 */
	private News news;
	/**
	 * Last result passed to initView. Until it holds a News, viewOnClick consumes every click
	 * without acting on it.
	 */
	private NewsVideoData videoData;
	
	/**
	 * Returns true only when an id of 1 or more is found. An Intent gives the id, back flag and
	 * title, and reports the show event with type 9. A News also gives the icon, url and type, and
	 * reports with newsType.
	 */
	public final boolean applyArguments(Object args) {
		boolean flag = false;
		if (args instanceof Intent) {
			Intent intent = (Intent) args;
			// A missing id extra yields -1, which fails the check below.
			Long id = intent.getLongExtra("id", -1);
			if (id >= 1) {
				this.newsId = id;
				this.backToNewsIndex =intent.getBooleanExtra("back_to_news_index", true);
				this.title = intent.getStringExtra("title");
				StatisticsUtils.reportNewsShowByTitle(this.newsId, this.title, 9);
				flag = true;
			}
		} else if (args instanceof News) {
			this.news = (News) args;
			this.newsId = this.news.getId();
			// The id is stored before this check, so a rejected News still overwrites newsId.
			if (this.newsId == null || this.newsId < 1) {
				return false;
			}
			this.backToNewsIndex = this.news.isBackToNewsIndex();
			this.title = this.news.getTitle();
			this.icon = this.news.getIcon();
			this.url = this.news.getUrl();
			Integer type = this.news.getType();
			if (type != null) {
				// Types 11 and 601 both become 601; any other type keeps the current newsType.
				switch (type) {
				case 11:
				case 601:
					this.newsType = 601;
					break;
				}
			}
			StatisticsUtils.reportNewsShowByTitle(this.newsId, this.title, this.newsType);
			flag = true;
		}
		return flag;
	}
	
	@Override
	public boolean backHandle() {
		if (backToNewsIndex) {
			FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof HomeActivity) {
				Fragment fragment = ((HomeActivity) activity).getTopFragment();
				if (fragment != null) {
					if (fragment instanceof NewsTopicFragment) {
						// 如果是专题界面，可以直接返回
						return true;
						
					} else if (fragment instanceof NewsIndexFragment) {
						return false;
					}
				}
			}
			AppNavigator.openHomeSection(90001);
			return false;
		}
		return true;
	}
	
	@Override
	public void initView(HttpResult result, boolean dataIsInCache, int status) {
		// A null result is stored as null and renders nothing.
		this.videoData = (NewsVideoData) result;
		// A cached result reveals the content area at once; with loadOnce false it is stored but
		// not drawn.
		if (dataIsInCache) {
			progressBar.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			if (!loadOnce) {
				return;
			}
		}
		if (this.videoData != null) {
			News news = this.videoData.getNews();
			News relatedNews;
			if (news != null) {
				// Scrolls back to the top so a new item does not open partway down.
				scrollView.scrollTo(0, 0);
				this.title = news.getTitle();
				titleText.setText(this.title);
				// 发布时间
				String timeStr = news.getCreateTime();
				if (timeStr == null)
					timeStr = news.getPtime();
				timeText.setText(timeStr);
				// 信息来源
				String source = news.getSource();
				sourceText.setText(source);
				// 封面
				String img = news.getIcon();
				// Falls back to the icon from the arguments when the server sends none.
				if (img == null)
					img = this.icon;
				if (img != null && img.trim().length() > 0) {
					// An icon value may hold several URLs separated by ';', and only the first is
					// shown; "a.jpg;b.jpg" shows a.jpg.
					String[] imgs = img.split(";");
					img = (imgs != null && imgs.length > 0) ? imgs[0] : img;
					ImageLoader.displayImage(img, coverImage);
				}
				// 内容
				String content = news.getContent();
				// The body falls back from content to detail and then to an empty string, so
				// Html.fromHtml always gets text.
				if (content == null)
					content = news.getDetail();
				if (content == null)
					content = "";
				Spanned html = Html.fromHtml(content);
				contentText.setText(html);
				// 相关推荐
				List<News> newsList = this.videoData.getNewsList();
				if (newsList != null && newsList.size() > 0) {
					relatedContainer.setVisibility(View.VISIBLE);
					// Rows from an earlier call are removed before the rows are added again.
					relatedContainer.removeAllViews();
					for (Iterator<News> it = newsList.iterator(); it.hasNext();) {
						relatedNews = it.next();
						View view = View.inflate(getActivity(), R.layout.comment_item, null);
						TextView titleView = (TextView) view.findViewById(R.id.newsTitle);
						TextView dateView = (TextView) view.findViewById(R.id.newsDate);
						if (titleView != null) {
							titleView.setText(relatedNews.getTitle());
						}
						if (dateView != null) {
							// The main item's source labels every related row. A blank source is
							// replaced on the first row and then reused for the rest.
							if (source == null || source.trim().length() == 0)
								source = "示例频道";
							dateView.setText(source + "   " + relatedNews.getCreateDate());
						}
						relatedContainer.addView(view);
					}
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_video_show, null);
		ShareSDK.initSDK(getContext());
		
		// The cover ImageView has the id container, which viewOnClick also treats as a play
		// button.
		coverImage = (ImageView) findViewById(R.id.container);
		contentText = (TextView) findViewById(R.id.newsContent);
		titleText = (TextView) findViewById(R.id.newsTitle);
		sourceText = (TextView) findViewById(R.id.newsSource);
		timeText = (TextView) findViewById(R.id.newsDate);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		relatedContainer = (ViewGroup) findViewById(R.id.relatedContainer);
		
		// A title from the arguments is shown while the content loads.
		if (title != null && title.trim().length() > 0) {
			titleText.setText(this.title);
		} else {
			titleText.setText("正在加载...");
		}
		contentText.setText("正在加载新闻内容...");
		sourceText.setText(YrtApp.appName);
		timeText.setText("xxxx-xx-xx");
		relatedContainer.setVisibility(View.GONE);
		
		// 访问网络
		Type type = new NewsVideoDataType(NewsVideoShowFragment.this).getType();
		// Kind 601 requests 120003 and passes its type; any other kind requests 120004 with type
		// 7.
		if (newsType == 601 || newsType == 11) {
			doPost(false, "mobile?reqNo=120003&id=" + newsId + "&type=" + newsType, null, type, 0);
			
		} else {
			// 获取新闻内容
			doPost(false, "mobile?reqNo=120004&id=" + newsId + "&type=7", null, type, 0);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		FragmentActivity activity = this.getActivity();
		try {
			if (activity != null)
				ShareSDK.stopSDK(activity);
			else
				ShareSDK.stopSDK();
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	@Override
	public void reloadPage(BaseFragment fragment) {
		NewsVideoShowFragment another = (NewsVideoShowFragment) fragment;
		this.newsId = another.newsId;
		this.title = another.title;
	}
	
	@Override
	public int topBlannerDisplay() {
		return 14;
	}
	
	@Override
	public String topBlannerTitle() {
		return "视频新闻";
	}
	
	@Override
	public boolean viewOnClick(View view) {
		if (super.viewOnClick(view)) {
			return true;
		}
		if (videoData == null) {
			return true;
		}
		News news = videoData.getNews();
		if (news == null) {
			return true;
		}
		switch (view.getId()) {
		case R.id.videoPlay:
		case R.id.container:
			// The url from the arguments fills in a missing one; with neither, playback is
			// skipped.
			if (news.getUrl() == null) {
				news.setUrl(this.url);
			}
			if (news.getUrl() == null)
				return true;
			// 使用内部播放器打开播放地址
			String videoUrl = news.getUrl();
			Intent intent = new Intent(getContext(), PlayerIntentUtils.getPlayerActivityClass());
			intent.putExtra("icon", icon);
			// A url of the form id:::name:::address fills the id, videoName and url extras;
			// "5:::Clip:::path" gives id 5 and videoName Clip. Any other form passes the whole
			// string as url, with the title as name. A non-numeric first part makes Long.parseLong
			// throw NumberFormatException.
			String[] array = videoUrl.split(":::");
			if (array.length == 3) {
				intent.putExtra("id", Long.parseLong(array[0]));
				intent.putExtra("videoName", array[1]);
				intent.putExtra("url", array[2]);
			} else {
				if (title != null) {
					intent.putExtra("videoName", title);
				}
				intent.putExtra("url", videoUrl);
			}
			startActivity(intent);
			return true;
		
		case R.id.favoriteText:
			// 收藏
			news.setType(newsType);
			if (news.getIcon() == null) {
				news.setIcon(this.icon);
			}
			if (news.getUrl() == null) {
				news.setUrl(this.url);
			}
			FavoriteManager.addFavorite(news);
			return true;
			
		case R.id.shareText:
			// 分享
			int type = (newsType == 8) ? 0 : 601;
			String iconUrl = news.getIcon();
			// Icons shorter than 4 characters, including empty ones, are replaced by the server
			// base URL plus icon.png.
			if (iconUrl == null || iconUrl.length() < 4) {
				iconUrl = ServerConfig.getInstance().getBaseUrl() + "icon.png";
			}
			ShareUtils.showShare(type, newsId, news.getTitle(), news.getRemark(), iconUrl);
			return true;
			
		case R.id.commentText:
			// 评论
			UserInfo userInfo = AppNavigator.getUserInfo();
			if (userInfo == null) {
				super.gotoLogin();
				return true;
			}
			// 判断是否为第三方用户
			if (userInfo.getQquid() != null && PrefsUtils.getInt2("qq_user_comment") != 0) {
				DialogUtils.showDialog("操作提示", "第3方登录用户暂时不支持评论！");
				return true;
			}
			// 跳转到评论页面
			int commentTypeCode = (newsType == 8) ? 0 : 601;
			intent = new Intent(getContext(), CommentAddActivity.class);
			intent.putExtra("id", newsId);
			intent.putExtra("type", commentTypeCode);
			AppNavigator.startIntent(intent);
			return true;
			
		case R.id.relatedLayout:
			// 相关推荐信息
			news.setType(newsType);
			AppNavigator.openHomeSectionWith(90023, news);
			return true;
		}
		
		return false;
	}
	
}
