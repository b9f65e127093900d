/*
 * System-message list. onCreateView finds the views, turns load-more off and requests page 1 of
 * request 1902; later pages are requested through loadPage. initView stores the page and hides the
 * progress bar. It then either shows the empty text or builds the adapter for page 1 and appends
 * later pages. Load-more is then enabled or disabled according to hasMore.
 */
package cn.telbero.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.adapter.BulletinAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.yrt.YrtBulletin;
import cn.telbero.widget.list.XListView;

import com.google.gson.reflect.TypeToken;

import projectcode.xyp.com.R;

import java.lang.reflect.Type;

public class SysMsgFragment extends BaseFragment {

	private ProgressBar loadingBar;
	private TextView emptyText;
	private XListView msgList;

	private BulletinAdapter msgAdapter;
	/**
	 * The most recent page received; null until the first response.
	 */
	Page<YrtBulletin> page;
	
	// 取得指定页的公告信息
	final void loadPage(int pageNo) {
		Type type = new TypeToken<Page<YrtBulletin>>() {
		}.getType();
		// Page 1 uses the bare URL and other pages append their number, so 3 gives
		// "mobile?reqNo=1902&pageNo=3".
		if (pageNo == 1) {
			this.doPost(false, "mobile?reqNo=1902", null, type, 0);
		} else {
			this.doPost(false, "mobile?reqNo=1902" + "&pageNo=" + pageNo, null, type, 0);
		}
	}

	@Override
	public void initView(HttpResult httpResult, boolean isloading, int loadType) {
		// 更新列表数据
		this.page = (Page<YrtBulletin>) httpResult;

		// 关闭进度条
		this.loadingBar.setVisibility(View.GONE);

		// A null or empty page shows the empty text and hides the list, even if earlier pages were
		// being shown.
		if (page == null || this.page.isEmpty()) {
			this.emptyText.setVisibility(View.VISIBLE);
			this.msgList.setVisibility(View.GONE);
		} else {
			this.emptyText.setVisibility(View.GONE);
			this.msgList.setVisibility(View.VISIBLE);

			if (this.page.getPageNo() == 1) {
				this.msgAdapter = new BulletinAdapter(this.getActivity(),
						this.page.getResult());
				this.msgList.setAdapter(this.msgAdapter);
			} else {
				// Later pages are added to the adapter built when page 1 arrived.
				this.msgAdapter.addBulletins(this.page.getResult());
			}
			if (this.page.hasMore()) {
				this.msgList.setLoadMoreEnabled(true);
			} else {
				this.msgList.setLoadMoreEnabled(false);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragment_sysmsg, null);

		// 进度图标
		this.loadingBar = (ProgressBar) this.findViewById(R.id.loadingBar);
		// The empty-state text uses the signHint view id.
		this.emptyText = (TextView) this.findViewById(R.id.signHint);
		this.msgList = (XListView) this.findViewById(R.id.resultList);
		// 设置高亮
		msgList.setSelector(new ColorDrawable(0));
		msgList.setOnLoadMoreListener(new SysMsgLoadMoreListener(this));
		// Load-more stays off until a page reports that more results exist.
		msgList.setLoadMoreEnabled(false);
		this.loadPage(1);
		return this.view;
	}

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return "系统消息";
	}
}
