/*
 * Shows the photos of one album in a grid where the user picks up to a limit, with a done button
 * that counts the picks. setSelPhotosVo must be called before the view is created, because it
 * supplies the images, the photos already picked, the type and the limit. Without it the adapter
 * gets no images and the limit is one. The adapter is given the selectedPhotos list and the
 * handler, and selection changes reach the done button through PicAlbumDoneButtonUpdater.
 */
package cn.telbero.fragment.ugc;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import cn.telbero.R;
import cn.telbero.bean.ugc.UgcSelPhotosVo;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.image.ImageItem;
import cn.telbero.image.PhotoGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class PicAlbumPhotosFragment extends BaseFragment {
	
	// bundle data
	private List<ImageItem> images;
	ArrayList<String> selectedPhotos = null;
	
	int selType = 0;
	
	UgcSelPhotosVo selPhotosVo;
	
	// ui
	private GridView gridView;    // 显示图片的GirdView
    PhotoGridAdapter photoAdapter;   // GridView的适配器
    Button doneButton; // 完成按钮
    
    Handler handler = new PicAlbumHandler(this);

	public final void setSelPhotosVo(UgcSelPhotosVo vo) {
		selPhotosVo = vo;
		images = vo.getList();
		// Photos from the value object are added to any list already held rather than replacing
		// it.
		if (selectedPhotos == null) selectedPhotos = new ArrayList<String>();
		List<String> photos = vo.getPhotos();
		if (photos != null && photos.size()>0) {
			selectedPhotos.addAll(photos); 
		}
		selType = vo.getType();
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	if (selectedPhotos == null) {
    		selectedPhotos = new ArrayList<String>();
		}
    	
	    View view = inflater.inflate(R.layout.fragment_photo_grid, null);
	    gridView = (GridView) view.findViewById(R.id.gridView);
	    gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	    
	    // init UI
	    photoAdapter = new PhotoGridAdapter(getContext(), images, handler);
	    // Falls back to a single pick when no value object was set.
	    int maxSel = 1;
	    if (selPhotosVo != null) {
	    	maxSel = selPhotosVo.getMaxSel();
	    }
	    photoAdapter.setMaxSelect(maxSel);
	    photoAdapter.setType(selType);
	    photoAdapter.setSelectedPhotos(selectedPhotos);
	    gridView.setAdapter(photoAdapter);
	    
	    photoAdapter.setPhotoChangeListener(new PicAlbumDoneButtonUpdater(this));
	    
	    gridView.setOnItemClickListener(new PicAlbumItemClickRefresher(this));
	    
	    doneButton = (Button) view.findViewById(R.id.doneButton);
	    doneButton.setOnClickListener(new PicAlbumDoneClickListener(this));
	    // The button starts disabled when nothing is picked; with three picks it is enabled and
	    // reads 完成(3).
	    if (selectedPhotos == null || selectedPhotos.size() <= 0) {
	    	doneButton.setEnabled(false);
	        doneButton.setText("完成");
	    }
	    else {
	    	doneButton.setEnabled(true);
	        doneButton.setText("完成" + "(" + selectedPhotos.size() + ")");
	    }
	    
	    return view;
	    
	}
    
    @Override
	public void onDestroy() {
		super.onDestroy();
		// The list is emptied and dropped, so a later onCreateView on this instance starts with a
		// new, empty selection.
		if (selectedPhotos != null) {
			selectedPhotos.clear();
			selectedPhotos = null;
		}
	}
    
	@Override
	public int topBlannerDisplay() {
		return 14;
	}

	@Override
	public String topBlannerTitle() {
		return "相册";
	}
    
}
