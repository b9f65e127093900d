/*
 * Pages a list of advertise images, creating one ImageShowFragment per position from that image's
 * URL. The swipe callback stored by setListener is passed to each fragment when the fragment is
 * created. Fragments built before a later setListener call therefore keep the earlier callback.
 * setImages swaps the list and notifies the pager.
 */
package cn.telbero.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.fragment.news.ImageShowFragment;
import cn.telbero.fragment.news.ImageSwipeCallback;

import java.util.List;

/**
 * The <code>PagerAdapter</code> serves the fragments when paging.
 */
public class ImageShowAdapter extends FragmentPagerAdapter {

	private ImageSwipeCallback listener;
	private List<AdvertiseImg> images;

	public ImageShowAdapter(FragmentManager fm, List<AdvertiseImg> images) {
		super(fm);
		this.images = images;
	}

	public final void setListener(ImageSwipeCallback listener) {
		this.listener = listener;
	}

	public final void setImages(List<AdvertiseImg> images) {
		this.images = images;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Fragment getItem(int position) {
		ImageShowFragment fragment = null;
		// A null list yields a null fragment; getCount reports zero in that case.
		if (images == null) {
			return fragment;
		}
		fragment = ImageShowFragment.newInstance(images.get(position).getImg());
		fragment.setListener(listener);
		return fragment;
	}

}
