/*
 * Gson token that gives NewsData as the parse type for NewsFragment; the owner field is kept but
 * never read here.
 */
package cn.telbero.fragment.news;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.news.NewsData;

final class NewsFragmentDataType extends TypeToken<NewsData> {

    final NewsFragment owner;

    NewsFragmentDataType(NewsFragment newsfragment) {
        super();
        owner = newsfragment;
    }
}
