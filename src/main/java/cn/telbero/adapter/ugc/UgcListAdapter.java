/*
 * Lists UGC entries with a cover taken from the first ';'-separated icon, a title, a relative time
 * and a state icon chosen from the entry's state. Listeners are attached only when a
 * UgcStateListener was set before binding. The state view then reports onCardClick and the whole
 * row reports onStateClick, each with the bound entry.
 */
package cn.telbero.adapter.ugc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.adapter.BaseListAdapter;
import cn.telbero.adapter.CommonViewHolder;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.TimeUtils;

import java.util.List;

/**
 * UGC列表适配器
 */
public final class UgcListAdapter extends BaseListAdapter<UgcInfo> {

	/** 列表状态监听 */
	UgcStateListener listener;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param list
	 *            UGC列表
	 */
	public UgcListAdapter(Context context, List<UgcInfo> list) {
		super(context, list);
	}

	/**
	 * 设置列表状态监听
	 * 
	 * @param listener
	 *            状态监听
	 */
	public final void setListener(UgcStateListener listener) {
		this.listener = listener;
	}

	/** {@inheritDoc} */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// 获取UGC
		UgcInfo item = items.get(position);
		if (item == null) {
			return null;
		}

		CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, 2130903134);
		// 图片
		ImageView coverView = (ImageView) holder.findView(2131099846);
		// only the first of the ';'-separated pictures is the cover
		String icon = item.getIcon();
		// A null icon string passes null to the loader instead of calling split on it.
		ImageLoader.displayImage(icon == null ? null : icon.split(";")[0], coverView);
		// 标题
		TextView titleView = (TextView) holder.findView(2131099743);
		titleView.setText(item.getTitle());
		// 时间
		TextView timeView = (TextView) holder.findView(2131099878);
		timeView.setText(TimeUtils.formatTimeAgo(item.getTime()));
		// 图标
		ImageView stateLayout = (ImageView) holder.findView(2131099987);
		ImageView stateIcon = (ImageView) holder.findView(2131099988);
		Integer state = item.getState();
		// A null state is treated as 0.
		if (state == null) {
			state = 0;
		}
		// State 0 and state -1 each set their own icon with the state view visible; any other
		// value, such as 1, sets a third icon but hides the view.
		if (state == 0) {
			stateIcon.setImageResource(2130837847);
			stateLayout.setVisibility(View.VISIBLE);
		} else if (state == -1) {
			stateIcon.setImageResource(2130837846);
			stateLayout.setVisibility(View.VISIBLE);
		} else {
			stateIcon.setImageResource(2130837848);
			stateLayout.setVisibility(View.GONE);
		}

		View view = holder.getRootView();
		if (listener != null) {
			if (stateLayout != null) {
				stateLayout.setOnClickListener(new UgcStateClickListener(this, item));
			}
			view.setOnClickListener(new UgcDetailClickListener(this, item));
		}
		return view;
	}
}
