/*
 * Gson token giving NewsShowData as the parse type for NewsShowFragment; the owner field is stored
 * here but never read.
 */
package cn.telbero.fragment.news;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.news.NewsShowData;

final class NewsShowFragmentDataType extends TypeToken<NewsShowData> {

    final NewsShowFragment owner;

    NewsShowFragmentDataType(NewsShowFragment newsshowfragment) {
        super();
        owner = newsshowfragment;
    }
}
