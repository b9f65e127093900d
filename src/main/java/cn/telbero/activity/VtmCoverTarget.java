/*
 * Works like RtmpCoverTarget but for PlayerVtmActivity: the three-argument override puts the
 * bitmap into coverImage, and the Drawable override leaves the cover unchanged.
 */
package cn.telbero.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.b.a.a.c_2;

final class VtmCoverTarget extends com.b.a.a.a.a<View> {
    final PlayerVtmActivity activity;

    VtmCoverTarget(PlayerVtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View paramView, Bitmap paramBitmap, c_2 info) {
        this.activity.coverImage.setImageBitmap(paramBitmap);
    }

    @Override
    public final void a(View paramView, Drawable paramDrawable) {
    }
}
