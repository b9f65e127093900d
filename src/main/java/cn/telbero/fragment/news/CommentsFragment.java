/*
 * Shows the comment list for one item and posts new comments. setSource must first succeed so that
 * news, newsId and newsType are set, since onCreateView reads the title and time from news and
 * requests the first page. onLoadMore then asks for the page after the one held in commentPage.
 * Every reply comes back through initView, where sendType 0 fills or extends the list and sendType
 * 1 confirms a posted comment.
 */
package cn.telbero.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.adapter.CommentAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.asys.MovieInfo;
import cn.telbero.bean.news.News;
import cn.telbero.bean.other.Comments;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.widget.list.OnLoadMoreListener;
import cn.telbero.widget.list.XListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻评论界面
 */
public class CommentsFragment extends BaseFragment implements
		OnLoadMoreListener {

	private View emptyView;
	private ProgressBar progressBar;
	private News news;
	private long newsId = 0;
	private TextView titleView, timeView;
	private int newsType = 0;
	private XListView listView;
	private CommentAdapter commentAdapter;
	private EditText commentInput;
	/**
	 * Last page handed to initView; its page number decides which page onLoadMore requests next.
	 */
	Page<Comments> commentPage;

	/**
	 * 加载下一页评论
	 */
	@Override
	public final void onLoadMore() {
		// While isloading is set, only the load-more footer is closed, so no second request is
		// sent for the same page.
		if (isloading) {
			listView.stopLoadMore();
		} else {
			Type typeOfSrc = new CommentsPageTypeSecond(this).getType();
			// Asks for the page after the current one: after page 2 it requests pageNo=3, with
			// sendType 0 so the reply reaches the list branch of initView.
			doPost(false, "mobile?reqNo=1001&id=" + newsId + "&type="
					+ newsType + "&pageNo=" + (commentPage.getPageNo() + 1),
					null, typeOfSrc, 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int topBlannerDisplay() {
		return 14;
	}

	@Override
	public String topBlannerTitle() {
		return "新闻评论";
	}

	@Override
	public void initView(HttpResult result, boolean isSuccess, int sendType) {
		commentPage = (Page<Comments>) result;
		// For sendType 0, load more stays on only while the page reports more. An empty or null
		// result swaps the list for the empty view, and the first non-empty reply creates the
		// adapter.
		if (sendType == 0) {
			if (isSuccess) {
				progressBar.setVisibility(View.GONE);
				if (commentPage.hasMore()) {
					listView.setLoadMoreEnabled(true);
				} else {
					listView.setLoadMoreEnabled(false);
				}
				List<Comments> comments = commentPage.getResult();
				if (comments == null || comments.size() == 0) {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					if (commentAdapter == null) {
						commentAdapter = new CommentAdapter(getContext(),
								comments);
						listView.setAdapter(commentAdapter);
					} else {
						// Page 1 replaces the adapter's comments, while later pages are appended
						// to them.
						if (commentPage.getPageNo() == 1) {
							listView.stopLoadMore();
							commentAdapter.setComments(comments);
						} else {
							listView.stopLoadMore();
							commentAdapter.appendComments(comments);
						}
					}
				}
			} else {
				// On failure the spinner and the footer are still closed, so the screen does not
				// stay in a loading state.
				progressBar.setVisibility(View.GONE);
				listView.stopLoadMore();
			}
		} else if (sendType == 1) {
			DialogUtils.showDialog("评论成功", new CommentsInitRunnable(this));
		}
	}

	/**
	 * Fills news, newsId and newsType from a News, an Intent, a MovieInfo or a UgcInfo and returns
	 * true; any other object returns false. For a News, type 3201 gives newsType 3, type 601 or 11
	 * gives 601, and any other or null type gives 0.
	 */
	public final boolean setSource(Object source) {
		boolean isSus = false;
		if (source instanceof News) {
			news = (News) source;
			newsId = news.getId();
			Integer tp = news.getType();
			if (tp != null && tp.intValue() == 3201) {
				this.newsType = 3;
			} else {
				this.newsType = 0;
				if (tp != null
						&& (tp.intValue() == 601 || tp.intValue() == 11)) {
					this.newsType = 601;
				}
			}
			isSus = true;
		} else if (source instanceof Intent) {
			Intent intent = (Intent) source;
			// A missing id falls back to -1, so an Intent with no id, or an id below 1, is
			// rejected before any field is written.
			long lid = intent.getLongExtra("id", -1);
			if (lid < 1L) {
				return false;
			}
			newsId = lid;
			news = new News();
			news.setId(lid);
			news.setTitle(intent.getStringExtra("title"));
			news.setCreateTime(intent.getStringExtra("createTime"));

			newsType = intent.getIntExtra("type", 0);
			news.setType(newsType);

			isSus = true;
		} else if (source instanceof MovieInfo) {
			// Movie and UGC sources are wrapped in a new News of type 302 so the header reads them
			// the same way; newsType becomes 4 for movies and 3 for UGC.
			MovieInfo mi = (MovieInfo) source;
			newsId = mi.getId();
			news = new News();
			news.setId(mi.getId());
			news.setTitle(mi.getName());
			news.setType(302);
			news.setCreateTime(mi.getCreateTime());
			news.setRemark(mi.getTitle());
			news.setIcons(mi.getIcon());
			newsType = 4;

			isSus = true;
		} else if (source instanceof UgcInfo) {
			UgcInfo ugc = (UgcInfo) source;
			newsId = ugc.getId();
			news = new News();
			news.setId(ugc.getId());
			news.setTitle(ugc.getTitle());
			news.setType(302);
			news.setCreateTime(ugc.getCreateTime());
			news.setRemark(ugc.getRemark());
			news.setIcons(ugc.getUrl());
			newsType = 3;

			isSus = true;
		}
		return isSus;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_comments, null);

		titleView = (TextView) findViewById(R.id.top_title_txt);
		timeView = (TextView) findViewById(R.id.top_comment_time);
		titleView.setText(news.getTitle());
		// The time falls back from createTime to ptime to 未知, so a News with neither shows
		// 发布时间:未知.
		String cmttime = news.getCreateTime();
		if (cmttime == null) {
			cmttime = news.getPtime();
		}
		if (cmttime == null) {
			cmttime = "未知";
		}
		cmttime = "发布时间:" + cmttime;
		timeView.setText(cmttime);

		emptyView = findViewById(R.id.top_error_view);
		progressBar = (ProgressBar) findViewById(R.id.top_progress_bar);
		listView = (XListView) findViewById(R.id.top_list_view);
		// Load more stays off until the first reply reports more pages.
		listView.setLoadMoreEnabled(false);
		listView.setOnLoadMoreListener(this);
		commentInput = (EditText) findViewById(R.id.top_comment_input);
		Type typeOfSrc = new CommentsPageType(this).getType();
		doPost(false, "mobile?reqNo=1001&type=" + newsType + "&id=" + newsId,
				null, typeOfSrc, 0);
		return view;
	}

	/**
	 * 点击提交之后的操作，如果没有登录就跳转至登录界面，如果有就进行评论
	 */
	@Override
	public boolean viewOnClick(View v) {
		boolean res = true;
		// The base class handles its own views first; the empty branch keeps those clicks counted
		// as handled.
		if (super.viewOnClick(v)) {
		} else if (v.getId() == R.id.top_title_bar_send_txt) {
			// With no user the login screen opens. A user with a QQ id is refused while the
			// qq_user_comment preference is not 0.
			UserInfo user = this.getApp().getUserInfo();
			if (user == null) {
				super.gotoLogin();
			} else {
				//判断用户是不是QQ登录
				if (user.getQquid() != null && PrefsUtils.getInt2("qq_user_comment") != 0) {
					DialogUtils.showDialog("操作提示", "第3方登录用户暂时不支持评论！");
				} else {
					// Length is checked after trimming: "  hi  " becomes "hi", length 2, and gets
					// the 5-120 toast.
					String vstr = commentInput.getText().toString();
					vstr = vstr.trim();
					if (vstr.length() == 0) {
						DialogUtils.showToast("请输入评论内容");
					} else if (vstr.length() < 5 || vstr.length() > 120) {
						DialogUtils.showToast("评论内容长度为5-120个字");
					} else {
						Map<String, Object> params = new HashMap<String, Object>(
								4);
						params.put("id", "" + newsId);
						params.put("type", newsType + "");
						params.put("reload", "1");
						params.put("content", vstr);
						// The login token is sent only when it is non-empty; sendType 1 makes
						// initView show the success dialog.
						String ltoken = UserInfo.getLoginToken();
						if (ltoken != null && ltoken.length() > 0) {
							params.put("ltoken", ltoken);
						}

						Type typeOfSrc = new CommentsPageTypeAlt(this).getType();
						doPostOrQQUser("user/comments", params, typeOfSrc,
								1);
					}
				}
			}
		} else {
			// Other views return false so the caller can handle them.
			res = false;
		}
		return res;
	}

}
