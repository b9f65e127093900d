/*
 * Generic row holder. obtain either inflates a new root into the parent without attaching it, or
 * returns the holder stored in a recycled view's tag. findView looks up each id under the root
 * once and caches the result in a SparseArray keyed by id.
 */
package cn.telbero.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class CommonViewHolder {

	private SparseArray<View> views = new SparseArray<View>();
	private View root;

	private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
		root = LayoutInflater.from(context).inflate(layoutId, parent, false);
		root.setTag(this);
	}

	/**
	 * 获取一个ViewHolder
	 */
	public static CommonViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new CommonViewHolder(context, parent, layoutId);
		} else {
			return (CommonViewHolder) convertView.getTag();
		}
	}

	/**
	 * 获取根View
	 */
	public final View getRootView() {
		return root;
	}

	/**
	 * 查找在root View下ID为viewId的View
	 */
	public final <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = root.findViewById(viewId);
			// A null lookup is stored too, but because get then returns null it is searched again
			// on the next call.
			views.put(viewId, view);
		}
		return (T) view;
	}

}
