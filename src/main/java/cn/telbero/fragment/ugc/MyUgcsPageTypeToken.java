/*
 * Gson TypeToken that captures the full generic type Page<UgcInfo> for parsing responses; it also
 * keeps the MyUgcsPageFragment that built it.
 */
package cn.telbero.fragment.ugc;

import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcInfo;

final class MyUgcsPageTypeToken extends com.google.gson.reflect.TypeToken<Page<UgcInfo>> {

	final MyUgcsPageFragment fragment;
	
	MyUgcsPageTypeToken(MyUgcsPageFragment myUgcsPageFragment) {
		this.fragment = myUgcsPageFragment;
	}

}
