/*
 * Reports the position and URL captured at bind time to the adapter's CodeListener on click. An
 * instance is created only while that listener is non-null, and the listener is read again when
 * the click arrives.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

final class ImageUrlClickListener implements View.OnClickListener {

    private final int position;

    private final String url;
    
    final ImageUrlAdapter adapter;

    ImageUrlClickListener(ImageUrlAdapter adapter, int position, String url) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onCode(position, url);
    }
}
