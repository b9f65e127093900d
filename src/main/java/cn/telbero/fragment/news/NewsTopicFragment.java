/*
 * Shows one news topic as a paged list. applyArguments sets topic and topicId and must run before
 * onCreateView, which dereferences topic. onCreateView builds the list with a header and posts the
 * first-page request. initView creates the adapter on the first reply that carries a page, then
 * fills the header and replaces or appends rows by page number. onLoadMore asks for the next page,
 * and onClick routes a tapped item to a home section by its type.
 */
package cn.telbero.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.adapter.news.NewsListAdapter;
import cn.telbero.adapter.news.OnNewsClickListener;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.news.News;
import cn.telbero.bean.news.NewsTopicData;
import cn.telbero.bean.other.Page;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.ImageLoader;
import cn.telbero.widget.list.OnLoadMoreListener;
import cn.telbero.widget.list.XListView;

import java.lang.reflect.Type;

public class NewsTopicFragment extends BaseFragment implements
		OnNewsClickListener, OnLoadMoreListener {
	private String introImg;
	private News topic;
	private Long topicId;
	private Page<News> page;
	private XListView listView;
	private View headerView;
	private boolean firstLoad = true;

	private TextView emptyView;
	private TextView titleView;
	private ImageView introImageView;
	private TextView topicTitleView;

	NewsListAdapter adapter;

	@Override
	public final void onLoadMore() {
		// isloading comes from BaseFragment. While a request is running, the load-more indicator
		// is just stopped.
		if (isloading) {
			listView.stopLoadMore();
		} else {

			Type t = new NewsTopicDataType(this).getType();
			// Needs page from an earlier reply; after page 1 it requests pageNo 2.
			this.doPost(false, "mobile?reqNo=120004"
					+ "&id=" + topicId + "&pageNo=" + (page.getPageNo() + 1),
					null, t, 0);
		}
	}

	/**
	 * Accepts an Intent, a News or a Long. The topic id must be at least 1; a missing Intent extra
	 * defaults to -1 and is rejected. The Long form gives a topic with only its id.
	 */
	public final boolean applyArguments(Object args) {

		if (args instanceof Intent) {
			Intent intent = (Intent) args;
			// Because of the -1 default, a missing extra fails the id >= 1 check.
			Long id = intent.getLongExtra("id", -1);
			if (id >= 1) {
				topic = new News();
				topicId = id;
				topic.setId(id);
				String title = intent.getStringExtra("title");
				String remark = intent.getStringExtra("remark");
				topic.setTitle(title);
				topic.setRemark(remark);
				return true;
			} else {
				return false;
			}
		} else if (args instanceof News) {
			topic = (News) args;
			Long id = topic.getId();
			if (id != null && id >= 1) {
				topicId = id;
				return true;
			} else {
				return false;
			}
		} else if (args instanceof Long) {
			// topic is replaced even when the id is then rejected.
			topicId = (Long) args;
			topic = new News();
			topic.setId(topicId);
			if (topicId >= 1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	@Override
	public void initView(HttpResult httpResult, boolean success, int loadDataType) {
		// All three fields are overwritten before success is checked.
		NewsTopicData newsTopicData = (NewsTopicData) httpResult;
		introImg = newsTopicData.getIntroImg();
		topic = newsTopicData.getTopic();
		page = newsTopicData.getPage();

		// 初始化创建adapter
		if (adapter == null) {
			// With no page, no adapter is built and the method returns; a later reply tries again.
			if (page == null)
				return;
			adapter = new NewsListAdapter(getContext(), page.getResult());
			adapter.setOnNewsClickListener(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new NewsTopicItemClickListener(this));
		}

		// Because && binds tighter than ||, this reads as success && ((page present and not page
		// 1) || firstLoad). firstLoad is not reassigned in this class.
		if (success && (page != null && page.getPageNo() != 1 || firstLoad)) {
			if (topic != null) {
				topicTitleView.setText("    " + topic.getRemark());
			}
			if (introImg != null && introImg.length() > 0) {
				introImageView.setVisibility(View.VISIBLE);
				ImageLoader.displayImage(introImg, introImageView);
			} else {
				// The intro image is hidden only on page 1, so later pages without an image keep
				// it.
				if (page != null && page.getPageNo() == 1)
					introImageView.setVisibility(View.GONE);
			}
			emptyView.setVisibility(View.GONE);
			// A null page or a total count of 0 shows the empty view instead of the list.
			if (page == null || page.getTotalCount() == 0) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				// Page 1 replaces the rows; later pages are appended.
				if (page.getPageNo() == 1) {
					adapter.setNews(page.getResult());
				} else {
					adapter.addNews(page.getResult());
				}

				if (page.hasMore()) {
					listView.setLoadMoreEnabled(true);
				} else {
					listView.setLoadMoreEnabled(false);
				}
			}
		}
	}

	@Override
	public void onClick(News news) {
		Integer type = news.getType();
		// A null type is treated as 6, which falls to the default section 90002; types 7, 8 and 9
		// open their own sections.
		if (type == null || type == 6)
			type = 6;

		if (type == 7) {
			AppNavigator.openHomeSectionWith(90005, news);
		} else if (type == 8) {
			AppNavigator.openHomeSectionWith(90003, news);
		} else if (type == 9) {
			AppNavigator.openHomeSectionWith(90004, news);
		} else {
			AppNavigator.openHomeSectionWith(90002, news);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_news_topic, null);
		// On re-creation, headerView and listView still hold the previous view's objects, so the
		// old header is detached from the old list before new ones are built.
		if (headerView != null) {
			listView.removeHeaderView(headerView);
		}

		headerView = View.inflate(getContext(),
				R.layout.list_header_news_topic, null);
		introImageView = (ImageView) headerView
				.findViewById(R.id.news_topic_intro_img_view);
		topicTitleView = (TextView) headerView.findViewById(R.id.topic_title);

		listView = (XListView) findViewById(R.id.news_list);
		listView.addHeaderView(headerView);
		listView.setLoadMoreEnabled(false);
		listView.setOnLoadMoreListener(this);

		emptyView = (TextView) findViewById(R.id.empty_view);
		titleView = ((TextView) findViewById(R.id.title));
		introImageView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		// topic must already be set by applyArguments or reloadPage.
		String title = topic.getTitle();
		if (title == null || title.trim().length() == 0) {
			title = "专题新闻";
		}
		titleView.setText(title);

		Type t = new NewsTopicTypeToken(this).getType();
		// The first request carries no pageNo, unlike the one in onLoadMore.
		this.doPost("mobile?reqNo=120004" + "&id="
				+ topicId, null, t);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Cleared so the first reply after re-creation builds a fresh adapter bound to the new
		// list.
		adapter = null;
		super.onDestroyView();
	}

	@Override
	public void reloadPage(BaseFragment baseFragment) {

		// Copies only the id and topic. The page and adapter are rebuilt from the next reply.
		NewsTopicFragment v = (NewsTopicFragment) baseFragment;
		topicId = v.topicId;
		topic = v.topic;

	}
}
