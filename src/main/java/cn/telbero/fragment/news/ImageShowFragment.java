/*
 * Shows one image full screen and passes touches on it to an ImageTouchListener. The URL set by
 * newInstance is written to the saved state under YrtFragment:Imgurl and read back in onCreate, so
 * a recreated fragment still knows which image to load.
 */
package cn.telbero.fragment.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.telbero.R;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.ImageLoader;

/**
 * 全屏显示图片的 Fragment
 */
public class ImageShowFragment extends BaseFragment {

	boolean dragging = false;
	int touchStartX;
	int touchStartY;
	int touchOffsetX;
	int touchOffsetY;
	ImageSwipeCallback listener;

	String imageUrl;

	/**
	 * The URL goes straight into the field, so onSaveInstanceState is what keeps it across
	 * recreation.
	 */
	public static ImageShowFragment newInstance(String imgurl) {
		ImageShowFragment f = new ImageShowFragment();
		f.imageUrl = imgurl;
		return f;
	}

	/*
	 * 设置回调
	 */
	public final void setListener(ImageSwipeCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The URL is restored only when the key is present; otherwise the value from newInstance
		// stays.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("YrtFragment:Imgurl")) {
			imageUrl = savedInstanceState.getString("YrtFragment:Imgurl");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root of fragment_image_page is the page's ImageView.
		ImageView image = (ImageView) inflater.inflate(R.layout.fragment_image_page, null);
		ImageLoader.displayImage(imageUrl, image);
		image.setOnTouchListener(new ImageTouchListener(this));
		return image;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("YrtFragment:Imgurl", this.imageUrl);
	}

	@Override
	public int topBlannerDisplay() {
		return 0;
	}

	@Override
	public String topBlannerTitle() {
		return null;
	}

}
