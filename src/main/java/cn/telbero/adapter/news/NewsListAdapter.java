/*
 * Shows news items either as text rows with an optional icon and badge, or, for type 9, as a
 * titled horizontal image gallery. Row and gallery taps are reported to an OnNewsClickListener.
 * setNews replaces the list, addNews appends only items whose ids are new, and both refresh the
 * attached view. Every bind reuses the NewsViewHolder in the row's tag and resets visibilities,
 * since any recycled row may have shown either kind.
 */
package cn.telbero.adapter.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.news.News;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.TimeUtils;
import cn.telbero.widget.MyGallery;

import java.util.List;

public final class NewsListAdapter extends BaseAdapter {
	/**
	 * Package-visible so NewsListClickListener and GalleryClickListener can read it at click time.
	 */
	OnNewsClickListener listener;

	private Context context;
	private List<News> news;
	private int imageWidth;

	public NewsListAdapter(Context context, List<News> news) {
		this.context = context;
		this.news = news;
		// Gallery cell width in pixels, taken from a dimension resource.
		imageWidth = (int) context.getResources().getDimension(R.dimen.asys_item_height);
	}

	/**
	 * Appends each incoming item whose id matches none of the items held before the call,
	 * comparing ids as long values. Incoming items are compared only with items held before the
	 * call, not with one another. For example, held ids [1,2] plus incoming [2,3] leaves [1,2,3].
	 * The method is synchronized on the adapter.
	 */
	private synchronized void mergeNews(List<News> newNews) {
		if (news != null && newNews != null && newNews.size() != 0) {
			for (int i = 0, size = news.size(), osize = newNews.size(); i < osize; i++) {
				boolean isAdded = false;
				News ni = newNews.get(i);
				for (int j = 0; j < size; j++) {
					News nj = news.get(j);
					if (ni.getId().longValue() == nj.getId().longValue()) {
						isAdded = true;
						break;
					}
				}
				if (!isAdded) {
					news.add(ni);
				}
			}
		}
	}
	
	public final News getNewsAt(int index) {
		return news == null ? null : news.get(index);
	}

	public final void setOnNewsClickListener(OnNewsClickListener listener) {
		this.listener = listener;
	}
	
	public final void setNews(List<News> news) {
		this.news = news;
		notifyDataSetChanged();
	}
	
