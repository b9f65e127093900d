/*
 * Builds the home recommendation screen: a header with a rotating focus banner, two live-video
 * slots and up to six hot links, above a paged news list. Server replies arrive in initView. A
 * NewsIndexData fills the header state and the first page, and a sendType 1002 reply carries a
 * later Page<News>. A call with a null result just redraws the views from the fields already held.
 * bindIndexData stores a fresh NewsIndexData without touching views, and reloadData redraws from
 * the stored fields.
 */
package cn.telbero.fragment.news;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.telbero.R;
import cn.telbero.adapter.news.NewsAdapter;
import cn.telbero.adapter.news.OnNewsClickListener;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.YrtLiveRecmd;
import cn.telbero.bean.news.News;
import cn.telbero.bean.news.NewsIndexData;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.utils.TimeFormatUtils;
import cn.telbero.widget.ImageSwitcherWidget;
import cn.telbero.widget.PageControlView;
import cn.telbero.widget.PageChangeListener;
import cn.telbero.widget.list.ListRefreshListener;
import cn.telbero.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 首页新闻列表界面
 */
public class IndexRecmdFragment extends BaseFragment implements
		ViewSwitcher.ViewFactory, OnNewsClickListener, PageChangeListener,
		ListRefreshListener {

	XXListView listView;
	private View liveLayout, hotLayout, headerView;
	private PageControlView focusPageControl;
	private TextView hotTitle0, hotTitle1, hotTitle2, hotTitle3, hotTitle4,
			hotTitle5;
	private TextView live0Title, live1Title, live0Subtitle, live1Subtitle,
			live0State, live1State;
	private ImageView live0Cover, live1Cover;
	Handler handler;
	/**
	 * Last positive lmTime from initView; bindIndexData stores the value even when it is 0.
	 */
	long pendingTimestamp;
	boolean hasPendingData = false;
	/**
	 * Time of the last accepted pull-to-refresh, used for the 15-second throttle in onRefresh.
	 */
	long lastRefreshTime = 0;
	private Page<News> newsPage;
	private NewsAdapter newsAdapter;

	private List<AdvertiseImg> hotItems;
	private List<AdvertiseImg> focusAds;
	private YrtLiveRecmd video0, video1;
	/**
	 * Shown as HH:mm:ss in the refresh label; below 1 the label reads 刚刚.
	 */
	long lastUpdateTime;

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return null;
	}

	/**
	 * 初始化列表及头部视图
	 */
	private void setupHeader() {
		// Before onCreateView has stored view, the root from getView is used; with neither,
		// nothing is built.
		if (this.view == null) {
			this.view = this.getView();
		}
		if (this.view != null) {
			this.listView = (XXListView) this.findViewById(R.id.top_list_view);
			listView.setDivider(null);
			listView.setPullLoadEnable(false);
			listView.setListRefreshListener(this);
			// reloadData calls this again, so the old header is removed first and the same
			// inflated header is reused, which keeps it from being added twice.
			if (headerView != null) {
				listView.removeHeaderView(headerView);
			}
			if (headerView == null) {
				headerView = View.inflate(getContext(),
						R.layout.fragment_index_recmd_header, null);
			}
			if (headerView != null) {
				liveLayout = headerView.findViewById(R.id.top_recmd_live);
				hotLayout = headerView.findViewById(R.id.top_recmd_hot);
				live0Subtitle = (TextView) liveLayout
						.findViewById(R.id.top_live0_sub);
				live0Title = (TextView) liveLayout.findViewById(R.id.top_live0_title);
				live1Subtitle = (TextView) liveLayout
						.findViewById(R.id.top_live1_sub);
				live1Title = (TextView) liveLayout
						.findViewById(R.id.top_live1_title);
				live0State = (TextView) liveLayout
						.findViewById(R.id.top_live0_state);
				live1State = (TextView) liveLayout
						.findViewById(R.id.top_live1_state);

				live0Cover = (ImageView) liveLayout
						.findViewById(R.id.top_live0_cover);
				live1Cover = (ImageView) liveLayout
						.findViewById(R.id.top_live1_cover);

				hotTitle0 = (TextView) hotLayout.findViewById(R.id.top_rd_hot0);
				hotTitle1 = (TextView) hotLayout.findViewById(R.id.top_rd_hot1);
				hotTitle2 = (TextView) hotLayout.findViewById(R.id.top_rd_hot2);
				hotTitle3 = (TextView) hotLayout.findViewById(R.id.top_rd_hot3);
				hotTitle4 = (TextView) hotLayout.findViewById(R.id.top_rd_hot4);
				hotTitle5 = (TextView) hotLayout.findViewById(R.id.top_rd_hot5);

				// The switcher gets its factory and page listener only once, the first time it is
				// found.
				if (focusSwitcher == null) {
					focusSwitcher = (ImageSwitcherWidget) headerView
							.findViewById(R.id.top_focus_switcher);
					focusSwitcher.setFactory(this);
					focusSwitcher.setPageChangeListener(this);
				}

				focusPageControl = (PageControlView) headerView
						.findViewById(R.id.top_page_control);
				listView.addHeaderView(headerView);
			}
		}
	}

	@Override
	public void onPageSelected(int pageNumber) {
		if (focusAds != null) {
			int focusSize = focusAds.size();
			// With fewer than two ads the dots are hidden, so there is nothing to move. Otherwise
			// the page number is folded into range: with 3 ads, page 7 becomes 7 % 3 = 1.
			if (focusSize < 2) {
				return;
			}
			pageNumber = pageNumber % focusSize;
			focusPageControl.setCurrentPage(pageNumber);
		}
	}

	@Override
	public View makeView() {
		// Supplies each page view for the focus switcher: a screen-width image stretched with
		// FIT_XY to fill the slot.
		ImageView i = new ImageView(getContext());
		AppNavigator.setViewBackground(i, null);
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				AppNavigator.getScreenWidth(), FrameLayout.LayoutParams.MATCH_PARENT));
		return i;
	}

	/**
	 * 主界面列表数据读取
	 */
	@Override
	public void onLoadMore() {
		// newsPage must already be set. From page 2 it asks for page 3 with sendType 1002. When
		// the held page number is 0 or less, the next number is below 2, so the whole index is
		// requested again with sendType 1001.
		final int lastPageNo = newsPage.getPageNo() + 1;
		if (lastPageNo < 2) {
			doPost(false, "mobile?reqNo=120001", null,
					new NewsDataType(this).getType(), 1001);
		} else {
			Type indexPageTypeLoadMore = new NewsPageType(this).getType();

			doPost(false, "mobile?reqNo=120001&pageNo=" + lastPageNo, null,
					indexPageTypeLoadMore, 1002);
		}

	}

	/**
	 * 主界面刷新数据读取
	 */
	@Override
	public void onRefresh() {
		long curTime = System.currentTimeMillis();
		// Refreshes less than 15 seconds apart are refused. After one at t, a second at t+10s is
		// turned away without moving lastRefreshTime, so one at t+16s goes through.
		if ((curTime - lastRefreshTime) < 15000L) {
			listView.stopRefresh();
			DialogUtils.showToast("请勿在15秒内重复刷新");
			return;
		}
		lastRefreshTime = curTime;
		new IndexRecmdLoadTask(this).execute();
		return;
	}

	@Override
	public void onClick(News news) {
		// Type 8 opens section 90003, type 9 opens 90004, and any other or null type opens 90002.
		if (news.getType() != null && news.getType().intValue() == 8) {
			AppNavigator.openHomeSectionWith(90003, news);
		} else if (news.getType() != null
				&& news.getType().intValue() == 9) {
			AppNavigator.openHomeSectionWith(90004, news);
		} else {
			AppNavigator.openHomeSectionWith(90002, news);
		}
	}

	@Override
	public void initView(HttpResult result, boolean isSuccess, int sendType) {
		// 按需要初始化数据
		if (listView == null) {
			// The header and list are built on first use, so a reply that arrives before any other
			// setup still has views to fill.
			setupHeader();
		}
		if (listView != null) {
			if (result instanceof NewsIndexData) {
				NewsIndexData pData = (NewsIndexData) result;
				hotItems = pData.getHots();
				// Up to six hot titles are set, one per slot while the list is long enough; slots
				// past its size keep their old text.
				if (hotItems != null && hotItems.size() != 0) {
					hotLayout.setVisibility(View.VISIBLE);
					int hsize = hotItems.size();
					if (hsize > 0)
						hotTitle0.setText(hotItems.get(0).getName());
					if (hsize > 1)
						hotTitle1.setText(hotItems.get(1).getName());
					if (hsize > 2)
						hotTitle2.setText(hotItems.get(2).getName());
					if (hsize > 3)
						hotTitle3.setText(hotItems.get(3).getName());
					if (hsize > 4)
						hotTitle4.setText(hotItems.get(4).getName());
					if (hsize > 5)
						hotTitle5.setText(hotItems.get(5).getName());
				} else {
					hotLayout.setVisibility(View.GONE);
				}
				newsPage = pData.getPage();
				if ((newsPage != null) && (newsPage.hasMore())) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
				// 第一页时将置顶新闻插入到列表开头
				if (newsPage != null && newsPage.getPageNo() == 1) {
					// Pinned news go in front of page 1 only; if the page itself is empty, the
					// pinned list becomes the result.
					List<News> tdList = pData.getTopNewsList();
					if (tdList != null && tdList.size() > 0) {
						List<News> newsList = newsPage.getResult();
						if (newsList != null && newsList.size() != 0) {
							newsList.addAll(0, tdList);
						} else {
							newsList = tdList;
						}
						newsPage.setResult(newsList);
					}

				}
				
				// A reply without a video keeps that slot's previous video, and lmTime replaces
				// pendingTimestamp only when positive.
				YrtLiveRecmd video0 = pData.getVideo0();
				if (video0 != null) {
					this.video0 = video0;
				}
				YrtLiveRecmd video1 = pData.getVideo1();
				if (video1 != null) {
					this.video1 = video1;
				}
				if (pData.getLmTime() > 0) {
					pendingTimestamp = pData.getLmTime();
				}
				if ((this.video0 == null) && (this.video1 == null)) {
					liveLayout.setVisibility(View.GONE);
				} else {
					liveLayout.setVisibility(View.VISIBLE);
				}
				// focusAds is replaced even when the reply has no focus list.
				focusAds = pData.getFocus();
			}
			// sendType 1002 carries a later page. Page 1 replaces the adapter's items and
			// re-attaches it, other pages are appended, and pull-to-load follows hasMore.
			if (sendType == 1002) {
				newsPage = (Page<News>) result;

				if (newsAdapter == null) {
					newsAdapter = new NewsAdapter(getContext(),
							newsPage.getResult());
					newsAdapter.setOnNewsClickListener(this);
					listView.setAdapter(newsAdapter);
				} else {
					if (newsPage.getPageNo() == 1) {
						newsAdapter.setItems(newsPage.getResult());
						listView.setAdapter(newsAdapter);
					} else {
						newsAdapter.appendItems(newsPage.getResult());
					}
				}
				listView.stopLoadMore();
				listView.setPullLoadEnable(newsPage.hasMore());
			} else {
				// Every other call, including one with a null result, redraws from the fields. A
				// single ad hides the page dots; two or more reset them to the first page.
				if (focusAds != null) {
					int focusSize = focusAds.size();
					if (focusSize > 0) {
						if (focusPageControl != null) {
							if (focusSize < 2) {
								focusPageControl.setVisibility(View.GONE);
							} else {
								focusPageControl.setVisibility(View.VISIBLE);
								focusPageControl.setPageCount(focusSize);
								focusPageControl.setCurrentPage(0);
							}
						}
					}
					focusSwitcher.setImages(focusAds, -1);
				}
				// With a null result an existing adapter keeps its items; only a real reply
				// replaces them.
				if (newsPage != null) {
					if (newsAdapter == null) {
						newsAdapter = new NewsAdapter(getContext(),
								newsPage.getResult());
						newsAdapter.setOnNewsClickListener(this);
					} else if (result != null) {
						newsAdapter.setItems(newsPage.getResult());
					}
					listView.setAdapter(newsAdapter);
					// This redraw shows the live block when at least one video is present.
					if (this.video0 != null || this.video1 != null) {
						liveLayout.setVisibility(View.VISIBLE);
						if (video0 != null) {
							live0Title.setText(video0.getTitle());
							live0Subtitle.setText(video0.getSubtitle());
							Integer state = video0.getPlayState();
							// A null or 0 play state shows the slot as live with the on-air cover;
							// any other value shows it as coming up.
							if (state == null || state.intValue() == 0) {
								live0State.setText("正在直播");
								live0Cover.setImageResource(R.drawable.news_live_on);
							} else {
								live0State.setText("即将播出");
								live0Cover.setImageResource(R.drawable.news_live_up);
							}
						}
						if (video1 != null) {
							live1Title.setText(video1.getTitle());
							live1Subtitle.setText(video1.getSubtitle());
							Integer state = video1.getPlayState();
							if (state == null || state.intValue() == 0) {
								live1State.setText("正在直播");
								live1Cover.setImageResource(R.drawable.news_live_on);
							} else {
								live1State.setText("即将播出");
								live1Cover.setImageResource(R.drawable.news_live_up);
							}
						}

					} else {
						liveLayout.setVisibility(View.GONE);
					}
					if (this.hotItems != null && this.hotItems.size() > 0) {
						hotLayout.setVisibility(View.VISIBLE);
						int hsize = hotItems.size();
						if (hsize > 0)
							hotTitle0.setText(hotItems.get(0).getName());
						if (hsize > 1)
							hotTitle1.setText(hotItems.get(1).getName());
						if (hsize > 2)
							hotTitle2.setText(hotItems.get(2).getName());
						if (hsize > 3)
							hotTitle3.setText(hotItems.get(3).getName());
						if (hsize > 4)
							hotTitle4.setText(hotItems.get(4).getName());
						if (hsize > 5)
							hotTitle5.setText(hotItems.get(5).getName());
					} else {
						hotLayout.setVisibility(View.GONE);
					}
					listView.stopRefresh();
					listView.stopLoadMore();
					if (lastUpdateTime < 1) {
						listView.setRefreshTime("刚刚");
					} else {
						String st = TimeFormatUtils.formatTime("HH:mm:ss",
								lastUpdateTime);
						listView.setRefreshTime(st);
					}
					// Pull-to-load stays on while totalPages is above the current page: page 2 of
					// 5 allows more, page 5 of 5 does not.
					if (newsPage.getTotalPages() > newsPage.getPageNo()) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_index_recommend, null);
        // The header is built before the null-result redraw so that call finds its views; it draws
        // only whatever state is already held.
        setupHeader();
		handler = getHandler();
		initView(null, false, 0);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public boolean viewOnClick(View v) {
		if (super.viewOnClick(v)) {
			return true;
		}
		boolean refined = true;
		int id = v.getId();
		// Each live slot, only when it holds a video, opens it as a VideoInfo of type 1 built from
		// vname, vid and url.
		if (id == R.id.top_live0_layout || id == R.id.top_live0_view) {
			if (video0 != null) {
				VideoInfo video = new VideoInfo();
				video.setName(video0.getVname());
				video.setId(video0.getVid());
				video.setType(1);
				video.setUrl(video0.getUrl());
				PlayerIntentUtils.openVideo(video);
			}
		} else if (id == R.id.top_live1_layout || id == R.id.top_live1_view) {
			if (video1 != null) {
				VideoInfo video = new VideoInfo();
				video.setName(video1.getVname());
				video.setId(video1.getVid());
				video.setType(1);
				video.setUrl(video1.getUrl());
				PlayerIntentUtils.openVideo(video);
			}
		} else if (id == R.id.top_rd_hot0) {
			if (hotItems != null && hotItems.size() > 0) {
				AppNavigator.openAdvertise(hotItems.get(0));
			}
		} else if (id == R.id.top_rd_hot1) {
			if (hotItems != null && hotItems.size() >= 2) {
				AppNavigator.openAdvertise(hotItems.get(1));
			}
		} else if (id == R.id.top_rd_hot2) {
			if (hotItems != null && hotItems.size() >= 3) {
				AppNavigator.openAdvertise(hotItems.get(2));
			}
		} else if (id == R.id.top_rd_hot3) {
			if (hotItems != null && hotItems.size() >= 4) {
				AppNavigator.openAdvertise(hotItems.get(3));
			}
		} else if (id == R.id.top_rd_hot4) {
			if (hotItems != null && hotItems.size() >= 5) {
				AppNavigator.openAdvertise(hotItems.get(4));
			}
		} else if (id == R.id.top_rd_hot5) {
			if (hotItems != null && hotItems.size() >= 6) {
				AppNavigator.openAdvertise(hotItems.get(5));
			}
		} else {
			// Unknown ids return false so the caller can handle the click.
			refined = false;
		}
		return refined;
	}

	
	/**
	 * Unlike initView, this overwrites both videos and the timestamp even with null or 0, and
	 * touches no view. Pinned news are put in front of page 1 in the same way.
	 */
	public final void bindIndexData(NewsIndexData result) {
		this.focusAds = result.getFocus();
		this.hotItems = result.getHots();
		this.pendingTimestamp = result.getLmTime();
		newsPage = result.getPage();
		if (newsPage != null && newsPage.getPageNo() == 1) {
			List<News> tdList = result.getTopNewsList();
			if (tdList != null && tdList.size() > 0) {
				List<News> newsList = newsPage.getResult();
				if (newsList != null && newsList.size() != 0) {
					newsList.addAll(0, tdList);
				} else {
					newsList = tdList;
				}
				newsPage.setResult(newsList);
			}

		}
		video0 =result.getVideo0();
		video1 = result.getVideo1();
	}

	/**
	 * Redraws the header from the stored fields, then always attaches a new adapter over
	 * newsPage's items. A new adapter is needed because the null-result redraw leaves an existing
	 * adapter's items unchanged. Exceptions here are printed and swallowed.
	 */
	public final void reloadData() {
		// 按需要初始化数据
		setupHeader();
		initView(null, false, 0);
		try {
			if (listView != null && newsPage != null) {
				newsAdapter = new NewsAdapter(getContext(),
						newsPage.getResult());
				newsAdapter.setOnNewsClickListener(this);
				listView.setAdapter(newsAdapter);
				if (newsPage.hasMore()) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
