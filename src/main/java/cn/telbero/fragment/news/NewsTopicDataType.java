/*
 * Gson token giving NewsTopicData as the parse type for NewsTopicFragment; the owner field is
 * stored here but never read.
 */
package cn.telbero.fragment.news;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.news.NewsTopicData;

final class NewsTopicDataType extends TypeToken<NewsTopicData> {

    final NewsTopicFragment owner;

    NewsTopicDataType(NewsTopicFragment newstopicfragment) {
        super();
        owner = newstopicfragment;
    }
}
