/*
 * Backs a list view with bulletin items, building each row from a fixed inflated resource and a
 * BulletinViewHolder cached in the row's tag. The list may start null, in which case getCount and
 * getItem report an empty list. addBulletins either adopts the incoming list or appends to the
 * current one, then notifies observers. Each row shows the title and content, and shows the image
 * only when its trimmed URL is non-empty.
 */
package cn.telbero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.yrt.YrtBulletin;
import cn.telbero.utils.ImageLoader;

import java.util.List;

public final class BulletinAdapter extends BaseAdapter {

	private Context context;
	private List<YrtBulletin> bulletins;

	public BulletinAdapter(Context context, List<YrtBulletin> bulletins) {
		this.context = context;
		this.bulletins = bulletins;
	}

	/**
	 * Appends into the list object the adapter already holds, which is the same object passed to
	 * the constructor; when no list is held yet, the argument itself is adopted.
	 */
	public final void addBulletins(List<YrtBulletin> bulletins) {
		if (this.bulletins == null) {
			this.bulletins = bulletins;
		} else {
			this.bulletins.addAll(bulletins);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return bulletins == null ? 0 : bulletins.size();
	}

	@Override
	public final Object getItem(int position) {
		return bulletins == null ? null : bulletins.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		YrtBulletin bulletin = bulletins.get(position);
		if (bulletin == null) {
			return null;
		}

		BulletinViewHolder holder;
		if (convertView == null) {
			holder = new BulletinViewHolder();
			convertView = View.inflate(context, 2130903169, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.bulletin_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.bulletin_content);
			holder.imageView = (ImageView) convertView.findViewById(R.id.bulletin_image);
			holder.dateView = (TextView) convertView.findViewById(R.id.bulletin_date);
			convertView.setTag(holder);
		} else {
			holder = (BulletinViewHolder) convertView.getTag();
		}

		holder.titleView.setText(bulletin.getTitle());
		holder.contentView.setText(bulletin.getContent());
		// Blank or whitespace-only image URLs hide the image, so a recycled row does not keep the
		// previous bulletin's picture.
		if (bulletin.getImg() != null && bulletin.getImg().trim().length() != 0) {
			holder.imageView.setVisibility(View.VISIBLE);
			ImageLoader.displayImage(bulletin.getImg().trim(), holder.imageView);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
