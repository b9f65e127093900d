/*
 * Shows a grid of topics under five mutually exclusive tabs and a two-button switch, and turns a
 * returned capture into a publish request. onCreateView binds the views, selects the first tab and
 * the left button, and fills a TopicAdapter from the stored page or with placeholders. initView
 * then stores the page, and clicks change only the selected states. Load-more is off and
 * onLoadMore does nothing.
 */
package cn.telbero.fragment.ugc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.adapter.ugc.TopicAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcSelPhotosVo;
import cn.telbero.bean.ugc.UgcTopic;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.MediaFileUtils;
import cn.telbero.widget.list.LoadMoreListener;
import cn.telbero.widget.list.XGridView;

import java.util.ArrayList;
import java.util.List;

public class UgcTopicFragment extends BaseFragment implements LoadMoreListener {

	private ProgressBar progressBar;
	private XGridView gridView;
	private TextView tabAll, tabSecond, tabThird, tabFourth, tabFifth;
	private Button leftButton, rightButton;
	private TopicAdapter adapter;
	/**
	 * Last page passed to initView; onCreateView reads it, so a page stored before the view is
	 * rebuilt is shown again.
	 */
	private Page<UgcTopic> page;

	@Override
	public boolean viewOnClick(View v) {

		// Any id not matched below is reported unhandled by returning false.
		boolean result = true;

		final int id = v.getId();
		// Each tab selects itself and clears the other four, so exactly one tab is selected at a
		// time.
		if (id == R.id.ugc_topics_tabs_all) {
			tabAll.setSelected(true);
			tabSecond.setSelected(false);
			tabThird.setSelected(false);
			tabFourth.setSelected(false);
			tabFifth.setSelected(false);
		} else if (id == R.id.ugc_topics_tabs_second) {
			tabAll.setSelected(false);
			tabSecond.setSelected(true);
			tabThird.setSelected(false);
			tabFourth.setSelected(false);
			tabFifth.setSelected(false);
		} else if (id == R.id.ugc_topics_tabs_third) {
			tabAll.setSelected(false);
			tabSecond.setSelected(false);
			tabThird.setSelected(true);
			tabFourth.setSelected(false);
			tabFifth.setSelected(false);
		} else if (id == R.id.ugc_topics_tabs_fourth) {
			tabAll.setSelected(false);
			tabSecond.setSelected(false);
			tabThird.setSelected(false);
			tabFourth.setSelected(true);
			tabFifth.setSelected(false);
		} else if (id == R.id.ugc_topics_tabs_fifth) {
			tabAll.setSelected(false);
			tabSecond.setSelected(false);
			tabThird.setSelected(false);
			tabFourth.setSelected(false);
			tabFifth.setSelected(true);
		}

		else if (id == R.id.ugc_topic_switch_left_button) {
			// The left and right buttons form a two-way switch kept apart from the tab row.
			leftButton.setSelected(true);
			rightButton.setSelected(false);
		} else if (id == R.id.ugc_topic_switch_right_button) {
			leftButton.setSelected(false);
			rightButton.setSelected(true);
		} else
			result = false;
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.yrt_ugc_topics, null);

		tabAll = (TextView) findViewById(R.id.ugc_topics_tabs_all);
		tabSecond = (TextView) findViewById(R.id.ugc_topics_tabs_second);
		tabThird = (TextView) findViewById(R.id.ugc_topics_tabs_third);
		tabFourth = (TextView) findViewById(R.id.ugc_topics_tabs_fourth);
		tabFifth = (TextView) findViewById(R.id.ugc_topics_tabs_fifth);
		leftButton = (Button) findViewById(R.id.ugc_topic_switch_left_button);
		rightButton = (Button) findViewById(R.id.ugc_topic_switch_right_button);

		// Starting state: first tab and left button selected, the same as the click handlers set
		// for those ids.
		tabAll.setSelected(true);
		leftButton.setSelected(true);

		progressBar = (ProgressBar) findViewById(R.id.loading);
		gridView = (XGridView) findViewById(R.id.ugc_topic_gridview);
		// Load-more is disabled even though this fragment registers itself as the listener.
		gridView.setLoadMoreEnabled(false);
		gridView.setLoadMoreListener(this);

		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		List<UgcTopic> topics = null;
		if (page != null)
			topics = page.getResult();
		// A null page, a null result list and an empty list are all treated alike.
		if (topics == null || topics.size() == 0) {
			// 无数据时用10个空占位项填充
			topics = new ArrayList<>();
			for (int i = 0; i < 10; i++) {
				topics.add(new UgcTopic());
			}
		}
		adapter = new TopicAdapter(getContext(), topics);
		gridView.setAdapter(adapter);

		// Passing the same page back keeps it and resets the progress bar and grid visibility.
		initView(page, false, 0);
		return view;
	}

	/**
	 * Hides the progress bar, shows the grid and stores the result as the current page; the
	 * unchecked cast accepts null, and the adapter is not rebuilt here.
	 */
	@Override
	public void initView(HttpResult result, boolean selectNews, int action) {

		progressBar.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);

		page = (Page<UgcTopic>) result;
	}

	@Override
	public int topBlannerDisplay() {
		return 12;
	}

	@Override
	public final void onLoadMore() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK)
			return;

		// Same mapping as UgcStartFragment.openPublishPage: code 2 gives a type-1 video entry and
		// code 1 a type-0 photo entry, both opening section 90014; other codes do nothing.
		switch (requestCode) {

		case 2:
			String videoFile = MediaFileUtils.buildVideoFileName();
			UgcSelPhotosVo result = new UgcSelPhotosVo();
			result.setType(1);
			ArrayList<String> records = new ArrayList<String>();
			records.add(videoFile);
			result.setPhotos(records);
			AppNavigator.openHomeSectionWith(90014, result);
			break;

		case 1:
			String photoFile = MediaFileUtils.buildIconFileName(0);
			UgcSelPhotosVo result2 = new UgcSelPhotosVo();
			result2.setType(0);
			ArrayList<String> records2 = new ArrayList<String>();
			records2.add(photoFile);
			result2.setPhotos(records2);
			AppNavigator.openHomeSectionWith(90014, result2);
			break;
		}
	}
}
