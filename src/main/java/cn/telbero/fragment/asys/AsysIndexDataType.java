package cn.telbero.fragment.asys;

import cn.telbero.bean.asys.AsysIndexData;

/**
 * Adds nothing beyond a reference to the owning fragment.
 */
final class AsysIndexDataType extends com.a.a.c.a<AsysIndexData> {
	final AsysIndexFragment owner;

	AsysIndexDataType(AsysIndexFragment asysIndexFragment) {
		this.owner = asysIndexFragment;
	}
}