	/**
	 * Empty input is ignored. When nothing is held, the given list is adopted as is; otherwise it
	 * is merged by id.
	 */
	public final void addNews(List<News> newsList) {
		if (newsList == null || newsList.size() == 0) {
			return;
		}
		
		if (news == null || news.size() == 0) {
			news = newsList;
		} else {
			mergeNews(newsList);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return news == null ? 0 : news.size();
	}

	@Override
	public final Object getItem(int position) {
		return getNewsAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A null entry gives no view.
		News news = this.news.get(position);
		if (news == null) {
			return null;
		}
		Integer type = news.getType();
		final NewsViewHolder holder;
		if (convertView == null) {
			holder = new NewsViewHolder();
			convertView = View.inflate(context, R.layout.news_list_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.image_gallery_item_pic);
			holder.title = (TextView) convertView
					.findViewById(R.id.base_txt_summary_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.news_item_time);
			holder.remark = (TextView) convertView
					.findViewById(R.id.base_txt_summary_remark);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.base_img_summary_type);
			holder.galleryTitle = (TextView) convertView.findViewById(R.id.news_item_gallery_title);
			holder.gallery = (MyGallery) convertView.findViewById(R.id.news_item_gallery);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		
		// A new listener is set on every bind so a recycled row reports its current item.
		convertView.setOnClickListener(new NewsListClickListener(this, news));
		
		if (type != null && type == 9) { // 全图
			// The text parts, including the parent of the time view, are hidden so only the
			// gallery title and the gallery remain.
			holder.icon.setVisibility(View.GONE);
			holder.title.setVisibility(View.GONE);
			holder.remark.setVisibility(View.GONE);
			holder.typeIcon.setVisibility(View.GONE);
			((ViewGroup) holder.time.getParent()).setVisibility(View.GONE);
			
			holder.galleryTitle.setText(news.getTitle());
			
			String imgUrl = news.getIcons();
			if (imgUrl != null) {
				String[] images;
				// A string without semicolons becomes a one-URL array; otherwise it is split on
				// them, so "a;b" gives [a, b].
				if (imgUrl.indexOf(";") == -1) {
					images = new String[1];
					images[0] = imgUrl;
				} else {
					images = imgUrl.split(";");
				}
				holder.galleryTitle.setVisibility(View.VISIBLE);
				holder.gallery.setVisibility(View.VISIBLE);
				
				// A fresh gallery adapter is built on every bind, and the gallery is refreshed
				// after its adapter, width and listener are set.
				ImageGalleryAdapter adapter = new ImageGalleryAdapter(context, images);
				holder.gallery.setGalleryAdapter(adapter);
				holder.gallery.setItemWidth(imageWidth);
				holder.gallery.setGalleryItemListener(new GalleryClickListener(this, news));
				holder.gallery.refresh();
			} else {
				holder.gallery.setVisibility(View.GONE);
			}
		} else {
			holder.galleryTitle.setVisibility(View.GONE);
			holder.gallery.setVisibility(View.GONE);
	
			holder.title.setVisibility(View.VISIBLE);
			holder.remark.setVisibility(View.VISIBLE);
			holder.typeIcon.setVisibility(View.VISIBLE);
			((ViewGroup) holder.time.getParent()).setVisibility(View.VISIBLE);
			
			holder.title.setText(news.getTitle());
			// Text, time, badge and image are filled in only for items with an id.
			if (news.getId() != null) {
				String remark = news.getRemark();
				if (remark == null) {
					remark = "";
				}
				if (remark.trim().length() == 0) {
					holder.remark.setVisibility(View.GONE);
				} else {
					holder.remark.setVisibility(View.VISIBLE);
					holder.remark.setText(remark);
				}
				String time = TimeUtils.formatTimeAgo(news.getTime());
				holder.time.setText(time);
				
				// Badges: type 7 shows the top mark, 8 the recommend mark, and 6 the gallery mark
				// when icons is non-blank. Any other type shows no badge.
				if (type == null) {
					holder.typeIcon.setVisibility(View.GONE);
					holder.icon.setVisibility(View.GONE);
				} else if (type == 7) {
					holder.typeIcon.setVisibility(View.VISIBLE);
					holder.typeIcon.setImageResource(R.drawable.base_img_summary_top);
				} else if (type == 8) {
					holder.typeIcon.setVisibility(View.VISIBLE);
					holder.typeIcon.setImageResource(R.drawable.base_img_summary_recommend);
				} else {
					holder.typeIcon.setVisibility(View.GONE);
					if (type == 6) {
						String imgUrl = news.getIcons();
						if (imgUrl != null && imgUrl.trim().length() > 0) {
							holder.typeIcon.setVisibility(View.VISIBLE);
							holder.typeIcon.setImageResource(R.drawable.base_img_summary_gallery);
						}
					}
				}
				
				String imgUrl = news.getIcon();
				// Without an icon, types null and 6 fall back to icons when it holds a single URL.
				// Any other case hides the image.
				if (imgUrl == null) {
					if (type == null || type == 6) {
						imgUrl = news.getIcons();
						if (imgUrl != null && imgUrl.indexOf(";") == -1) {
							holder.icon.setVisibility(View.VISIBLE);
							ImageLoader.displayImage(imgUrl, holder.icon);
						} else {
							holder.icon.setVisibility(View.GONE);
						}
					} else {
						holder.icon.setVisibility(View.GONE);
					}
				} else {
					holder.icon.setVisibility(View.VISIBLE);
					ImageLoader.displayImage(imgUrl, holder.icon);
				}
			}
		}

		return convertView;
	}
}
