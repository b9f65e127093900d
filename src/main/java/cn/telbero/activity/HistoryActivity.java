/*
 * Shows the local play history in a paged list and offers a menu action to clear it. Pages are
 * read synchronously from PlayHistory into the page field. initView renders from that field alone
 * and ignores its arguments, so every caller assigns page first. Clearing goes through a
 * confirmation dialog built with this activity, and onHistoryCleared puts the first page back on
 * screen.
 */
package cn.telbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.adapter.VideoListAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.cache.PlayHistory;
import cn.telbero.core.SimpleBaseActivity;
import cn.telbero.utils.DialogUtils;
import cn.telbero.widget.list.OnLoadMoreListener;
import cn.telbero.widget.list.XListView;

import java.util.List;

public class HistoryActivity extends SimpleBaseActivity
		implements OnLoadMoreListener {

	private LinearLayout container;
	private XListView listView;
	private ProgressBar progressBar;
	private TextView emptyView;
	
	/**
	 * Null until onCreate reads page 1, so initView depends on that read happening first.
	 */
	Page<VideoInfo> page;
	VideoListAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedbacks);
		setTitleText("历史记录");
		
		container = (LinearLayout) findViewById(R.id.list_container);
		progressBar = (ProgressBar) container.findViewById(R.id.progress_bar);
		listView = (XListView) container.findViewById(R.id.list_view);
		listView.setLoadMoreEnabled(false);
		listView.setOnLoadMoreListener(this);
		emptyView = (TextView) findViewById(R.id.empty_view);

		// Page 1 is read in place, so the progress bar is hidden at once rather than after a
		// response.
		page = PlayHistory.getPage(1);
		progressBar.setVisibility(View.GONE);
		initView(null, false, 0);
	}
	
	/**
	 * Shows the history again from its first page, after it was cleared.
	 */
	final void onHistoryCleared() {
		page = PlayHistory.getPage(1);
		initView(null, false, 0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	/////////////////////////// load more ///////////////////////////////

	@Override
	public final void onLoadMore() {
		// While the inherited loading flag is set, the footer is stopped instead of reading a
		// page.
		if (loading) {
			listView.stopLoadMore();
		} else {
			// Reads the page after the current one; with page 1 shown, page 2 is read and
			// appended.
			page = PlayHistory.getPage(page.getPageNo() + 1);
			initView(null, false, 0);
		}
	}
	
	////////////////////////////////////////////////////////////////////////

	@Override
	public void initView(HttpResult result, boolean change, int id) {
		if (page.hasMore()) {
			listView.setLoadMoreEnabled(true);
		} else {
			listView.setLoadMoreEnabled(false);
		}
		List<VideoInfo> videos = page.getResult();
		// An empty result hides the list but keeps the adapter, so after the history is cleared
		// only the empty view shows.
		if (videos == null || videos.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		listView.setVisibility(View.VISIBLE);
		if (adapter == null) {
			adapter = new VideoListAdapter(this, videos);
			listView.setAdapter(adapter);
		} else {
			// Page 1 replaces the rows and later pages append them; stopLoadMore runs first on
			// both paths.
			if (page.getPageNo() == 1) {
				this.listView.stopLoadMore();
				adapter.setVideos(videos);
			} else {
				this.listView.stopLoadMore();
				adapter.appendVideos(videos);
			}
		}
	}
	
	@Override
	public boolean viewOnClick(View v) {
		return super.viewOnClick(v);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 2, 6, "清除全部记录").setIcon(R.drawable.ic_action_clear);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		switch (id) {
		case 2:
			// The dialog appears only when there is history to clear.
			if (!PlayHistory.hasHistory()) {
				DialogUtils.showToast("您没有播放日志!");
			} else {
				DialogUtils.showDialog("清空播放记录", "确定要清空播放记录吗？",
					new ClearHistoryRunnable(this));
			}
			break;
		default:
		}
		// Returns false even for the handled item, so normal menu processing continues.
		return false;
	}
}
