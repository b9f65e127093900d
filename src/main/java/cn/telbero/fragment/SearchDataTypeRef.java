/*
 * Gson type token capturing SearchData, used to parse a JSON response into that bean.
 */
package cn.telbero.fragment;

import cn.telbero.bean.SearchData;

final class SearchDataTypeRef extends com.google.gson.reflect.TypeToken<SearchData> {

	SearchDataTypeRef(SearchFragment searchfragment) {
		super();
		fragment = searchfragment;
	}

	final SearchFragment fragment;
}
