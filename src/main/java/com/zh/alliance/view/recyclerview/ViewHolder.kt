/*
 * Row holder that caches child views by id, so each found id is searched in itemView only once.
 */
package com.zh.alliance.view.recyclerview

import android.util.SparseArray
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // 缓存已查找的 View
    private val mViews: SparseArray<View> = SparseArray()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(viewId: Int): T {
        var view: View? = mViews.get(viewId)
        // A lookup that finds nothing stores null, so that id is searched again next time.
        if (view == null) {
            view = itemView.findViewById(viewId)
            mViews.put(viewId, view)
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return view as T
    }

    fun setText(viewId: Int, text: CharSequence): ViewHolder {
        getView<TextView>(viewId).text = text
        // Returns itself so calls can be chained.
        return this
    }
}
