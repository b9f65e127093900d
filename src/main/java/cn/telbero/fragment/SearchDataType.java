/*
 * Gson type token for parsing a JSON response into a SearchData object.
 */
package cn.telbero.fragment;

import cn.telbero.bean.SearchData;

final class SearchDataType extends com.google.gson.reflect.TypeToken<SearchData> {
	SearchDataType(SearchFragment searchfragment) {
		super();
		fragment = searchfragment;
	}

	final SearchFragment fragment;
}
