/*
 * Grid tap listener that only asks photoAdapter to redraw; it changes no selection or activity
 * state itself.
 */
package cn.telbero.activity.photo;

import android.view.View;
import android.widget.AdapterView;

final class PhotoGridItemClickListener
	implements AdapterView.OnItemClickListener
{
	final PicAlbumPhotosActivity activity;

	PhotoGridItemClickListener(PicAlbumPhotosActivity picalbumphotosactivity)
	{
		activity = picalbumphotosactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		activity.photoAdapter.notifyDataSetChanged();
	}
}
