/*
 * Shows the locally stored favorites in a paged list, lets the user open or delete each one, and
 * clears them all from the options menu. Pages are read synchronously from FavoriteManager into
 * the page field. Every path that changes that field then calls initView, which renders from it
 * alone and ignores its arguments. A tapped item arrives through onVideoChosen, which keeps it in
 * selectedVideo and shows a two-option action sheet. The chosen index comes back through
 * onActionSelected, which acts on that kept item.
 */
package cn.telbero.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.adapter.VideoAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.cache.FavoriteManager;
import cn.telbero.core.SimpleBaseActivity;
import cn.telbero.listener.VideoChoiceListener;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.widget.ActionSheetListener;
import cn.telbero.widget.list.OnLoadMoreListener;
import cn.telbero.widget.list.XListView;

import java.util.List;

/**
 * 收藏夹
 */
public class CollectActivity extends SimpleBaseActivity implements DialogInterface.OnCancelListener,
		VideoChoiceListener, ActionSheetListener, OnLoadMoreListener {

	private LinearLayout container;
	private XListView listView;
	private ProgressBar progressBar;
	private TextView emptyView;
	
	/**
	 * Null until loadFirstPage runs, so initView must not be called before then.
	 */
	Page<VideoInfo> page;
	/**
	 * Created from the first non-empty page and kept afterwards, so later pages reuse it instead
	 * of setting a new adapter on the list.
	 */
	VideoAdapter adapter;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		setTitleText("我的收藏");
		
		container = (LinearLayout) findViewById(R.id.list_container);
		progressBar = (ProgressBar) container.findViewById(R.id.progress_bar);
		listView = (XListView) container.findViewById(R.id.list_view);
		listView.setLoadMoreEnabled(false);// disable load more
		listView.setOnLoadMoreListener(this);
		emptyView = (TextView) findViewById(R.id.empty_view);
		
		loadFirstPage();
	}
	
	/**
	 * Page 1 is read in place, so the progress bar is hidden at once rather than after a response;
	 * onNewIntent reuses this to restart from the top.
	 */
	void loadFirstPage() {
		page = FavoriteManager.getPage(1);
		progressBar.setVisibility(View.GONE);
		initView(null, false, 0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadFirstPage();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 2, 6, "清除全部收藏").setIcon(R.drawable.ic_action_clear);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		switch (id) {
		case 2:
			// Checked first so the confirmation dialog appears only when there is something to
			// clear.
			if (!FavoriteManager.hasFavorites()) {
				DialogUtils.showToast("您没有收藏!");
			} else {
				DialogUtils.showDialog("清空收藏", "确定要清空全部收藏吗？",
					new ClearCollectTask(this));
			}
			break;
		default:
			break;
		}
		// Returns false even after handling the clear item, so normal menu processing continues.
		return false;
	}
	
	
	/**
	 * Interface methods implementation
	 */
	
	private VideoInfo selectedVideo = null;
	
	/////////////////////////// load more ///////////////////////////////

	@Override
	public final void onLoadMore() {
		// While the inherited loading flag is set, the footer is stopped instead of reading a
		// further page.
		if (loading) {
			listView.stopLoadMore();
		} else {
			// Advances from the current page number; with page 2 shown, page 3 is read and
			// initView appends it.
			page = FavoriteManager.getPage(page.getPageNo() + 1);
			initView(null, false, 0);
		}
	}
	
	////////////////////////////////////////////////////////////////////////

	@Override
	public void onCancel(DialogInterface dialog) {}
	
	@Override
	public final void onVideoChosen(final VideoInfo video) {
		this.selectedVideo = video;
		// Types 2 and 3201, and any type of 6 or above except 3202, get the browse label; types
		// below 6 and 3202 get the play label. For example, type 7 shows 进入浏览 and type 4 shows 播放.
		// In both sheets index 0 opens the item and index 1 deletes it, which onActionSelected
		// relies on.
		final int type = video.getType();
		String[] options;
		if (type == 2) {
			options = new String[] { "进入浏览", "删除" };
			DialogUtils.actionSheet(null, options, this);
		} else {
			if (type == 3201) {
				options = new String[] { "进入浏览", "删除" };
				DialogUtils.actionSheet(null, options, this);
			} else if (type != 3202 && type >= 6) {
				options = new String[] { "进入浏览", "删除" };
				DialogUtils.actionSheet(null, options, this);
			} else {
				options = new String[] { "播放", "删除" };
				DialogUtils.actionSheet(null, options, this);
			}
		}
	}
	
	@Override
	public final void onActionSelected(final int actionId) {
		// actionId 0 播放，1删除
		if (this.selectedVideo == null) return;
		// Index 0 either starts HomeActivity with a to_activity code and the extras that screen
		// reads, or hands off to PlayerIntentUtils; a type matching none of the branches does
		// nothing.
		if (actionId == 0) {
			int type = selectedVideo.getType();
			if (type == 2) {
				Intent intent = new Intent(this, HomeActivity.class);
				intent.putExtra("id", selectedVideo.getId());
				intent.putExtra("name", selectedVideo.getName());
				// Type 2 passes its name under the key name, while the other HomeActivity branches
				// use title.
				intent.putExtra("to_activity", 90008);
				AppNavigator.startIntent(intent);
			} else {
				if (type == 6
							|| type == 601
							|| type == 11) {
					Intent intent = new Intent(this, HomeActivity.class);
					intent.putExtra("id", selectedVideo.getId());
					intent.putExtra("title", selectedVideo.getName());
					intent.putExtra("type", selectedVideo.getType());
					// url and icon are put only when present, so the receiver finds no entry
					// rather than a null value.
					String url = selectedVideo.getUrl();
					if (url != null) {
						intent.putExtra("url", url);
					}
					String icon = selectedVideo.getIcon();
					if (icon != null) {
						intent.putExtra("icon", icon);
					}
					intent.putExtra("to_activity", 90002);
					AppNavigator.startIntent(intent);
				} else if (type == 8) {
					Intent intent = new Intent(this, HomeActivity.class);
					intent.putExtra("id", selectedVideo.getId());
					intent.putExtra("title", selectedVideo.getName());
					intent.putExtra("to_activity", 90003);
					AppNavigator.startIntent(intent);
				} else if (type == 7) {
					Intent intent = new Intent(this, HomeActivity.class);
					intent.putExtra("id", selectedVideo.getId());
					intent.putExtra("title", selectedVideo.getName());
					intent.putExtra("to_activity", 90005);
					AppNavigator.startIntent(intent);
				} else if (type == 9) {
					Intent intent = new Intent(this, HomeActivity.class);
					intent.putExtra("id", selectedVideo.getId());
					intent.putExtra("title", selectedVideo.getName());
					intent.putExtra("to_activity", 90004);
					AppNavigator.startIntent(intent);
				} else if (type == 3201) {
					// Type 3201 sends the whole item, converted by toUgc, as one extra instead of
					// separate id and title extras.
					UgcInfo ugc = selectedVideo.toUgc();
					Intent intent = new Intent(this, HomeActivity.class);
					intent.putExtra("ugc", ugc);
					intent.putExtra("to_activity", 90013);
					AppNavigator.startIntent(intent);
					
				} else if (type == 801) {
					// Type 801 builds a Movie from only the id, fee and name, and opens it through
					// PlayerIntentUtils rather than HomeActivity.
					Movie movie = new Movie();
					movie.setId(selectedVideo.getId());
					movie.setFee(selectedVideo.getFee());
					movie.setName(selectedVideo.getName());
					PlayerIntentUtils.openMovie(movie);
					
				} else if (type == 4
								|| type == 1
								|| type == 0
								|| type == 3
								|| type == 3202
								|| type == 302) {
					// These types go straight to the player with the stored VideoInfo itself.
					PlayerIntentUtils.openVideo(selectedVideo);
				}
			}
		} else if (actionId == 1) {
			// Removal is keyed by both id and type, so entries sharing an id under different types
			// are told apart.
			boolean success = FavoriteManager.remove(selectedVideo.getId(),
					selectedVideo.getType());
			if (success) {
				// After a delete the list restarts at page 1, which initView treats as a
				// replacement, so rows from later pages drop out until loaded again.
				page = FavoriteManager.getPage(1);
				initView(null, false, 0);
				DialogUtils.showToast("删除成功");
			} else {
				DialogUtils.showToast("删除失败");
			}
		} else {
			// Any other index clears the selection, so a later callback without a fresh choice
			// returns early.
			this.selectedVideo = null;
		}
	}
	
	@Override
	public void initView(HttpResult result, boolean change, int id) {
		// Load-more is set from hasMore before the empty check can return.
		if (page.hasMore()) {
			listView.setLoadMoreEnabled(true);
		} else {
			listView.setLoadMoreEnabled(false);
		}
		List<VideoInfo> videos = page.getResult();
		// A null or empty result hides the list and returns before the adapter is touched, so
		// deleting the last favorite leaves only the empty view.
		if (videos == null || videos.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		
		if (adapter == null) {
			adapter = new VideoAdapter(this, videos);
			adapter.setListener(this);
			listView.setAdapter(adapter);
		} else {
			// Page 1 replaces the adapter's rows and later pages append them; stopLoadMore runs on
			// both paths because the footer may be waiting.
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
	
}
