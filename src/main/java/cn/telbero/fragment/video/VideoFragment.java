/*
 * Builds the video home page from a banner image switcher fed by ads and three horizontal
 * galleries fed by galleryVideos1 to 3. Each gallery gets its own adapter, item width and click
 * listener. onCreateView inflates the layout, initViews looks up the widgets, and initView then
 * binds the current lists. The gallery lists are package-visible so the three listener classes can
 * read the tapped item by position. onPageSelected keeps the banner title and page dots in step
 * with the switcher.
 */
package cn.telbero.fragment.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.telbero.R;
import cn.telbero.adapter.list.GalleryAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.video.Video;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.widget.ImageSwitcherWidget;
import cn.telbero.widget.MyGallery;
import cn.telbero.widget.PageChangeListener;
import cn.telbero.widget.PageControlView;

import java.util.List;

/**
 * 视频首页
 */
public class VideoFragment extends BaseFragment implements ViewSwitcher.ViewFactory,
		PageChangeListener {
	private List<AdvertiseImg> ads = null;
	/**
	 * VideoPlayClickListener reads this list; the topic and third-gallery listeners read
	 * galleryVideos2 and galleryVideos3.
	 */
	List<Video> galleryVideos1 = null;
	List<Video> galleryVideos2 = null;
	List<Video> galleryVideos3 = null;
	private MyGallery gallery1 = null;
	private MyGallery gallery2 = null;
	private MyGallery gallery3 = null;

	private PageControlView pageControl;
	private TextView titleView;
	/**
	 * Pixel width read from the home_image_width dimension and used as the item width of every
	 * gallery.
	 */
	private int imageWidth;

	public VideoFragment() {
	}

	private void initViews() {
		// Falls back to the fragment's attached view when view has not been assigned yet.
		if (view == null)
			view = getView();

		if (view != null) {
			imageWidth = (int) getResources().getDimension(R.dimen.home_image_width);

			focusSwitcher = (ImageSwitcherWidget) findViewById(R.id.banner);
			focusSwitcher.initSwitcher();
			focusSwitcher.setFactory(this);
			focusSwitcher.setPageChangeListener(this);

			pageControl = (PageControlView) findViewById(R.id.page_control);

			titleView = (TextView) findViewById(R.id.img_title);

			gallery1 = (MyGallery) findViewById(R.id.video_gallery1);
			gallery2 = (MyGallery) findViewById(R.id.video_gallery2);
			gallery3 = (MyGallery) findViewById(R.id.video_gallery3);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		if (ads == null)
			return;
		int count = ads.size();
		// The switcher position can run past the ad count, so it is wrapped: with 3 ads, position
		// 7 gives index 1. With fewer than two ads, the title and dot set in initView stay as they
		// are.
		if (count < 2)
			return;
		int idx = position % count;
		titleView.setText(ads.get(idx).getName());
		pageControl.setCurrentPage(idx);
	}

	@Override
	public void initView(HttpResult result, boolean isCache, int useCache) {
		// The banner is set up only when there are ads; the three galleries are rebound on every
		// call.
		int numOfImg = (ads != null ? ads.size() : 0);

		// A non-null gallery1 shows that the widgets were looked up; without a view nothing is
		// bound.
		if (gallery1 == null)
			initViews();
		if (gallery1 == null)
			return;

		if (numOfImg > 0) {
			pageControl.setPageCount(numOfImg);
			pageControl.setCurrentPage(0);
			titleView.setText(ads.get(0).getName());

			focusSwitcher.setImages(ads, -1);
		}

		GalleryAdapter galleryAdapter = new GalleryAdapter(getContext(),
				galleryVideos1);
		galleryAdapter.setDisplayMode(0);
		gallery1.setGalleryAdapter(galleryAdapter);
		gallery1.setItemWidth(imageWidth);
		gallery1.setGalleryItemListener(new VideoPlayClickListener(this));
		gallery1.setPadding(0, 0, 2, 0);

		galleryAdapter = new GalleryAdapter(getContext(), galleryVideos2);
		galleryAdapter.setDisplayMode(1);
		gallery2.setGalleryAdapter(galleryAdapter);
		gallery2.setGalleryItemListener(new TopicGalleryClickListener(this));
		gallery2.setItemWidth(imageWidth);
		gallery2.setPadding(0, 0, 2, 0);

		galleryAdapter = new GalleryAdapter(getContext(), galleryVideos3);
		galleryAdapter.setDisplayMode(1);
		gallery3.setGalleryAdapter(galleryAdapter);
		gallery3.setItemWidth(imageWidth);
		gallery3.setPadding(0, 0, 2, 0);
		gallery3.setGalleryItemListener(new ThirdGalleryClickListener(this));
	}

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return null;
	}

	@Override
	public View makeView() {
		ImageView iv = new ImageView(getContext());
		AppNavigator.setViewBackground(iv, null);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setLayoutParams(new FrameLayout.LayoutParams(AppNavigator
				.getScreenWidth(), ViewGroup.LayoutParams.FILL_PARENT));
		return iv;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_video_index, null);
		initViews();
		initView(null, false, 0);
		return view;
	}
}
