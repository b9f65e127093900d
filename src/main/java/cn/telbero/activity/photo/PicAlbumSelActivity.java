/*
 * First step of media picking: it lists the album folders for mediaType and passes a chosen
 * selection back to its caller. onCreate reads an optional PhotoSelVo under "photosel", shows a
 * progress dialog and starts AlbumLoadThread; AlbumLoadHandler then closes the dialog and calls
 * refreshAlbums. Tapping a folder opens PicAlbumPhotosActivity. A RESULT_OK reply that carries
 * "selphoto" is passed on with RESULT_OK, and this screen then finishes.
 */
package cn.telbero.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.telbero.activity.LoginActivity;
import cn.telbero.bean.PhotoSelVo;
import cn.telbero.bean.ugc.UgcSelPhotosVo;
import cn.telbero.image.AlbumFolder;
import cn.telbero.image.AlbumGridAdapter;
import cn.telbero.image.AlbumManager;
import cn.telbero.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class PicAlbumSelActivity extends Activity
{

	public PicAlbumSelActivity()
	{
		albums = null;
		selectedPaths = null;
		handler = new AlbumLoadHandler(this);
		// mediaType 0 is used when the intent has no PhotoSelVo.
		mediaType = 0;
	}

	public final void refreshAlbums()
	{
		albumGrid = (GridView)findViewById(0x7f060022);
		emptyText = (TextView)findViewById(0x7f06001c);
		// Null or empty albums show emptyText, with wording picked by mediaType, and hide the grid
		// (8 is GONE, 0 is VISIBLE).
		if (albums == null || albums.size() == 0)
		{
			emptyText.setVisibility(0);
			if (mediaType == 0)
				emptyText.setText("\u6682\u65F6\u6CA1\u6709\u56FE\u7247\u76F8\u518C\u8BB0\u5F55");
			else
				emptyText.setText("\u6682\u65F6\u6CA1\u6709\u89C6\u9891\u76F8\u518C\u8BB0\u5F55");
			albumGrid.setVisibility(8);
		} else
		{
			emptyText.setVisibility(8);
			albumGrid.setVisibility(0);
		}
		// The adapter and click listener are installed even when albums is null or empty.
		albumAdapter = new AlbumGridAdapter(this, albums);
		albumAdapter.setType(mediaType);
		albumGrid.setAdapter(albumAdapter);
		albumGrid.setOnItemClickListener(new AlbumItemClickListener(this));
	}

	protected void onActivityResult(int i, int j, Intent intent)
	{
		super.onActivityResult(i, j, intent);
		// The request code is not checked. A cancelled reply, or one without the extra, leaves
		// this screen open so another album can be picked.
		if (j == -1 && intent != null)
		{
			UgcSelPhotosVo ugcselphotosvo = (UgcSelPhotosVo)intent.getSerializableExtra("selphoto");
			if (ugcselphotosvo != null)
			{
				// Only the extra matters to the caller; a result intent is delivered as data, so
				// its LoginActivity component starts nothing.
				Intent intent1 = new Intent(getBaseContext(), LoginActivity.class);
				intent1.putExtra("selphoto", ugcselphotosvo);
				setResult(-1, intent1);
				finish();
				return;
			}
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
		selVo = (PhotoSelVo)intent.getSerializableExtra("photosel");
		if (selVo != null)
			mediaType = selVo.getType();
		setContentView(0x7f030002);
		TextView textview = (TextView)findViewById(0x7f06001d);
		if (mediaType == 0)
			textview.setText("\u56FE\u7247\u76F8\u518C");
		else
			textview.setText("\u89C6\u9891\u76F8\u518C");
		// The dialog stays up until AlbumLoadHandler receives 1012 from the loading thread.
		DialogUtils.showProgressDialog();
		(new AlbumLoadThread(this)).start();
	}

	public void viewOnClick(View view)
	{
		if (view.getId() == 0x7f060048)
			finish();
	}

	AlbumManager photoManager;
	private GridView albumGrid;
	private AlbumGridAdapter albumAdapter;
	private TextView emptyText;
	PhotoSelVo selVo;
	List<AlbumFolder> albums;
	ArrayList<String> selectedPaths;
	/**
	 * Created in the constructor; AlbumLoadThread sends through it from its background thread.
	 */
	protected Handler handler;
	int mediaType;
}
