/*
 * Selection listener that keeps doneButton in step with selectedPaths: enabled and showing the
 * count when the list is non-empty, disabled with the bare label when it is empty.
 */
package cn.telbero.activity.photo;

import cn.telbero.image.PhotoChangeListener;

final class PhotoSelectionListener
	implements PhotoChangeListener
{
	final PicAlbumPhotosActivity activity;

	PhotoSelectionListener(PicAlbumPhotosActivity picalbumphotosactivity)
	{
		activity = picalbumphotosactivity;
	}

	public final void onSelectionChanged()
	{
		// Three paths give the label followed by (3). This is the same rule
		// PicAlbumPhotosActivity.onCreate applies to set the button's first state.
		if (activity.selectedPaths.size() > 0)
		{
			activity.doneButton.setEnabled(true);
			activity.doneButton.setText((new StringBuilder("\u5B8C\u6210(")).append(activity.selectedPaths.size()).append(")").toString());
			return;
		} else
		{
			activity.doneButton.setEnabled(false);
			activity.doneButton.setText("\u5B8C\u6210");
			return;
		}
	}
}
