/*
 * Shows live videos in a grid. LiveIndexFragment hands the list in through setVideos, and initView
 * builds or refreshes the grid adapter. onCreateView inflates the layout, finds the grid and
 * replays initView, so a list set before the view existed is shown then. Tapping a cell opens the
 * player through VideoItemClickListener.
 */
package cn.telbero.fragment.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.telbero.R;
import cn.telbero.adapter.list.VideoListAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.fragment.BaseFragment;

import java.util.List;

public class LiveVideoFragment extends BaseFragment {
	private VideoListAdapter adapter;
	private GridView gridView;

	/**
	 * Package-visible so VideoItemClickListener can read the tapped item; setVideos replaces the
	 * whole list.
	 */
	List<VideoInfo> videos;

	public LiveVideoFragment() {
	}

	public final void setVideos(List<VideoInfo> videos) {
		this.videos = videos;
	}

	@Override
	public void initView(HttpResult result, boolean isCache, int useCache) {
		// The first call builds the adapter and wires the grid. Later calls swap the list,
		// attaching the adapter to a grid found since.
		if (adapter == null) {
			adapter = new VideoListAdapter(getContext(), videos);
			if (gridView == null)
				initGridView();
			// With no grid yet, the adapter is kept but not attached, so a later call takes the
			// else branch and attaches it to the grid found by then.
			if (gridView == null)
				return;

			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new VideoItemClickListener(this));
		} else {
			adapter.setVideos(videos);
			if (gridView.getAdapter() != adapter) {
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new VideoItemClickListener(this));
			}
		}
		gridView.setVisibility(View.VISIBLE);
	}

	private void initGridView() {
		gridView = (GridView) findViewById(R.id.grid_view);
	}

	@Override
	public int topBlannerDisplay() {
		return 0;
	}

	@Override
	public String topBlannerTitle() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_live_index_video, null);

		initGridView();
		initView(null, true, 0);
		return view;
	}
}
