/*
 * Gallery click listener that opens the headline at the clicked index from the list given at
 * construction. The list is raw, so each element is cast to Headlines when it is clicked.
 */
package cn.telbero.activity;

import cn.telbero.bean.news.Headlines;
import cn.telbero.utils.AppNavigator;
import cn.telbero.widget.GalleryItemListener;

import java.util.List;

final class HeadlinesItemClickListener implements GalleryItemListener {
	final NewsVtmPlayerActivity activity;
	
    private final List headlines;
    
    HeadlinesItemClickListener(NewsVtmPlayerActivity totalActivity, List _headlines){
		activity = totalActivity;
        headlines =  _headlines;
    }

    @Override
	public final void onItemClick(int index) {			
		// The index goes straight to List.get, so it must match the gallery's positions in this
		// list; any other index makes get throw.
		AppNavigator.openHeadline((Headlines)headlines.get(index));
    }
    
}
