/* Stand-in for the obfuscated bitmap helper library: a bitmap load's callback, for success and for failure. */
package com.b.a.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.b.a.a.c_2;

public abstract class a<T extends View> {
    public abstract void a(T view, Bitmap bitmap, c_2 from);

    public abstract void a(T view, Drawable failed);
}
