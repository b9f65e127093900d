/*
 * Shows one news article. setNews stores the item and must run before onCreateView, which finds
 * the views and, when news is set, calls loadNews. loadNews shows a placeholder and posts a
 * request typed by NewsShowFragmentDataType. initView takes the NewsShowData reply and fills the
 * title, source line, HTML body with clickable links, an image list with optional captions, and
 * related-news rows. backHandle chooses its return value from HomeActivity's top fragment, and
 * viewOnClick handles the comment, comment-list, favorite and share taps.
 */
package cn.telbero.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.telbero.R;
import cn.telbero.activity.CommentAddActivity;
import cn.telbero.activity.HomeActivity;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.news.News;
import cn.telbero.bean.news.NewsImg;
import cn.telbero.bean.news.NewsShowData;
import cn.telbero.cache.FavoriteManager;
import cn.telbero.core.ServerConfig;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.utils.ShareUtils;
import cn.telbero.utils.StatisticsUtils;
import cn.telbero.utils.UrlClickSpan;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewsShowFragment extends BaseFragment {
	private Long newsId;
	private News news;
	private List<NewsImg> imgs;

	private TextView titleView;
	private TextView sourceView;
	private TextView contentView;
	private ProgressBar loadingBar;
	private ScrollView scrollView;
	private ViewGroup imageContainer;
	private ViewGroup relatedContainer;
	/**
	 * Static, so it is shared by every instance; it stays 0 until onCreateView sets it to screen
	 * width minus 50dp.
	 */
	private static int maxImageWidth = 0;

	/**
	 * initView fills the page only while this is true.
	 */
	private boolean firstLoad = true;
	/**
	 * Copied from the news in setNews; when false, backHandle returns true at once.
	 */
	private boolean backToNewsIndex = true;

	private android.widget.LinearLayout.LayoutParams imageParams;
	private android.widget.LinearLayout.LayoutParams remarkParams;

	/**
	 * Reads title and source from the news set earlier, so news must be non-null here.
	 */
	private void loadNews(long newsId) {
		loadingBar.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		this.newsId = newsId;

		String title = news.getTitle();
		String source = news.getSource();
		if (source == null) {
			source = "加载...";
		}

		// Removes index 0 count-1 times, so only the last child stays: with 4 children, 3 are
		// removed and the one that was at the end remains.
		int count = imageContainer.getChildCount();
		for (int i = 1; i < count; i++) {
			imageContainer.removeViewAt(0);
		}

		contentView.setText("   加载中...");
		titleView.setText(title);
		// The time part is left empty until the reply supplies it.
		sourceView.setText(source + "      " + "");
		Integer type = news.getType();
		relatedContainer.setVisibility(View.GONE);

		Type t = new NewsShowFragmentDataType(this).getType();
		// Types 601 and 11 use request 120003 and all others use 120004; a null type takes the
		// else branch and is written into the URL as "type=null".
		if (type != null && (type == 601 || type == 11)) {
			doPost(false, "mobile?reqNo=120003"
					+ "&id=" + this.newsId + "&type=" + type + "&ver="
					+ AppNavigator.getDefaultLimit(), null, t, 0);
		} else {
			doPost(false, "mobile?reqNo=120004"
					+ "&id=" + this.newsId + "&type=" + type + "&ver="
					+ AppNavigator.getDefaultLimit(), null, t, 0);
		}

	}

	/**
	 * news must be non-null; each call also reports a show event.
	 */
	public final void setNews(News news) {
		this.news = news;
		backToNewsIndex = news.isBackToNewsIndex();
		StatisticsUtils.reportNewsShow(news);
	}

	/**
	 * Returns true when backToNewsIndex is false or the top fragment is a NewsTopicFragment, and
	 * false when it is a NewsIndexFragment; in any other case it opens home section 90001 and
	 * returns false.
	 */
	@Override
	public boolean backHandle() {

		if (!backToNewsIndex) {
			return true;
		}

		FragmentActivity activity = getActivity();
		if (activity != null && (activity instanceof HomeActivity)) {
			Fragment fm = ((HomeActivity) activity).getTopFragment();
			if (fm != null) {
				if (fm instanceof NewsTopicFragment) {
					return true;
				}
				if (fm instanceof NewsIndexFragment) {
					return false;
				}
			}
		}

		AppNavigator.openHomeSection(90001);
		return false;
	}

	@Override
	public void initView(HttpResult httpResult, boolean success, int loadDataType) {
		// The cast and both field updates happen before success is checked, so a failed reply
		// still replaces news and imgs.
		NewsShowData newsShowData = (NewsShowData) httpResult;
		news = newsShowData.getNews();
		imgs = newsShowData.getImgs();

		if (success) {
			loadingBar.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);

			if (news != null && firstLoad) {
				scrollView.scrollTo(0, 0);
				titleView.setText(news.getTitle());

				// Falls back to ptime when createTime is missing.
				String createTime = news.getCreateTime();
				if (createTime == null) {
					createTime = news.getPtime();
				}

				sourceView.setText(news.getSource() + "      " + createTime);
				String content = news.getContent();
				if (content == null) {
					content = news.getDetail();
				}

				if (content == null || content.trim().length() == 0) {
					contentView.setText("  ");
				} else {
					// Links are rebuilt: URLSpans are collected, clearSpans drops every span
					// (including styling), and a UrlClickSpan is put over each link's original
					// range, read from spanned because the builder no longer holds the spans.
					Spanned spanned = Html.fromHtml(content);
					if ((spanned instanceof Spannable)) {
						URLSpan urlspans[] = spanned.getSpans(0,
								spanned.length(), URLSpan.class);
						SpannableStringBuilder builder = new SpannableStringBuilder(
								spanned);
						builder.clearSpans();
						URLSpan spanArray[] = urlspans;
						int i = spanArray.length;
						for (int j = 0; j < i; j++) {
							URLSpan urlSpan = spanArray[j];
							UrlClickSpan clickSpan = new UrlClickSpan(
									urlSpan.getURL());
							builder.setSpan(clickSpan,
									spanned.getSpanStart(urlSpan),
									spanned.getSpanEnd(urlSpan),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

						}
						contentView.setText(builder);
					} else {
						contentView.setText("  " + spanned);
					}
				}

				String imgUrl = news.getIcon();
				// An icon longer than 4 characters after trimming counts as a cover image; if imgs
				// is null or empty, the cover is inserted at index 0 as the only image.
				if (imgUrl != null && imgUrl.trim().length() > 4) {
					boolean hasImages = false;

					if (imgs == null) {
						imgs = new ArrayList<NewsImg>();
					} else if (imgs.size() > 0) {
						hasImages = true;
					}

					// 没有轮播图片的情况下，封面图作为轮播图的第一幅。
					if (!hasImages) {
						NewsImg newsImg = new NewsImg();
						newsImg.setImg(imgUrl);
						imgs.add(0, newsImg);
					}
				}

				if (imgs != null && imgs.size() > 0) {
					// Same removal as in loadNews: everything but the last child is cleared before
					// the images are re-added.
					int count = imageContainer.getChildCount();
					for (int i = 1; i < count; i++) {
						View childView = imageContainer.getChildAt(0);
						imageContainer.removeView(childView);
					}
					// k is the insert index, so images and captions keep their order ahead of the
					// kept last child; two images where only the first has a caption land at 0, 1
					// and 2.
					int k = 0;
					for (NewsImg newsImg : imgs) {
						ImageView imageView = new ImageView(getContext());
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						imageView.setMaxWidth(maxImageWidth);
						imageView.setAdjustViewBounds(true);
						imageView.setImageResource(R.drawable.loading_empty);
						imgUrl = newsImg.getImg();
						ImageLoader.displayImage(imgUrl, imageView);
						imageView.setOnClickListener(new ImageClickListener(
								this, imgUrl));

						imageContainer.addView(imageView, k + 0, imageParams);
						k++;
						String remark = newsImg.getRemark();
						if (remark != null && remark.trim().length() > 0) {
							TextView remarkView = new TextView(getContext());
							remarkView.setText(Html.fromHtml(remark));
							remarkView.setTextSize(13);
							remarkView.setTextColor(getResources().getColor(
									R.color.text_color_4));

							imageContainer.addView(remarkView, k + 0,
									remarkParams);
							k++;
						}
					}

				}

				// This local shadows the news field. Rows are added after whatever
				// relatedContainer already holds.
				List<News> news = newsShowData.getNewsList();
				if (news != null && news.size() > 0) {
					relatedContainer.setVisibility(View.VISIBLE);
					for (News n : news) {
						View relateItem = View.inflate(getActivity(),
								R.layout.include_news_relate_item, null);
						TextView titleView2 = (TextView) relateItem
								.findViewById(R.id.title);
						TextView sourceView2 = (TextView) relateItem
								.findViewById(R.id.relate_item_source);
						if (titleView2 != null) {
							titleView2.setText(n.getTitle());
						}
						if (sourceView2 != null) {
							String source = n.getSource();
							if (source == null || source.trim().length() == 0) {
								// Placeholder source when the related item has none.
								source = "示例媒体";
							}
							sourceView2.setText(source + "   "
									+ n.getCreateDate());
						}

						relateItem.setOnClickListener(new RelatedNewsClickListener(n));
						relatedContainer.addView(relateItem);
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_news_show, null);

		// do init base view
		ShareSDK.initSDK(getContext());

		titleView = (TextView) findViewById(R.id.title);
		sourceView = (TextView) findViewById(R.id.source);
		contentView = (TextView) findViewById(R.id.content);
		// Mask 1 is Linkify.WEB_URLS. The movement method is what makes the link spans clickable.
		contentView.setAutoLinkMask(1);
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		scrollView = (ScrollView) findViewById(R.id.news_content_view);
		imageContainer = (ViewGroup) findViewById(R.id.news_image_container);
		relatedContainer = (ViewGroup) findViewById(R.id.news_related_list_container);
		final float scale = getResources().getDisplayMetrics().density;

		imageParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imageParams.gravity = Gravity.CENTER;
		// The bottom margins are raw pixels, while the caption side margins are scaled by density.
		imageParams.bottomMargin = 5;

		remarkParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		remarkParams.leftMargin = (int) (10 * scale);
		remarkParams.rightMargin = (int) (10 * scale);
		remarkParams.gravity = Gravity.CENTER;
		remarkParams.bottomMargin = 5;
		// With a 1080 px screen at density 3, this gives 1080 - 150 = 930 px.
		maxImageWidth = (int) (AppNavigator.getScreenWidth() - 50 * scale);

		// load data and init view
		if (news != null) {
			loadNews(news.getId());
		}
		return view;
	}

	@Override
	public void onDestroy() {
		// ShareSDK is stopped with the activity when one is attached. Any exception is swallowed
		// so super.onDestroy still runs.
		FragmentActivity activity = this.getActivity();
		try {
			if (activity != null) {
				ShareSDK.stopSDK(activity);
			} else {
				ShareSDK.stopSDK();
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void reloadPage(BaseFragment baseFragment) {
		// Copies the id and item from another instance of this class; any other fragment type
		// fails the cast.
		NewsShowFragment v = (NewsShowFragment) baseFragment;
		newsId = v.newsId;
		news = v.news;
	}

	@Override
	public int topBlannerDisplay() {
		return 0;
	}

	@Override
	public String topBlannerTitle() {
		return "社会新闻";
	}

	@Override
	public boolean viewOnClick(View view) {
		// Returns true for handled ids, and also when news is null. Returns false for unknown ids.
		if (news == null)
			return true;
		
		int viewId = view.getId();
		if (viewId == R.id.comment_container) {
			UserInfo userinfo = AppNavigator.getUserInfo();
			if (userinfo == null) {
				gotoLogin();
				return true;
			}
			
			
			// Users with a qquid are refused when the "qq_user_comment" preference is non-zero.
			if (userinfo.getQquid() != null && PrefsUtils.getInt2("qq_user_comment") != 0) {				
				DialogUtils.showDialog("操作提示", "第3方登录用户暂时不支持评论！");
				return true;
			}			
			
			Intent intent = new Intent(getContext(), CommentAddActivity.class);
			intent.putExtra("id", newsId);
			intent.putExtra("type", 0);
			AppNavigator.startIntent(intent);
		} else if (viewId == R.id.comment_list) {
			if (news == null)
				return true;
			AppNavigator.openHomeSectionWith(90023,
					news);
		} else if (viewId == R.id.favorites) {
			FavoriteManager.addFavorite(news);
		} else if (viewId == R.id.share) {
			String icon = news.getIcon();
			// Falls back to icon.png under the server base URL when the news has no usable icon.
			if (icon == null || icon.length() < 4) {
				icon = ServerConfig.getInstance().getBaseUrl() + "icon.png";
			}
			ShareUtils.showShare(0, newsId, news.getTitle(),
					news.getRemark(), icon);
		} else {
			return false;
		}

		return true;
	}
}
