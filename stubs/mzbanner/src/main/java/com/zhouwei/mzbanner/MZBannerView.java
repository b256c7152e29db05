/*
 * Stand-in for the MZBannerView library (com.zhouwei.mzbanner, not served): a banner that shows
 * one page per item in a ViewPager, with an optional row of dots and a timer that turns the pages.
 * The timer is a main-thread Handler; it pauses while the user touches the banner and while the
 * view is detached from its window, and resumes on re-attach if start() was called.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds exactly one page per item, with no endless loop and no shrunken side pages, unlike the
 * library, which can loop past the last page and show its neighbours at the sides. The timer stops
 * by itself when the view leaves its window, in place of the library's pause() call, which this
 * stub lacks.
 */
public class MZBannerView<T> extends FrameLayout {

    private static final long TURN_DELAY_MS = 3000;
    private static final int DOT_COLOR_SELECTED = 0xFFFFFFFF;
    private static final int DOT_COLOR_NORMAL = 0x88FFFFFF;

    private final ViewPager viewPager;
    private final LinearLayout indicatorRow;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> pages = new ArrayList<>();
    private MZHolderCreator<? extends MZViewHolder<T>> creator;
    private boolean indicatorVisible = true;
    private boolean running;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // Wrapping back to the first page jumps instead of scrolling through every page.
                viewPager.setCurrentItem(next, next != 0);
            }
            handler.postDelayed(this, TURN_DELAY_MS);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorRow = new LinearLayout(context);
        indicatorRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rowParams.bottomMargin = dp(8);
        addView(indicatorRow, rowParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /** Shows one page per item; each page's view comes from a new holder made by the creator. */
    public void setPages(List<T> items, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        pages.clear();
        if (items != null) {
            pages.addAll(items);
        }
        this.creator = creator;
        viewPager.setAdapter(new BannerAdapter());
        buildDots();
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        indicatorRow.setVisibility(visible && pages.size() > 1 ? VISIBLE : GONE);
    }

    /** Starts turning the pages every few seconds. */
    public void start() {
        running = true;
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            schedule();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turnPage);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && running) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void schedule() {
        handler.removeCallbacks(turnPage);
        if (isAttachedToWindow()) {
            handler.postDelayed(turnPage, TURN_DELAY_MS);
        }
    }

    private void buildDots() {
        indicatorRow.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorRow.addView(dot, params);
        }
        updateDots(viewPager.getCurrentItem());
        setIndicatorVisible(indicatorVisible);
    }

    private void updateDots(int selected) {
        for (int i = 0; i < indicatorRow.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? DOT_COLOR_SELECTED : DOT_COLOR_NORMAL);
            indicatorRow.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MZViewHolder<T> holder = creator.createViewHolder();
            Context context = container.getContext();
            View page = holder.createView(context);
            holder.onBind(context, position, pages.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
