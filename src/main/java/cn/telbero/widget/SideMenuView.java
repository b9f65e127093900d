package cn.telbero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.telbero.R;

/**
 * 首页侧滑菜单：用户信息和各功能入口，点击由所在Activity的viewOnClick处理
 */
public class SideMenuView extends LinearLayout {

	public SideMenuView(Context context) {
		this(context, null);
	}

	public SideMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.side_menu, this, true);
	}
}
