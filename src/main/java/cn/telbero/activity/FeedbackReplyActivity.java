/*
 * Lists the replies to the user's feedback, fetched one page at a time from feedback!reply
 * together with the login token. loadPage issues the request, and the base class delivers the
 * parsed page to initView. onLoadMore asks for the page after the one last received. The page
 * field stays null until the first response arrives, and both onLoadMore and httpReqError check
 * it.
 */
package cn.telbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.adapter.FeedbackAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.other.Feedback;
import cn.telbero.bean.other.Page;
import cn.telbero.core.SimpleBaseActivity;
import cn.telbero.widget.list.OnLoadMoreListener;
import cn.telbero.widget.list.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackReplyActivity extends SimpleBaseActivity
		implements OnLoadMoreListener {

	private LinearLayout container;
	private XListView listView;
	private ProgressBar progressBar;
	private TextView emptyView;
	
	private Page<Feedback> page;
	private FeedbackAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedbacks);
		setTitleText("反馈客服回复");
		
		container = (LinearLayout) findViewById(R.id.list_container);
		progressBar = (ProgressBar) container.findViewById(R.id.progress_bar);
		listView = (XListView) container.findViewById(R.id.list_view);
		listView.setLoadMoreEnabled(false);
		listView.setOnLoadMoreListener(this);
		emptyView = (TextView) findViewById(R.id.empty_view);

		loadPage(1);
	}
	
	/**
	 * The page number is sent as a string, and the token is included only when it is non-empty.
	 */
	private void loadPage(int pageNo) {
		this.animating = false;
		Map<String, Object> form = new HashMap<String, Object>(4);
		form.put("pageNo", pageNo+"");
		String token = UserInfo.getLoginToken();
		if (token != null && token.length() > 0) {
			form.put("ltoken", token);
		}
		executeRequest("feedback!reply", form, new FeedbackPageType(this).getType(), 0);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	/**
	 * Failure is reported with message 989897 once a page exists and with 2001 before that, so the
	 * handler can tell a failed first load from a failed later page.
	 */
	@Override
	public boolean httpReqError(int type) {
		if (page != null) {
			sendMessage2(989897, "服务器链接失败,请稍候再试");
		} else {
			sendMessage2(2001, "服务器链接失败,请稍候再试");
		}
		return false;
	}

	/////////////////////////// load more ///////////////////////////////

	@Override
	public final void onLoadMore() {
		if (loading) {
			listView.stopLoadMore();
		} else if (page != null) {
			loadPage(page.getPageNo() + 1);
		}
	}
	
	////////////////////////////////////////////////////////////////////////


	@Override
	public void initView(HttpResult result, boolean change, int id) {
		// The result is taken as the page itself and replaces page even when its list is empty, so
		// the next load-more continues from that page's number.
		page = (Page<Feedback>) result;
		// Hidden on every response, including empty ones.
		progressBar.setVisibility(View.GONE);

		if (page.hasMore()) {
			listView.setLoadMoreEnabled(true);
		} else {
			listView.setLoadMoreEnabled(false);
		}
		List<Feedback> feedbacks = page.getResult();
		// An empty page after items were shown ends the footer's loading state and keeps them;
		// otherwise it shows the prompt text and returns before the adapter.
		if (feedbacks == null || feedbacks.size() == 0) {
			if (adapter != null) {
				this.listView.stopLoadMore();
				return;
			}
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("您尚未提交反馈信息，"
					+ "如您对我们的产品有啥建议或意见，请您反馈给我们，我们将尽快给您回复");
			return;
		}
		listView.setVisibility(View.VISIBLE);
		if (adapter == null) {
			adapter = new FeedbackAdapter(this, feedbacks);
			listView.setAdapter(adapter);
		} else {
			// Page 1 replaces the adapter's rows and later pages append them; stopLoadMore runs on
			// both paths because the footer may be waiting.
			if (page.getPageNo() == 1) {
				this.listView.stopLoadMore();
				adapter.setFeedbacks(feedbacks);
			} else {
				this.listView.stopLoadMore();
				adapter.appendFeedbacks(feedbacks);
			}
		}
	}
	
	
	@Override
	public boolean viewOnClick(View v) {
		return super.viewOnClick(v);
	}
	

}
