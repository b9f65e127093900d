/*
 * Renders sign-in days in an adapter view, each row showing the day number and, for days up to the
 * selected day, a status icon. setSelectedDay only stores the threshold without notifying, so the
 * view must be refreshed separately for a new value to show. Rows are reused through a
 * SignInViewHolder kept in the tag.
 */
package cn.telbero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.YrtSignInfo;

import java.util.List;

public final class SignInAdapter extends BaseAdapter {

	private Context context;
	private List<YrtSignInfo> signs;
	private int selectedDay;

	public SignInAdapter(Context context, List<YrtSignInfo> signs) {
		this.context = context;
		this.signs = signs;
	}

	public final void setSelectedDay(int day) {
		this.selectedDay = day;
	}

	@Override
	public final int getCount() {
		return signs == null ? 0 : signs.size();
	}

	@Override
	public final Object getItem(int position) {
		return signs == null ? null : signs.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		YrtSignInfo sign = signs.get(position);
		if (sign == null) {
			return null;
		}

		SignInViewHolder holder;
		if (convertView == null) {
			holder = new SignInViewHolder();
			convertView = View.inflate(context, 2130903138, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.sign_in_icon);
			holder.dayView = (TextView) convertView.findViewById(R.id.signin_day_num);
			convertView.setTag(holder);
		} else {
			holder = (SignInViewHolder) convertView.getTag();
		}

		int day = sign.getDay();
		// Days at or before selectedDay show one icon when sign is non-null and non-zero, another
		// icon otherwise, and one text colour. Later days hide the icon and use a second colour.
		if (day <= selectedDay) {
			holder.icon.setVisibility(View.VISIBLE);
			if (sign.getSign() != null && sign.getSign() != 0) {
				holder.icon.setImageResource(2130837957);
			} else {
				holder.icon.setImageResource(2130837956);
			}
			holder.dayView.setTextColor(context.getResources().getColor(2131165211));
		} else {
			holder.icon.setVisibility(View.GONE);
			holder.dayView.setTextColor(context.getResources().getColor(2131165199));
		}
		// Only the last two digits are shown: day 315 displays as 15, and day 7 as 7.
		holder.dayView.setText(day % 100 + "");

		return convertView;
	}

}
