/*
 * Receives the result of an image load started by the news adapter. Once a bitmap arrives, it
 * hides the row's progress bar and shows the bitmap in the target image view.
 */
package cn.telbero.adapter.news;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.b.a.a.c_2;

final class ImageLoadCallback extends com.b.a.a.a.a<View> {
	private final ImageView imageView;
	private final ProgressBar progressBar;
	
	final NewsAdapter adapter;
	
	ImageLoadCallback(NewsAdapter adapter, ProgressBar progressBar,
			ImageView imageView) {
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.imageView = imageView;
	}

	@Override
	public final void a(View v, Bitmap bmp, c_2 ext) {
		// A row layout may lack a progress bar, so null is allowed here.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		imageView.setImageBitmap(bmp);
	}

	@Override
	public final void a(View v, Drawable drawable) {
		
	}
}
