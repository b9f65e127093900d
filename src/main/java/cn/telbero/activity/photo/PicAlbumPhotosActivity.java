/*
 * Second step of media picking: it shows one album's images, received as a UgcSelPhotosVo under
 * "selectphoto", in a grid backed by PhotoGridAdapter. The adapter gets photoList, handler,
 * mediaType, maxSelect and selectedPaths. PhotoSelectionListener relabels doneButton whenever the
 * selection changes, and PhotoDoneClickListener returns selectVo with the paths. Both listeners
 * read selectedPaths and doneButton, so onCreate has to set those up before the listeners can run.
 */
package cn.telbero.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.telbero.bean.ugc.UgcSelPhotosVo;
import cn.telbero.image.ImageItem;
import cn.telbero.image.PhotoGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class PicAlbumPhotosActivity extends Activity
{

	public PicAlbumPhotosActivity()
	{
		selectedPaths = null;
		photoList = null;
		handler = new PhotoPickHandler(this);
		// Defaults used when the intent carries no UgcSelPhotosVo: at most one selection, with
		// mediaType 0.
		maxSelect = 1;
		mediaType = 0;
	}

	public void onDestroy()
	{
		super.onDestroy();
		// clear() empties the list object itself, so any other holder of the same reference also
		// sees it empty; after that, selectedPaths is null.
		if (selectedPaths != null)
		{
			selectedPaths.clear();
			selectedPaths = null;
		}
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		Intent intent = getIntent();
		if (intent == null)
		{
			finish();
			return;
		}
		selectVo = (UgcSelPhotosVo)intent.getSerializableExtra("selectphoto");
		// Without the extra, photoList stays null, selectVo stays null, and the constructor
		// defaults remain.
		if (selectVo != null)
		{
			photoList = selectVo.getList();
			maxSelect = selectVo.getMaxSel();
			mediaType = selectVo.getType();
			selectedPaths = selectVo.getPhotos();
		}
		setContentView(0x7f030003);
		try
		{
			TextView textview = (TextView)findViewById(0x7f06001d);
			if (mediaType == 0)
				textview.setText("\u56FE\u7247\u9009\u62E9");
			else
				textview.setText("\u89C6\u9891\u9009\u62E9");
			// Ensures a non-null list before it is handed to the adapter and read by the
			// listeners.
			if (selectedPaths == null)
				selectedPaths = new ArrayList<>();
			photoGrid = (GridView)findViewById(0x7f060022);
			// Color 0 is fully transparent, so the grid draws no selector highlight.
			photoGrid.setSelector(new ColorDrawable(0));
			photoAdapter = new PhotoGridAdapter(this, photoList, handler);
			photoAdapter.setType(mediaType);
			photoAdapter.setMaxSelect(maxSelect);
			photoAdapter.setSelectedPhotos(selectedPaths);
			photoGrid.setAdapter(photoAdapter);
			photoAdapter.setPhotoChangeListener(new PhotoSelectionListener(this));
			photoGrid.setOnItemClickListener(new PhotoGridItemClickListener(this));
			doneButton = (Button)findViewById(0x7f060024);
			doneButton.setOnClickListener(new PhotoDoneClickListener(this));
			if (selectedPaths != null && selectedPaths.size() > 0)
			{
				doneButton.setEnabled(true);
				doneButton.setText((new StringBuilder("\u5B8C\u6210(")).append(selectedPaths.size()).append(")").toString());
				return;
			} else
			{
				doneButton.setEnabled(false);
				doneButton.setText("\u5B8C\u6210");
				return;
			}
		}
		catch (Exception exception)
		{
			// An exception during setup is only printed, and the activity stays open with whatever
			// was wired before it.
			exception.printStackTrace();
		}
	}

	public void viewOnClick(View view)
	{
		// Finishing here sets no result, so the caller gets RESULT_CANCELED and no selection.
		if (view.getId() == 0x7f060048)
			finish();
	}

	private List<ImageItem> photoList;
	private GridView photoGrid;
	PhotoGridAdapter photoAdapter;
	Button doneButton;
	UgcSelPhotosVo selectVo;
	ArrayList<String> selectedPaths;
	int maxSelect;
	int mediaType;
	Handler handler;
}
