/*
 * Binds VideoInfo entries to home-feed rows whose layout depends on each entry's integer type.
 * Taps on a row, its play button and its image are routed to pages chosen by that type. getView
 * reuses inflated rows through a BannerViewHolder, so each branch sets the visibility, margins and
 * listeners it relies on. openByType is the shared routing step for types 6, 7, 8, 9, 3201 and 801
 * and reports whether it handled the type; MainVideoClickListener calls it first. setVideos and
 * appendVideos change the backing list and notify the view.
 */
package cn.telbero.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.activity.HomeActivity;
import cn.telbero.adapter.news.ImageGalleryAdapter;
import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.widget.MyGallery;

import java.util.List;

/**
 * 主页视频列表Adapter
 * 
 */
public final class MainVideoAdapter extends ArrayAdapter {

	/**
	 * The backing list for count, items and rows; getCount and getItem treat null as empty.
	 */
	private List<VideoInfo> videos;
	/**
	 * Label prefixes loaded once from string resources and placed before the source and the
	 * creation time.
	 */
	private String sourceLabel;
	private String timeLabel;
	/**
	 * Pixel sizes read from dimension resources and truncated to int: the title top margins, the
	 * gallery item padding, and the large and small play-button sizes.
	 */
	private int defaultMargin;
	private int galleryMargin;
	Context context;
	private int galleryPadding;
	private int buttonWidth;
	private int buttonHeight;
	private int smallButtonSize;

	public MainVideoAdapter(Context context, List<VideoInfo> videos) {
		super(context, 0, videos);
		this.videos = videos;
		this.context = context;

		if (sourceLabel == null) {
			sourceLabel = context.getResources()
					.getString(R.string.news_source);
		}
		if (timeLabel == null) {
			timeLabel = context.getResources().getString(R.string.news_time);
		}

		defaultMargin = (int) context.getResources().getDimension(
				R.dimen.home_photo_info_margin);
		galleryMargin = (int) context.getResources().getDimension(
				R.dimen.home_photo_info_margin_init);
		galleryPadding = (int) context.getResources().getDimension(
				R.dimen.gallery_padding);
		buttonWidth = (int) context.getResources().getDimension(
				R.dimen.bnt_width);
		buttonHeight = (int) context.getResources().getDimension(
				R.dimen.bnt_height);
		smallButtonSize = (int) context.getResources().getDimension(
				R.dimen.play_button_size);
	}

