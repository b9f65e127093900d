/*
 * Opens the News behind a clicked topic row. The position is shifted down by the ListView's header
 * count, the result indexes the owner's adapter, and the News goes to the owner's onClick. For
 * example, with one header, position 3 is adapter item 2.
 */
package cn.telbero.fragment.news;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.telbero.bean.news.News;

final class NewsTopicItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {

    final NewsTopicFragment owner;

    NewsTopicItemClickListener(NewsTopicFragment newstopicfragment) {
        super();
        owner = newstopicfragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view,
            int position, long l) {
        // List positions count the header rows first.
        News news = owner.adapter.getNewsAt(position - ((ListView) adapterview).getHeaderViewsCount());
        owner.onClick(news);
    }
}
