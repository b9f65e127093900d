/*
 * Gson token giving NewsIndexData as the parse type for NewsIndexFragment; the owner field is kept
 * but not read in this class.
 */
package cn.telbero.fragment.news;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.news.NewsIndexData;

final class NewsIndexFragmentDataType extends TypeToken<NewsIndexData> {

    final NewsIndexFragment owner;

    NewsIndexFragmentDataType(NewsIndexFragment newsindexfragment) {
        super();
        owner = newsindexfragment;
    }
}