	/**
	 * 按类型打开对应页面，已处理时返回true
	 */
	boolean openByType(int type, VideoInfo info) {
		// Each handled type builds a HomeActivity Intent from the entry, with red tags stripped
		// from the title, a to_activity code (90002 for 6, 90005 for 7, 90003 for 8, 90004 for 9,
		// 90013 for 3201), and starts it through AppNavigator. Type 7 omits the type, url and hit
		// extras; types 9 and 3201 omit url; types 7 and 8 add hide_top_banner.
		boolean done = true;

		if (type == 6) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("id", info.getId());
			intent.putExtra("title",
					PlayerIntentUtils.removeRedTags(info.getName()));// 去标签
			intent.putExtra("remark", info.getRemark());
			intent.putExtra("icon", info.getIcon());
			intent.putExtra("url", info.getUrl());
			intent.putExtra("hit", info.getHit());
			intent.putExtra("createTime", info.getCreateTime());
			intent.putExtra("to_activity", 90002);
			AppNavigator.startIntent(intent);
		} else if (type == 7) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.putExtra("id", info.getId());
			intent.putExtra("title",
					PlayerIntentUtils.removeRedTags(info.getName()));// 去标签
			intent.putExtra("remark", info.getRemark());
			intent.putExtra("icon", info.getIcon());
			intent.putExtra("createTime", info.getCreateTime());
			intent.putExtra("hide_top_banner", true);
			intent.putExtra("to_activity", 90005);
			AppNavigator.startIntent(intent);
		} else if (type == 8) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("id", info.getId());
			intent.putExtra("title",
					PlayerIntentUtils.removeRedTags(info.getName()));// 去标签
			intent.putExtra("remark", info.getRemark());
			intent.putExtra("icon", info.getIcon());
			intent.putExtra("url", info.getUrl());
			intent.putExtra("hit", info.getHit());
			intent.putExtra("createTime", info.getCreateTime());
			intent.putExtra("hide_top_banner", true);
			intent.putExtra("to_activity", 90003);
			AppNavigator.startIntent(intent);
		} else if (type == 9) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("id", info.getId());
			intent.putExtra("title",
					PlayerIntentUtils.removeRedTags(info.getName()));// 去标签
			intent.putExtra("remark", info.getRemark());
			intent.putExtra("icon", info.getIcon());
			intent.putExtra("hit", info.getHit());
			intent.putExtra("createTime", info.getCreateTime());
			intent.putExtra("to_activity", 90004);
			AppNavigator.startIntent(intent);
		} else if (type == 3201) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("id", info.getId());
			intent.putExtra("title",
					PlayerIntentUtils.removeRedTags(info.getName()));// 去标签
			intent.putExtra("remark", info.getRemark());
			intent.putExtra("icon", info.getIcon());
			intent.putExtra("hit", info.getHit());
			intent.putExtra("createTime", info.getCreateTime());
			intent.putExtra("to_activity", 90013);
			AppNavigator.startIntent(intent);
		// 电影
		} else if (type == 801) {
			// Type 801 opens through PlayerIntentUtils.openMovie with a Movie carrying only the
			// id, the stripped name and the icon.
			Movie m = new Movie();
			m.setId(info.getId());
			m.setName(PlayerIntentUtils.removeRedTags(info.getName()));
			m.setIcon(info.getIcon());

			PlayerIntentUtils.openMovie(m);
		} else {
			// Any other type is left to the caller, which gets false.
			done = false;
		}
		return done;
	}

	public final void setVideos(List<VideoInfo> videos) {
		this.videos = videos;
		this.notifyDataSetChanged();
	}

	/**
	 * With a null or empty current list, the new list is adopted as the backing list, so later
	 * appends add into it; otherwise entries are added in place. Example: 10 rows plus 5 appended
	 * gives getCount 15.
	 */
	public final void appendVideos(List<VideoInfo> newVideos) {
		if (newVideos == null || newVideos.size() == 0) {
			return;
		}
		if (videos != null && videos.size() != 0) {
			videos.addAll(newVideos);
		} else {
			videos = newVideos;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public final Object getItem(int position) {
		return videos == null ? null : (VideoInfo) videos.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A position at or past the end skips binding and returns convertView unchanged, which may
		// be null.
		if (position < videos.size()) {
			VideoInfo info = videos.get(position);

			// 是否已经存在此Item,存在从缓存中获得
			BannerViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.home_photo_item,
						null);
				viewHolder = new BannerViewHolder();
				viewHolder.container = (ViewGroup) convertView
						.findViewById(R.id.newsLayout);
				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.newsTitle);
				// subtitleView is bound to the newsTime view and timeView to newsSource; below,
				// subtitleView receives the time text and timeView the source text.
				viewHolder.subtitleView = (TextView) convertView
						.findViewById(R.id.newsTime);
				viewHolder.timeView = (TextView) convertView
						.findViewById(R.id.newsSource);
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.newsImage);
				viewHolder.actionButton = (Button) convertView
						.findViewById(R.id.buttonLayoutPlay);
				// Saves the button's top margin from the inflated layout under the
				// buttonLayoutPlay key. A recycled row can then restore that margin after a type 2
				// bind has overwritten it.
				viewHolder.actionButton.setTag(R.id.buttonLayoutPlay,
						((RelativeLayout.LayoutParams) viewHolder.actionButton
								.getLayoutParams()).topMargin);
				viewHolder.countView = (TextView) convertView
						.findViewById(R.id.newsRemark);
				viewHolder.gallery = (MyGallery) convertView
						.findViewById(R.id.imageList);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (BannerViewHolder) convertView.getTag();
			}

			// The title is parsed as HTML from getName(false).
			viewHolder.titleView
					.setText(Html.fromHtml(info.getName(false)));
			LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) viewHolder.titleView
					.getLayoutParams();
			int type = info.getType();

			// Types 6 and up, except 801, use the text or gallery layout. Lower types and 801 use
			// the full layout with play button, time and source.
			if (type >= 6 && type != 801) {
				viewHolder.gallery.setVisibility(View.GONE);

				// 文字
				if (titleParams != null) {
					// The left margin is a raw 10 pixels; type 9 rows use the gallery margin on
					// top and other types the default margin.
					titleParams.leftMargin = 10;
					if (type == 9) {
						titleParams.topMargin = galleryMargin;
					} else {
						titleParams.topMargin = defaultMargin;
					}
				}
				viewHolder.titleView.setLayoutParams(titleParams);

				viewHolder.subtitleView.setVisibility(View.GONE);
				viewHolder.timeView.setVisibility(View.GONE);
				viewHolder.actionButton.setVisibility(View.GONE);

				String iconUrl = null;

				// Type 9 shows the remark as an image gallery and always returns early, so the
				// play-button listener, time, source and image steps below never run for it.
				if (type == 9) {
					convertView.setOnClickListener(new VideoItemClickListener(this,
							type, info));
					viewHolder.container.setVisibility(View.GONE);
					viewHolder.countView.setText("");
					// The remark holds semicolon-separated image URLs. A null remark returns with
					// only the row listener set and the count text cleared.
					String pics = info.getRemark();
					if (pics != null) {
						pics = pics.trim();
						// A trimmed remark shorter than 4 characters is treated as having no
						// images, and the row returns with only its row click listener set.
						if (pics.length() < 4) {
							return convertView;
						}
						// 只有一张图片
						String[] urlList = null;
						// Without a semicolon, the whole trimmed remark is one URL; otherwise
						// split gives one entry per segment, e.g. "u1;u2" gives 2 entries.
						if (pics.indexOf(";") == -1) {
							urlList = new String[1];
							urlList[0] = pics;
						} else {
							urlList = pics.split(";");
						}
						viewHolder.container.setVisibility(View.GONE);
						viewHolder.countView.setVisibility(View.GONE);
						viewHolder.gallery.setVisibility(View.VISIBLE);

						// A new gallery adapter is created on every bind; the gallery then gets
						// its padding and item listener and is refreshed.
						ImageGalleryAdapter gAdapter = new ImageGalleryAdapter(
								context, urlList);
						viewHolder.gallery.setGalleryAdapter(gAdapter);
						viewHolder.gallery.setItemPadding(galleryPadding);

						viewHolder.gallery
								.setGalleryItemListener(new GalleryItemClickListener(this, type,
										info));
						viewHolder.gallery.refresh();
						return convertView;
					} else {
						return convertView;
					}
				} else {
					// Other types of 6 and up show the image block only for a non-blank icon URL,
					// and this visibility later decides whether the image is loaded.
					iconUrl = info.getIcon();
					if (iconUrl == null || iconUrl.trim().length() == 0) {
						viewHolder.container.setVisibility(View.GONE);
						viewHolder.icon.setVisibility(View.GONE);
					} else {
						viewHolder.container.setVisibility(View.VISIBLE);
						viewHolder.icon.setVisibility(View.VISIBLE);
					}

					// 备注
					viewHolder.countView.setVisibility(View.VISIBLE);
					// The remark is shown as plain text, with null shown as empty.
					String remark = info.getRemark();
					if (remark == null)
						remark = "";
					viewHolder.countView.setText(remark);
				}

				convertView.setOnClickListener(new VideoItemClickListener(this,
						type, info));
			} else {
				// The full layout makes visible again every view that the other branch hides,
				// since the row may be recycled from that branch.
				viewHolder.countView.setVisibility(View.GONE);
				viewHolder.gallery.setVisibility(View.GONE);

				// 文字
				if (titleParams != null) {
					titleParams.leftMargin = 0;
					titleParams.topMargin = defaultMargin;
				}
				viewHolder.titleView.setLayoutParams(titleParams);

				viewHolder.subtitleView.setVisibility(View.VISIBLE);
				viewHolder.timeView.setVisibility(View.VISIBLE);
				viewHolder.container.setVisibility(View.VISIBLE);
				viewHolder.icon.setVisibility(View.VISIBLE);
				viewHolder.actionButton.setVisibility(View.VISIBLE);

				// Row taps go to MainVideoClickListener, which tries openByType before its own
				// fallbacks.
				convertView.setOnClickListener(new MainVideoClickListener(this,
						type, info));
			}

			// A new listener is created on each bind, so a recycled row acts on its current entry.
			viewHolder.actionButton
					.setOnClickListener(new VideoItemActionListener(this, type,
							info));

			// Type 2 gets the large play button, sized buttonWidth by buttonHeight, with a top
			// margin of a third of the right margin (e.g. a right margin of 30 px gives a top
			// margin of 10 px); its text is left unchanged.
			if (type == 2) {
				viewHolder.actionButton
						.setBackgroundResource(R.drawable.play_button);
				LayoutParams lp = viewHolder.actionButton.getLayoutParams();
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) lp;
				param.topMargin = param.rightMargin / 3;
				// 设置按钮大小
				param.width = buttonWidth;
				param.height = buttonHeight;
			} else {
				// Other types get the small square button with its text cleared and the top margin
				// saved at inflation, undoing any type 2 change on a recycled row.
				viewHolder.actionButton
						.setBackgroundResource(R.drawable.home_video_play_button);
				viewHolder.actionButton.setText("");
				LayoutParams lp = viewHolder.actionButton.getLayoutParams();
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) lp;
				param.topMargin = (Integer) viewHolder.actionButton
						.getTag(R.id.buttonLayoutPlay);
				param.width = smallButtonSize;
				param.height = smallButtonSize;
			}
			if (null != viewHolder.icon) {
				viewHolder.icon.setOnClickListener(new VideoDetailClickListener(
						this, type, info));
			}

			// Time and source lines appear only for types below 6. Type 801 arrives here with them
			// made visible by the full-layout branch and hides them again.
			if (type < 6) {
				viewHolder.timeView.setVisibility(View.VISIBLE);
				viewHolder.subtitleView.setText(new StringBuilder(timeLabel)
						.append(info.getCreateTime()));

				String source = info.getSource();
				// A null or blank source falls back to the app name.
				if (source == null || source.trim().length() <= 0) {
					viewHolder.timeView.setText(new StringBuilder(sourceLabel)
							.append(YrtApp.appName));
				} else {
					viewHolder.timeView.setText(new StringBuilder(sourceLabel)
							.append(source));
				}
			} else {
				viewHolder.timeView.setVisibility(View.GONE);
				viewHolder.subtitleView.setVisibility(View.GONE);
			}

			// 图片
			if (viewHolder.icon.getVisibility() == View.VISIBLE) {
				// The image loads only when the icon is visible, and the URL is set as the view's
				// tag before ImageLoader is called.
				viewHolder.icon.setTag(info.getIcon());
				ImageLoader.displayImage(info.getIcon(), viewHolder.icon);
			}
		}

		return convertView;
	}

}
