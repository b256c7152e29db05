/*
 * Stand-in for the MultipleStatusView library (com.classic.status, not served at this API).
 * The app only declares the view and gives it a retry click listener (View.setOnClickListener,
 * inherited), so this is a plain FrameLayout container with the three layout constructors.
 */
package com.classic.status;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Has none of the library's status switching (showLoading, showEmpty, showError, showContent); the
 * children are laid out as by any FrameLayout.
 */
public class MultipleStatusView extends FrameLayout {

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
