/*
 * Shows a single-choice list of ListSelItem entries and returns the chosen one to the caller. The
 * type extra, 1 by default, picks the cache key for the raw JSON and decides whether the choice is
 * returned. Items arrive through initViewList, and btn_action1 confirms the choice.
 */
package cn.telbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.telbero.R;
import cn.telbero.adapter.SelectableListAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.ListSelItem;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.core.SimpleBaseActivity;

import java.util.List;

public class ListSelActivity extends SimpleBaseActivity {

	private int selectionType = 1;
	private List<ListSelItem> items = null;
	private ListView listView;
	private SelectableListAdapter adapter;
	private ProgressBar progressBar;
	private Long selectedId;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			setContentView(R.layout.list_sel);
			listView = (ListView) findViewById(R.id.list_view);
			progressBar = (ProgressBar) findViewById(R.id.progress_bar);
			selectionType = intent.getIntExtra("type", 1);
		}
	}
	
	@Override
	public void initView(HttpResult result, boolean change, int id) {
	}
	
	/**
	 * Type 1 is cached under key 3001 and type 2 under 9001; other types are not cached.
	 */
	@Override
	public void cacheData(String jsonString, int id) {
		//cache data here.
		if (selectionType == 1) {
			DataTmpCache.saveCacheData(3001, jsonString);
		} else if (selectionType == 2) {
			DataTmpCache.saveCacheData(9001, jsonString);
		}
	}

	@Override
	public void initViewList(List<?> lists2, boolean change, int id) {
		// The adapter is built once, and later lists replace its items, with selectedId applied
		// again each time.
		items = (List<ListSelItem>) lists2;
		if (adapter == null) {
			adapter = new SelectableListAdapter(this, items);
			adapter.setSelectedId(selectedId);
			listView.setAdapter(adapter);
		} else {
			adapter.setSelectedId(selectedId);
			adapter.setItems(items);
		}
		progressBar.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean viewOnClick(View v) {
		if (super.viewOnClick(v)) {
			return true;
		}
		final int id = v.getId();
		if (id == R.id.btn_action1) {
			// With no adapter or no selection the screen just closes, so the caller gets no
			// RESULT_OK.
			if (adapter == null) {
				finish();
			} else {
				ListSelItem sel = adapter.getSelected();
				if (sel == null) {
					finish();
				} else {
					Intent intent = new Intent();
					// Only type 1 puts the choice in the topic extra; other types return RESULT_OK
					// with an empty intent.
					if (selectionType == 1) {
						intent.putExtra("topic", sel);
					}
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
		// Returns true for every click, whether or not it was handled here.
		return true;
	}
}
