/*
 * Sign-in detail screen. onCreateView inflates the layout, binds an adapter over signList (still
 * null) and posts "user/sign!log" expecting a SignRespData. When initView gets a non-null result,
 * it builds a new adapter from the response list and marks the current day. It also fills the
 * month and summary text and swaps the loading bar for the content view. A null result leaves the
 * loading bar showing and the content hidden.
 */
package cn.telbero.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.adapter.SignInAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.SignRespData;
import cn.telbero.bean.YrtSignInfo;

import com.google.gson.reflect.TypeToken;

import projectcode.xyp.com.R;

import java.util.List;

/**
 * 签到详情
 */
public class SignFragment extends BaseFragment {

	private GridView signGrid;
	private TextView monthText;
	private TextView summaryText;
	private ProgressBar loadingBar;
	private View contentView;

	private SignInAdapter signAdapter;
	/**
	 * Never assigned, so only the first adapter created in onCreateView receives it.
	 */
	private List<YrtSignInfo> signList = null;
	
	@Override
	public void initView(HttpResult httpResult, boolean isloading, int loadType) {
		if (httpResult != null) {
			SignRespData data = (SignRespData) httpResult;
			List<YrtSignInfo> list = data.getList();
			// 设置当前月
			this.monthText.setText(data.getMonth());
			// 初始化适配器
			this.signAdapter = new SignInAdapter(this.getContext(), list);
			// 设置选中的哪天
			this.signAdapter.setSelectedDay(data.getDay());
			// 设置适配器
			this.signGrid.setAdapter(this.signAdapter);

			// The content becomes visible only after the grid has its new adapter.
			this.loadingBar.setVisibility(View.GONE);
			this.contentView.setVisibility(View.VISIBLE);

			// For example, 5 sign-ins and 30 points give "累计签到5次，获取积分30分".
			String summaryPattern = "累计签到" + data.getSignTimes() + "次，获取积分"
					+ data.getScore() + "分";
			this.summaryText.setText(summaryPattern);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragment_sign, null);
		// 网格布局
		this.signGrid = (GridView) this.findViewById(R.id.signGrid);
		// A selector of color 0 is fully transparent, so tapping a day draws no highlight.
		this.signGrid.setSelector(new ColorDrawable(0));
		// 设置当前月份
		this.monthText = (TextView) this.findViewById(R.id.monthCurrent);
		// 汇总文本
		this.summaryText = (TextView) this.findViewById(R.id.signHint);
		// loading条
		this.loadingBar = (ProgressBar) this.findViewById(R.id.loadingBar);
		// loading过程显示组件
		this.contentView = this.findViewById(R.id.signContent);
		// 初始化适配器
		this.signAdapter = new SignInAdapter(this.getContext(), this.signList);
		// 设置适配器
		this.signGrid.setAdapter(this.signAdapter);
		// 启动线程获取签到列表
		this.doPost(false, "user/sign!log", null,
				new TypeToken<SignRespData>() {
				}.getType(), 0);
		return this.view;
	}

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return "签到详情";
	}
}
