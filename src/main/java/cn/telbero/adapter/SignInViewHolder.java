/*
 * Holds the day-number text and status icon of one sign-in row.
 */
package cn.telbero.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SignInViewHolder {
    SignInViewHolder() {
    }

    public TextView dayView;
    public ImageView icon;
}
