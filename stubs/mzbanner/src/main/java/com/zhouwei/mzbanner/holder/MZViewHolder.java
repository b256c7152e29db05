/*
 * Stand-in for the MZBannerView library (com.zhouwei.mzbanner, not served): a banner page holder.
 * createView builds the page's view once; onBind fills it with the item at a position.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
