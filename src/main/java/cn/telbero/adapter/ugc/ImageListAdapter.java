package cn.telbero.adapter.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.telbero.listener.PlayerEventListener;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.MediaFileUtils;

import java.util.List;

/**
 * 图片列表适配器
 */
public final class ImageListAdapter extends BaseAdapter {

	/** 模式 */
	private int mode = 0;
	private List<String> paths;
	private Context context;
	/**
	 * Package-private so ImageClickListener and ImagePreviewListener can read it when a tap
	 * happens.
	 */
	PlayerEventListener listener;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param paths
	 *            路径列表
	 */
	public ImageListAdapter(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	/**
	 * 设置模式
	 * 
	 * @param mode
	 *            模式 0 图片 1 视频
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 *            监听
	 */
	public final void setListener(PlayerEventListener listener) {
		this.listener = listener;
	}

	/**
	 * 更新视图列表
	 * 
	 * @param paths
	 *            列表
	 */
	public final void updatePaths(List<String> paths) {
		this.paths = paths;
		// Without this call the list view would keep showing rows bound from the old list.
		notifyDataSetChanged();
	}

	/** {@inheritDoc} */
	@Override
	public final int getCount() {
		return (paths == null ? 0 : paths.size());
	}

	/** {@inheritDoc} */
	@Override
	public final Object getItem(int position) {
		return (paths == null ? null : paths.get(position));
	}

	/** {@inheritDoc} */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/** {@inheritDoc} */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		String item = paths.get(position);
		if (item == null) {
			return null;
		}

		ImageViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageViewHolder();
			convertView = View.inflate(context, 2130903191, null);

			holder.imageView = (ImageView) convertView.findViewById(2131100042);
			holder.container = convertView.findViewById(2131100043);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		// An empty path (length 0) takes the default image and hides the container, and below it
		// gets no container listener.
		if (item.length() == 0) {
			holder.imageView.setImageResource(2130837657);
			holder.container.setVisibility(View.GONE);
		} else {
			holder.container.setVisibility(View.VISIBLE);
			if (mode == 0) {
				if (item.startsWith("http://")) {
					ImageLoader.displayImage(item, holder.imageView);
				} else {
					// If loading fails, the row shows the default image.
					try {
						Bitmap bitmap = MediaFileUtils.decodeBitmapFile(item);
						holder.imageView.setImageBitmap(bitmap);
					} catch (Exception e) {
						// 加载失败时显示默认图片
						holder.imageView.setImageResource(2130837657);
					}
				}
			} else {
				if (item.startsWith("http://")) {
					ImageLoader.displayImage(item, holder.imageView);
				} else {
					try {
						Bitmap bitmap = MediaFileUtils.createVideoThumbnail(item);
						holder.imageView.setImageBitmap(bitmap);
					} catch (Exception e) {
						// 加载失败时显示默认图片
						holder.imageView.setImageResource(2130837657);
					}
				}
			}
		}
		if (listener != null) {
			convertView.setOnClickListener(new ImageClickListener(this, item, position));
			// Only non-empty paths get the container listener, because the container is hidden for
			// empty ones.
			if (item.length() > 0) {
				holder.container.setOnClickListener(new ImagePreviewListener(this, position));
			}
		}

		return convertView;
	}
}
