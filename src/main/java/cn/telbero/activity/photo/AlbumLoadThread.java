/*
 * Background half of album loading: it fills PicAlbumSelActivity.albums for mediaType from the
 * AlbumManager singleton, then sends 1012 so AlbumLoadHandler updates the views.
 */
package cn.telbero.activity.photo;

import cn.telbero.image.AlbumManager;

final class AlbumLoadThread extends Thread
{
    final PicAlbumSelActivity activity;
    
    AlbumLoadThread(PicAlbumSelActivity picalbumselactivity)
    {
        activity = picalbumselactivity;
    }

    public final void run()
    {
        activity.photoManager = AlbumManager.getInstance();
        activity.photoManager.init(activity.getBaseContext());
        // albums is assigned before the message is sent, so refreshAlbums reads the loaded list.
        activity.albums = activity.photoManager.getAlbums(activity.mediaType);
        activity.handler.sendEmptyMessage(1012);
    }
}
