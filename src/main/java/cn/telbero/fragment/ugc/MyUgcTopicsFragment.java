/*
 * Shows a grid of topics built from a placeholder page: onCreateView inflates the layout, fills
 * topicPage with ten empty topics and a total count of ten, then calls initView, which renders
 * from topicPage and ignores its arguments. The adapter is created once; after that, page number 1
 * replaces its items and any other page number appends them.
 */
package cn.telbero.fragment.ugc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.telbero.R;
import cn.telbero.adapter.ugc.UgcTopicListAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcTopic;
import cn.telbero.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyUgcTopicsFragment extends BaseFragment {
	
	private Page<UgcTopic> topicPage;
	private UgcTopicListAdapter topicAdapter;
	
	private GridView gridView;
	
	private void findViews() {
		gridView = (GridView) findViewById(R.id.gridView);
	}

	@Override
	public void initView(HttpResult result, boolean append, int actionId) {
		// A missing page or a total count of zero hides the grid instead of showing an empty one.
		if (topicPage == null || topicPage.getTotalCount() == 0) {
			gridView.setVisibility(View.GONE);
			return;
		}
		gridView.setVisibility(View.VISIBLE);
		if (topicAdapter == null) {
			topicAdapter = new UgcTopicListAdapter(getContext(), topicPage.getResult());
			// Looks the grid up again if it was not bound yet; with no grid there is nothing to
			// attach the listener or adapter to.
			if (gridView == null) findViews();
			if (gridView == null) return;
			gridView.setOnItemClickListener(new MyUgcTopicsItemClickListener(this));
		}
		else if (topicPage.getPageNo() == 1) {
			topicAdapter.setItems(topicPage.getResult());
		}
		else {
			topicAdapter.appendItems(topicPage.getResult());
		}
		gridView.setAdapter(topicAdapter);
		gridView.setVisibility(View.VISIBLE);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my_ugc_topics, null);
		
		findViews();
		
		// placeholder page of ten empty topics
		topicPage = new Page<UgcTopic>();
		topicPage.setTotalCount(10);
		List<UgcTopic> topics = new ArrayList<UgcTopic>();
		for (int i = 0; i < 10; i++) {
			topics.add(new UgcTopic());
		}
		topicPage.setResult(topics);
		
		initView(null, true, 0);
		
		return view;
	}
	
}
