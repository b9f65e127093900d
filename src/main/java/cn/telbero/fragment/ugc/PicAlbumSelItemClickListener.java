/*
 * Opening an album builds a new selection object for the photo page, carrying that album's images,
 * the current type and the photos already selected, and opens home section 90017 with it.
 */
package cn.telbero.fragment.ugc;

import android.view.View;
import android.widget.AdapterView;

import cn.telbero.bean.ugc.UgcSelPhotosVo;
import cn.telbero.image.AlbumFolder;
import cn.telbero.image.ImageItem;
import cn.telbero.utils.AppNavigator;

import java.util.List;

final class PicAlbumSelItemClickListener implements AdapterView.OnItemClickListener {
	final PicAlbumSelFragment fragment;

	PicAlbumSelItemClickListener(PicAlbumSelFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		List<ImageItem> photos = ((AlbumFolder) fragment.albums.get(position)).images;
		
		UgcSelPhotosVo selVo = new UgcSelPhotosVo();
		selVo.setType(fragment.selType);
		selVo.setList(photos);
	
		// An existing selection object passes on its tag, topic, title, contact, remark, source
		// page and limit, so none of them are lost on the next page.
		if(fragment.selVo != null){
			selVo.setTag(fragment.selVo.getTag());
			selVo.setTopicId(fragment.selVo.getTopicId());
			selVo.setTopicName(fragment.selVo.getTopicName());
			selVo.setTitle(fragment.selVo.getTitle());
			selVo.setContact(fragment.selVo.getContact());
			selVo.setRemark(fragment.selVo.getRemark());
			selVo.setFromPage(fragment.selVo.getFromPage());
			selVo.setMaxSel(fragment.selVo.getMaxSel());
		}else{
			// With no existing object, the limit depends on the type: selType 0 allows 5 photos
			// and any other type allows 1.
			if(fragment.selType == 0){
				selVo.setMaxSel(5);
			}else{
				selVo.setMaxSel(1);
			}
		}
	
		selVo.setPhotos(fragment.selectedPhotos);
		AppNavigator.openHomeSectionWith(90017, selVo);
	}
}
