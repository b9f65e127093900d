/*
 * Lists the user's uploads in a grid and reacts to taps on them. initView takes the page from its
 * result argument and hides the grid when there is none. It feeds the items to one UgcListAdapter,
 * which reports card and state taps back here through UgcStateListener. A card tap asks for
 * confirmation before a MyUgcsDeleteTask runs, and a state tap opens a home section with the
 * upload.
 */
package cn.telbero.fragment.ugc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.telbero.R;
import cn.telbero.adapter.ugc.UgcListAdapter;
import cn.telbero.adapter.ugc.UgcStateListener;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;

public class MyUgcsFragment extends BaseFragment implements UgcStateListener {
	
	private Page<UgcInfo> ugcPage;
	private UgcListAdapter ugcAdapter;
	
	private GridView gridView;
	
	private void findViews() {
		gridView = (GridView) findViewById(R.id.gridView);
	}

	@Override
	public final void onCardClick(UgcInfo ugcInfo) {
		// A null upload is ignored, so no dialog opens for an empty card.
		if (ugcInfo == null) return;
		DialogUtils.showDialog("操作提示", "确定删除此上传内容吗", "确定删除", "不删除", new MyUgcsDeleteTask(this, ugcInfo), null);
	}

	@Override
	public final void onStateClick(UgcInfo ugcInfo) {
		if (ugcInfo == null) return;
		AppNavigator.openHomeSectionWith(90015, ugcInfo);
	}
	
	@Override
	public void initView(HttpResult result, boolean append, int actionId) {
		// Kept so that a page passed in again is not appended a second time, as when onCreateView
		// passes the stored page.
		Page<UgcInfo> previousPage = ugcPage;
		ugcPage = (Page<UgcInfo>) result;
		if (ugcPage == null) {
			gridView.setVisibility(View.GONE);
			return;
		}
		// The adapter is built on the first page; later, page number 1 replaces the items and
		// higher pages append, unless the page already held is shown again.
		if (ugcAdapter == null) {
			ugcAdapter = new UgcListAdapter(getContext(), ugcPage.getResult());
			ugcAdapter.setListener(this);
			if (gridView == null) findViews();
			if (gridView == null) return;
		}
		else if (ugcPage.getPageNo() == 1) {
			ugcAdapter.setItems(ugcPage.getResult());
		}
		else if (ugcPage != previousPage) {
			ugcAdapter.appendItems(ugcPage.getResult());
		}
		ugcAdapter.setListener(this);
		gridView.setOnItemClickListener(new MyUgcsItemClickListener(this));
		gridView.setAdapter(ugcAdapter);
		gridView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean viewOnClick(View v) {
		// Returns true only for the add button, which opens an action sheet of four capture types;
		// any other id returns false.
		boolean rst = true;
		switch (v.getId()) {
		case R.id.addButton:
			DialogUtils.actionSheet("类型选择", new String[]{"个人相册", "用户拍照", "本地视频", "视频拍摄"}, new MyUgcsActionListener(this));
			break;

		default:
			rst = false;
			break;
		}
		return rst;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my_ugcs, null);
		
		findViews();
		
		// Before any page has arrived, ugcPage is null, so this call hides the grid.
		initView(ugcPage, false, 0);
		
		return view;
	}
	
}
