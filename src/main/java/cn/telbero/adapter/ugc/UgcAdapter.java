/*
 * Builds one card per UGC entry with the avatar, the first badge image, play controls for video
 * entries, a tag or topic label, a relative time, the nickname or name, share, comment, like and
 * dislike counts, and a remark. Every bind attaches new click listeners that carry the entry. They
 * forward to the adapter's UgcActionListener: share and comment buttons through onUgcAction with
 * types 1 and 0, the play button and the whole card through onClick, and the state view through
 * onUgcSelected. The listener field is read at click time, so setListener may be called after rows
 * are bound.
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
public final class UgcAdapter extends BaseListAdapter<UgcInfo> {

	/** 监听回调 */
	UgcActionListener listener;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param ugcs
	 *            UGC列表
	 */
	public UgcAdapter(Context context, List<UgcInfo> ugcs) {
		super(context, ugcs);
		this.items = ugcs;
		this.context = context;
	}

	/**
	 * 设置UGC操作监听
	 * 
	 * @param listener
	 *            监听回调
	 */
	public final void setListener(UgcActionListener listener) {
		this.listener = listener;
	}

	/** {@inheritDoc} */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, 2130903171);
		UgcInfo ugc = items.get(position);

		// 头像
		ImageView headView = (ImageView) holder.findView(2131099846);
		ImageLoader.displayImage(ugc.getHead(), headView);
		// 徽章
		View badgeLayout = holder.findView(2131100032);
		ImageView badgeView = (ImageView) holder.findView(2131100015);
		String badge = ugc.getIcon();
		// A null or empty badge string hides the badge layout.
		if (badge == null || badge.length() == 0) {
			badgeLayout.setVisibility(View.GONE);
		} else {
			badgeLayout.setVisibility(View.VISIBLE);
			// Example: icon "a.png;b.png" loads only "a.png"; a string with no ';' is loaded
			// whole.
			ImageLoader.displayImage(badge.split(";")[0], badgeView);
		}

		// 视频
		View playLayout = holder.findView(2131100020);
		View playButton = holder.findView(2131100021);
		Integer type = ugc.getType();
		// Only type 1 shows the play controls and wires the play click; any other value, including
		// null, hides them.
		if (type != null && type == 1) {
			// UGC类型为视频
			playLayout.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.VISIBLE);
			playButton.setOnClickListener(new UgcItemClickListener(this, ugc));
		} else {
			// 其他类型
			playLayout.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
		}

		// 标签
		String label = ugc.getTags();
		if (label == null || label.length() == 0) {
			// With no tags, the topic name becomes the label; for example, topic "Travel" shows as
			// "#Travel".
			label = ugc.getTopicName();
		}
		TextView nameView = (TextView) holder.findView(2131100031);
		nameView.setText("#" + label);
		// 时间
		TextView timeView = (TextView) holder.findView(2131099878);
		timeView.setText(TimeUtils.formatTimeAgo(ugc.getTime()));

		// 昵称
		nameView = (TextView) holder.findView(2131099976);
		TextView stateView = (TextView) holder.findView(2131100029);

		// 分享
		TextView shareView = (TextView) holder.findView(2131099909);
		if (shareView != null) {
			// Prefixing "" turns the count into a String, so the CharSequence overload of setText
			// shows the number instead of treating it as a resource id. The null checks let a
			// layout without these count views still bind.
			shareView.setText("" + ugc.getShare());
		}

		// 评论
		TextView commentView = (TextView) holder.findView(2131099908);
		if (commentView != null) {
			commentView.setText("" + ugc.getComment());
		}

		// 点赞
		TextView goodView = (TextView) holder.findView(2131099770);
		if (goodView != null) {
			goodView.setText("" + ugc.getGood());
		}

		// 踩
		TextView badView = (TextView) holder.findView(2131100035);
		if (badView != null) {
			badView.setText("" + ugc.getBad());
		}

		// 分享按钮
		View shareButton = holder.findView(2131100033);
		// 评论
		View commentButton = holder.findView(2131100034);

		// 按钮事件
		shareButton.setOnClickListener(new UgcShareClickListener(this, ugc));
		commentButton.setOnClickListener(new UgcCommentClickListener(this, ugc));
		// The state view is optional in the layout; when it is present it is made clickable before
		// its listener is attached.
		if (stateView != null) {
			stateView.setClickable(true);
			stateView.setOnClickListener(new UgcMoreClickListener(this, ugc));
		}
		String name = ugc.getNickname();
		// The nickname is shown when present, and a null or empty nickname falls back to getName.
		if (name == null || name.length() == 0) {
			nameView.setText(ugc.getName());
		} else {
			nameView.setText(name);
		}

		// 备注
		TextView remarkView = (TextView) holder.findView(2131099847);
		remarkView.setText(ugc.getRemark());

		View view = holder.getRootView();
		view.setOnClickListener(new UgcCardClickListener(this, ugc));
		return view;
	}
}
