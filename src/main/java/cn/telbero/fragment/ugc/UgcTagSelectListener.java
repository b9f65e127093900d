/*
 * Keeps tag choice single-select: the tag whose text equals the picked one gets state 1 and
 * becomes the fragment's pendingPath, every other tag gets state 0, and then the tag list redraws.
 */
package cn.telbero.fragment.ugc;

import cn.telbero.adapter.ugc.UgcTagListener;
import cn.telbero.bean.ugc.UgcTag;

import java.util.List;

final class UgcTagSelectListener implements UgcTagListener {
	final UgcAddFragment fragment;
	private final List tags;

	UgcTagSelectListener(UgcAddFragment fragment, List list){
		this.fragment = fragment;
		this.tags = list;
	}

	@Override
	public final void onTagSelected(UgcTag ugctag) {
		for (UgcTag ugctag1 : (List<UgcTag>) tags) {
			if (ugctag1.getTag().equals(ugctag.getTag())){
				//已经选中
				fragment.pendingPath = ugctag.getTag();
				ugctag1.setState(1);
				continue;
			}
			ugctag1.setState(0);
		}

		fragment.tagAdapter.notifyDataSetChanged();
	}
}
