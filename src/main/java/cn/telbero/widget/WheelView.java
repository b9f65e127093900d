package cn.telbero.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：可滚动的选项列表，点击的选项高亮，确认时报告给监听者
 */
public class WheelView extends ScrollView {

	private LinearLayout itemsLayout;
	private final List<String> items = new ArrayList<String>();
	private int selection = -1;
	private WheelChangeListener listener;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		removeAllViews();
		itemsLayout = new LinearLayout(getContext());
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		addView(itemsLayout);
	}

	public void setItems(List<String> data) {
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		itemsLayout.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			TextView tv = new TextView(getContext());
			tv.setText(items.get(i));
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(0, 20, 0, 20);
			tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setSelection(index);
				}
			});
			itemsLayout.addView(tv);
		}
		setSelection(selection);
	}

	public void setSelection(int index) {
		selection = index >= 0 && index < items.size() ? index : -1;
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			TextView tv = (TextView) itemsLayout.getChildAt(i);
			tv.setTextColor(i == selection ? Color.RED : Color.GRAY);
			tv.setTextSize(i == selection ? 20 : 16);
		}
		if (selection >= 0) {
			final View child = itemsLayout.getChildAt(selection);
			post(new Runnable() {
				public void run() {
					smoothScrollTo(0, Math.max(0, child.getTop() - getHeight() / 2 + child.getHeight() / 2));
				}
			});
		}
	}

	public void setOnWheelChangeListener(WheelChangeListener listener) {
		this.listener = listener;
	}

	/** Reports the highlighted item; nothing when none is. */
	public void confirmSelection() {
		if (listener != null && selection >= 0) {
			listener.onWheelSelected(selection, items.get(selection));
		}
	}
}
