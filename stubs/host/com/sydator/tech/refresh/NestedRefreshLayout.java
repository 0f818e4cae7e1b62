// Stand-in for the host app's page scroll container: a NestedScrollView that reports each scroll and can be frozen.
package com.sydator.tech.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NestedRefreshLayout extends NestedScrollView {
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private boolean freezing;

    public NestedRefreshLayout(Context context) {
        super(context);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** While frozen, neither drags nor nested scrolls from the content move the page. */
    public void setFreezing(boolean freezing) {
        this.freezing = freezing;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrolled(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !freezing && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !freezing && super.onTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return !freezing && super.onStartNestedScroll(child, target, axes, type);
    }

    public static abstract class OnScrollListener {

        public void onScrollStateChanged(@NonNull NestedRefreshLayout layout) {
        }

        /** Called on every change of the scroll position. */
        public void onScrolled(@NonNull NestedRefreshLayout layout) {
        }
    }
}
