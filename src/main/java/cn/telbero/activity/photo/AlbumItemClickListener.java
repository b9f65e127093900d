/*
 * Album tap handler. It packs the tapped folder's images, mediaType, the maximum selection and the
 * current selected paths into a UgcSelPhotosVo, then opens PicAlbumPhotosActivity for a result
 * with request code 8899.
 */
package cn.telbero.activity.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telbero.bean.ugc.UgcSelPhotosVo;
import cn.telbero.image.AlbumFolder;
import cn.telbero.image.ImageItem;

import java.util.List;

final class AlbumItemClickListener
    implements AdapterView.OnItemClickListener
{
    final PicAlbumSelActivity activity;
    
    AlbumItemClickListener(PicAlbumSelActivity picalbumselactivity)
    {
        activity = picalbumselactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        List<ImageItem> list = ((AlbumFolder)activity.albums.get(i)).images;
        UgcSelPhotosVo ugcselphotosvo = new UgcSelPhotosVo();
        ugcselphotosvo.setType(activity.mediaType);
        ugcselphotosvo.setList(list);
        // Without a selVo, maxSel is left unset on the new object.
        if (activity.selVo != null)
            ugcselphotosvo.setMaxSel(activity.selVo.getMaxSel());
        // A null selectedPaths is passed as is; PicAlbumPhotosActivity replaces a null list with
        // an empty one.
        ugcselphotosvo.setPhotos(activity.selectedPaths);
        Intent intent = new Intent(activity.getBaseContext(), cn.telbero.activity.photo.PicAlbumPhotosActivity.class);
        intent.putExtra("selectphoto", ugcselphotosvo);
        activity.startActivityForResult(intent, 8899);
    }
}
