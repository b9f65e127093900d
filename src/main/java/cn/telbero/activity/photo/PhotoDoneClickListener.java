/*
 * Done button listener that stores selectedPaths into selectVo and returns it as the "selphoto"
 * extra with RESULT_OK (-1). PicAlbumSelActivity.onActivityResult then forwards it to its own
 * caller.
 */
package cn.telbero.activity.photo;

import android.content.Intent;
import android.view.View;

final class PhotoDoneClickListener
	implements android.view.View.OnClickListener
{
	final PicAlbumPhotosActivity activity;

	PhotoDoneClickListener(PicAlbumPhotosActivity picalbumphotosactivity)
	{
		activity = picalbumphotosactivity;
	}

	public final void onClick(View view)
	{
		activity.selectVo.setPhotos(activity.selectedPaths);
		Intent intent = new Intent(activity.getBaseContext(), cn.telbero.activity.photo.PicAlbumSelActivity.class);
		intent.putExtra("selphoto", activity.selectVo);
		activity.setResult(-1, intent);
		activity.finish();
	}
}
