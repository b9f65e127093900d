/*
 * Binds YrtOrderInfo entries to favorite_item rows that show the goods name and icon, reusing rows
 * through an OrderViewHolder kept in the view tag. setOrders swaps the list reference and triggers
 * a redraw, and a null list counts as empty. The title and image are rewritten on every bind.
 */
package cn.telbero.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.yrt.YrtOrderInfo;
import cn.telbero.utils.ImageLoader;

import java.util.List;

public final class OrderAdapter extends BaseAdapter {
    private List<YrtOrderInfo> orders;
    private Context context;

    public OrderAdapter(Context context, List<YrtOrderInfo> orders) {
        super();
        this.context = context;
        this.orders = orders;
    }
    
    /**
     * @param orders the orders to set
     */
    public final void setOrders(List<YrtOrderInfo> orders) {
        // The list is stored by reference; later outside changes to it appear only after
        // notifyDataSetChanged.
        this.orders = orders;
        this.notifyDataSetChanged();
    }

    /**
     * count
     */
    @Override
    public final int getCount() {
        return (orders == null ? 0 : orders.size());
    }

    @Override
    public final Object getItem(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside the list.
        return (orders == null ? null : (YrtOrderInfo) orders.get(position));
    }

    /**
     * item id
     */
    @Override
    public final long getItemId(int position) {

        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // The position must be in range. A null entry makes getView return null instead of a row,
        // before any view is inflated or recycled.
        YrtOrderInfo order = (YrtOrderInfo) orders.get(position);
        if (order == null) {
            return null;
        }

        OrderViewHolder holder = null;
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = View.inflate(context, R.layout.favorite_item, null);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.favorite_image);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.favorite_title);
            holder.divider= convertView.findViewById(R.id.list_divider);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // A recycled row is rebound, so it shows this order and not the last one.
        holder.titleView.setText(order.getGoodsName());
        // The goods icon is passed to ImageLoader as it is, with no server prefix and no blank
        // check.
        ImageLoader.displayImage(order.getGoodsIcon(), holder.imageView);
        
        return convertView;
    }

}
