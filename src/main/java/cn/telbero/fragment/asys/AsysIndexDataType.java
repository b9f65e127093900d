/*
 * Gson type token for AsysIndexData, keeping a reference to the owning AsysIndexFragment.
 */
package cn.telbero.fragment.asys;

import cn.telbero.bean.asys.AsysIndexData;

final class AsysIndexDataType extends com.google.gson.reflect.TypeToken<AsysIndexData> {
	final AsysIndexFragment owner;

	AsysIndexDataType(AsysIndexFragment asysIndexFragment) {
		this.owner = asysIndexFragment;
	}
}
