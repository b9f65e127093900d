/*
 * Stores the wheel view, its change listener and the starting index given by showWheelDialog; on a
 * click it asks that wheel view to confirm its current selection through confirmSelection.
 */
package cn.telbero.utils;

import android.content.DialogInterface;

import cn.telbero.widget.WheelChangeListener;
import cn.telbero.widget.WheelView;

final class WheelConfirmListener implements DialogInterface.OnClickListener {
	private final WheelChangeListener wheelListener;
	private final int selectedIndex;
	private final WheelView wheelView;

	WheelConfirmListener(WheelChangeListener wheelListener, int selectedIndex, WheelView wheelView) {
		this.wheelListener = wheelListener;
		this.selectedIndex = selectedIndex;
		this.wheelView = wheelView;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		wheelView.confirmSelection();
	}
}
