// Stand-in for the host app's tab bar: text tabs from an adapter or a ViewPager, an indicator, and a change listener.
package com.dradelia.tech.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The listener hears every change of the selected tab: a tap, a page change of the linked pager,
 * or setSelectedTabPosition. With a linked pager the pager is moved first.
 */
public class TabLayout extends FrameLayout {
    private final Paint indicatorPaint = new Paint();
    private final LinearLayout tabs;
    private ViewGroup scroller;
    private ViewPager viewPager;
    private OnTabChangedListener listener;
    private int selected;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private int indicatorHeight;
    private int indicatorWidth = -1;
    private int tabHeight;
    private Drawable normalBackground;
    private Drawable selectedBackground;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorPaint.setColor(Color.BLACK);
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        tabs = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        tabs.setWillNotDraw(false);
        setScroller(new HorizontalScrollView(context), LinearLayout.HORIZONTAL);
    }

    /** Tabs from the pager's page titles; the pager and the tabs follow each other. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        int count = pager.getAdapter().getCount();
        CharSequence[] titles = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            titles[i] = pager.getAdapter().getPageTitle(i);
        }
        selected = pager.getCurrentItem();
        buildTabs(titles);
    }

    public void setTabLayoutAdapter(TabLayoutAdapter adapter) {
        CharSequence[] titles = new CharSequence[adapter.getItemCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = adapter.getPageTitle(i);
        }
        buildTabs(titles);
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectedTabPosition(int position) {
        select(position);
    }

    public void setTextColor(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        tabs.invalidate();
    }

    /** 0: no indicator; -1: the tab's full height. */
    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        tabs.invalidate();
    }

    /** -1: the tab's full width. */
    public void setIndicatorWidth(int width) {
        indicatorWidth = width;
        tabs.invalidate();
    }

    public void setTabHeight(int height) {
        tabHeight = height;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    public void setTabBackgroundDrawable(Drawable normal, Drawable selected) {
        normalBackground = normal;
        selectedBackground = selected;
        updateTabs();
    }

    /** LinearLayout.HORIZONTAL or VERTICAL; gravity places the tab text. */
    public void setOrientation(int orientation, int gravity) {
        setScroller(orientation == LinearLayout.VERTICAL ? new ScrollView(getContext()) : new HorizontalScrollView(getContext()),
                orientation);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setGravity(gravity | Gravity.CENTER_VERTICAL);
            tab.setLayoutParams(tabLayoutParams());
        }
    }

    private void setScroller(ViewGroup newScroller, int orientation) {
        if (scroller != null) {
            scroller.removeView(tabs);
            removeView(scroller);
        }
        scroller = newScroller;
        tabs.setOrientation(orientation);
        if (scroller instanceof ScrollView) {
            ((ScrollView) scroller).setFillViewport(true);
        } else {
            ((HorizontalScrollView) scroller).setFillViewport(true);
        }
        scroller.addView(tabs, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Horizontal tabs share the width; vertical tabs are tabHeight high (or as high as their text). */
    private LinearLayout.LayoutParams tabLayoutParams() {
        if (tabs.getOrientation() == LinearLayout.VERTICAL) {
            return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    tabHeight > 0 ? tabHeight : LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return new LinearLayout.LayoutParams(0, tabHeight > 0 ? tabHeight : LinearLayout.LayoutParams.MATCH_PARENT, 1);
    }

    private void buildTabs(CharSequence[] titles) {
        tabs.removeAllViews();
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            tabs.addView(tab, tabLayoutParams());
        }
        updateTabs();
    }

    private void select(int position) {
        if (position == selected) {
            return;
        }
        int old = selected;
        selected = position;
        updateTabs();
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        if (listener != null) {
            listener.onTabChanged(old, position);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == selected ? selectedColor : normalColor);
            Drawable background = i == selected ? selectedBackground : normalBackground;
            // Each tab gets its own copy: one drawable cannot sit on several views.
            tab.setBackground(background == null ? null : background.getConstantState().newDrawable());
        }
        tabs.invalidate();
    }

    private void drawIndicator(Canvas canvas) {
        View tab = tabs.getChildAt(selected);
        if (tab == null || indicatorHeight == 0) {
            return;
        }
        int width = indicatorWidth == -1 ? tab.getWidth() : indicatorWidth;
        int height = indicatorHeight == -1 ? tab.getHeight() : indicatorHeight;
        int left = tabs.getOrientation() == LinearLayout.VERTICAL ? tab.getLeft() : tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, tab.getBottom() - height, left + width, tab.getBottom(), indicatorPaint);
    }

    public interface OnTabChangedListener {
        void onTabChanged(int oldPosition, int newPosition);
    }

    public static abstract class TabLayoutAdapter {

        public TabLayoutAdapter(@NonNull TabLayout tabLayout) {
        }

        protected abstract int getItemCount();

        protected abstract CharSequence getPageTitle(int position);
    }
}
