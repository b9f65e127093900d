/*
 * Maps a clicked row to the News at that position in the owner's adapter and passes it to the
 * owner's onClick. The position is used as given, with no adjustment for headers.
 */
package cn.telbero.fragment.news;

import android.view.View;
import android.widget.AdapterView;

import cn.telbero.bean.news.News;

final class NewsItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {

    final NewsFragment owner;

    NewsItemClickListener(NewsFragment newsfragment) {
        super();
        owner = newsfragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view,
            int position, long l) {
        News news = (News) owner.adapter.getItem(position);
        owner.onClick(news);
    }

}
