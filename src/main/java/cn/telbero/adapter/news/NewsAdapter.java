/*
 * Renders a feed of news items in seven row kinds, chosen from each item's type and image fields.
 * Row clicks and action-button clicks go to a registered OnNewsClickListener. getItemViewType maps
 * the type to a kind, and getView picks the matching layout through CommonViewHolder and fills
 * whichever text views that layout has. It then adjusts the action button, progress bar, height
 * and images by type. Images load through ImageLoader; a single image uses ImageLoadCallback so
 * the progress bar hides when the bitmap arrives.
 */
package cn.telbero.adapter.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.adapter.BaseListAdapter;
import cn.telbero.adapter.CommonViewHolder;
import cn.telbero.bean.news.News;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public final class NewsAdapter extends BaseListAdapter<News> {
	private int imageHeight = 0;

	/**
	 * Package-visible so the click listener classes can read it when a click happens.
	 */
	OnNewsClickListener listener;

	public NewsAdapter(Context context, List<News> items) {
		super(context, items);

		// Row height: 240 dp converted to pixels for this display.
		imageHeight = AppNavigator.dpToPx(getContext(), 240.0F);
	}

	public final void setOnNewsClickListener(OnNewsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final int getViewTypeCount() {
		return 7;
	}

	@Override
	public final int getItemViewType(int position) {
		if (items == null || position >= items.size()) {
			return 0;
		}

		News news = items.get(position);
		Integer type = news.getType();
		// The row kind is the type minus 6, so type 9 gives 3 and type 8 gives 2. A null type
		// gives 0.
		Integer alterType = type == null ? 0 : type - 6;
		String img = news.getImgsrc();
		if (img == null || img.length() == 0) {
			img = news.getIcon();
		}
		// With no imgsrc, icon or icons at all, the row uses kind 4, the text-only layout.
		if (img == null || img.length() == 0) {
			String imgs = news.getIcons();
			if (imgs == null || imgs.length() == 0) {
				return 4;
			}
		}
		return alterType;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (items == null || position >= items.size()) {
			return null;
		}

		News news;
		Integer type;
		news = items.get(position);
		type = getItemViewType(position);
		Integer newsType = news.getType();
		// A missing type is treated as 6 for the per-type handling below.
		if (newsType == null) {
			newsType = 6;
		}
		CommonViewHolder holder;
		String imgUrl = news.getImgsrc();
		if (imgUrl == null || imgUrl.length() == 0) {
			imgUrl = news.getIcon();
		}
		// Kinds 0, 1 and 5 use the left-picture layout only when an image URL exists. Kinds 2 and
		// 6 use the topic layout, kind 3 the right-picture layout, and any other kind the
		// left-picture layout.
		if (type == 4) {
			holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.news_list_no_pics_left_item);
		} else {
			if (type == 0 || type == 1 || type == 5) {
				if (imgUrl == null || imgUrl.length() == 0) {
					holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.news_list_no_pics_left_item);
				} else {
					holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.news_list_one_pic_left_item);
				}
			} else if (type == 2 || type == 6) {
				holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.news_list_no_pics_left_topic_item);
			} else if (type == 3) {
				holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.news_list_one_pic_right_item);
			} else {
				holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.news_list_one_pic_left_item);
			}
		}

		ProgressBar progressBar = (ProgressBar) holder.findView(R.id.granule_item_progress);
		ImageView imgView = (ImageView) holder.findView(R.id.base_img_summary_icon);
		TextView titleView = (TextView) holder.findView(R.id.base_txt_summary_title);
		TextView remarkView = (TextView) holder.findView(R.id.base_txt_summary_remark);
		ImageButton button = (ImageButton) holder.findView(R.id.granule_item_action);
		TextView timeView = (TextView) holder.findView(R.id.base_txt_summary_time);
		TextView hitView = (TextView) holder.findView(R.id.base_txt_summary_hit);

		ImageView galleryView1 = (ImageView) holder.findView(R.id.gallerys_one_img_big);
		ImageView galleryView2 = (ImageView) holder.findView(R.id.gallerys_two_img_small1);
		ImageView galleryView3 = (ImageView) holder.findView(R.id.gallerys_two_img_small2);

		// Gallery slots start hidden on every bind, since a recycled row may have shown them; only
		// type 9 turns them back on.
		if (galleryView1 != null) {
			galleryView1.setVisibility(View.GONE);
		}
		if (galleryView2 != null) {
			galleryView2.setVisibility(View.GONE);
		}
		if (galleryView3 != null) {
			galleryView3.setVisibility(View.GONE);
		}

		// Each view may be absent from the chosen layout, hence the null checks.
		if (titleView != null) {
			titleView.setText(news.getTitle());
		}
		if (remarkView != null) {
			remarkView.setText(news.getRemark());
		}
		if (timeView != null) {
			timeView.setText(TimeUtils.formatTimeAgo(news.getTime()));
		}
		if (hitView != null) {
			hitView.setText("  " + news.getHit());
		}

		final View rootView = holder.getRootView();

		// Rows get the fixed height by default; only type 6 without an image falls back to wrap
		// content.
		rootView.getLayoutParams().height = imageHeight;
		if (newsType == 6) {
			if (imgUrl == null || imgUrl.length() == 0) {
				rootView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			}
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (button != null) {
				button.setVisibility(View.GONE);
			}
		} else if (newsType == 7) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (button != null) {
				button.setVisibility(View.GONE);
			}
		} else if (newsType == 8) {
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			// Only type 8 shows the action button, and its click reports this item.
			if (button != null) {
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new ButtonClickListener(this, news));
			}
		} else if (newsType == 9) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (button != null) {
				button.setVisibility(View.GONE);
			}
			
			// Type 9 falls back to imgs and then to icons, a list of URLs separated by semicolons.
			if (imgUrl == null) {
				imgUrl = news.getImgs();
			}
			if (imgUrl == null || imgUrl.length() == 0) {
				imgUrl = news.getIcons();
			}
			
			String[] icons = null;
			if (imgUrl != null) {
				icons = imgUrl.split(";");
			}
			if (icons != null && icons.length > 0) {
				List<String> urls = new ArrayList<String>();
				for (String s : icons) {
					// Entries shorter than 2 characters are skipped and at most 3 are kept. For
					// example, "a.jpg;;b.jpg" puts a.jpg and b.jpg in the first two slots.
					if (s.length() < 2) {
						continue;
					}
					urls.add(s);
					if (urls.size() >= 3) {
						break;
					}
				}
				
				if (urls.size() > 0) {
					galleryView1.setVisibility(View.VISIBLE);
					ImageLoader.displayImage(urls.get(0), galleryView1);
					if (urls.size() > 1) {
						galleryView2.setVisibility(View.VISIBLE);
						ImageLoader.displayImage(urls.get(1), galleryView2);
					}
					if (urls.size() > 2) {
						galleryView3.setVisibility(View.VISIBLE);
						ImageLoader.displayImage(urls.get(2), galleryView3);
					}
				}
			}
		} else if (newsType == 12) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (button != null) {
				button.setVisibility(View.GONE);
			}
		} else {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (button != null) {
				button.setVisibility(View.GONE);
			}
		}

		if (imgView != null) {
			imgView.setVisibility(View.VISIBLE);
			// A null or multi-URL string hides the single image. Otherwise the progress bar shows
			// until the callback swaps in the loaded bitmap.
			if (imgUrl == null || imgUrl.indexOf(";") != -1) {
				imgView.setVisibility(View.GONE);
			} else {
				imgView.setVisibility(View.VISIBLE);
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
				}
				ImageLoader.displayWithCallback(imgView, imgUrl, new ImageLoadCallback(this, progressBar, imgView));
			}
		}

		// A new listener is set on every bind so a recycled row reports its current item.
		rootView.setOnClickListener(new NewsClickListener(this, news));

		return rootView;
	}
}
