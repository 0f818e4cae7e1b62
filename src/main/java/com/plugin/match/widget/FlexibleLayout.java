/*
 * Builds a collapsible vertical list. setContentLayout inserts a LinearLayout as child 0, ahead of
 * a toggle TextView built in the constructor, and hides the content's children from position
 * visibleCount - 1 onward. updateChildVisibility decides which items show and whether the toggle
 * shows. ToggleClickListener switches between showing every item and that trimmed state, turning
 * the toggle's arrow 180 degrees each time. setFlexibleViewCount must run before setContentLayout,
 * because the count is applied only there and on clicks; with the default of 0 every item is
 * hidden.
 */
package com.plugin.match.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.match.R;

import plugin.sportlive.SportTools;

public class FlexibleLayout extends LinearLayout {

    private Drawable arrowIcon = SportTools.getDrawableById(R.drawable.icon_arrow);
    private TextView lookMoreView;
    private int visibleCount;
    private boolean collapsed;

    public FlexibleLayout(Context context) {
        this(context, null);
    }

    public FlexibleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);

        lookMoreView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SportTools.getPixelByDip(40));
        lookMoreView.setTextSize(12);
        lookMoreView.setTextColor(SportTools.getColorById(R.color.custom_red));
        lookMoreView.setGravity(Gravity.CENTER);
        lookMoreView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null);
        // Starts rotated 180 degrees. Each click adds another 180, so the arrow alternates between
        // two directions.
        lookMoreView.setRotation(180);
        lookMoreView.setOnClickListener(new ToggleClickListener());
        lookMoreView.setCompoundDrawablePadding(20);
        // Stays hidden until updateChildVisibility finds enough items.
        lookMoreView.setVisibility(GONE);
        addView(lookMoreView, lp);
    }

    public void setLookMoreDesc(String desc) {
        // The text changes only when SportTools.notEmpty accepts desc; otherwise the previous text
        // stays.
        if (SportTools.notEmpty(desc)) lookMoreView.setText(desc);
    }

    public void setFlexibleViewCount(int count) {
        visibleCount = count;
    }

    public void setContentLayout(LinearLayout layout) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 puts the content above the toggle. updateChildVisibility and the click handler
        // both depend on this, because they read child 0.
        addView(layout, 0, lp);
        updateChildVisibility();
    }

    private void updateChildVisibility() {
        // Does nothing until content has been added in front of the toggle.
        if (getChildCount() < 2 || !(getChildAt(0) instanceof LinearLayout)) return;
        LinearLayout layout = (LinearLayout) getChildAt(0);
        int cnt = 0;
        for (int i = 0; i < layout.getChildCount(); ++i) {
            View child = layout.getChildAt(i);
            // cnt counts from 1, so visibleCount=3 shows only the first two children. collapsed
            // ends up reflecting only the last child.
            if (++cnt >= visibleCount) {
                child.setVisibility(GONE);
                collapsed = true;
            } else {
                child.setVisibility(VISIBLE);
                collapsed = false;
            }
        }
        // After the loop cnt equals the item count, so the toggle shows whenever there are at
        // least visibleCount items. With visibleCount 3, five items show it and two items do not.
        if (cnt >= visibleCount) lookMoreView.setVisibility(VISIBLE);
        else lookMoreView.setVisibility(GONE);
    }

    private class ToggleClickListener implements OnClickListener {

        @Override
        @TransformedDCSDK
        public void onClick(View v) {
            // When Monitor.onViewClick returns true, the click ends here without toggling. Both
            // paths call Monitor.onViewClickEnd(null) before leaving.
            if (Monitor.onViewClick(v)) {
                Monitor.onViewClickEnd(null);
                return;
            }
            LinearLayout layout = (LinearLayout) getChildAt(0);
            lookMoreView.setRotation(lookMoreView.getRotation() + 180);
            // While collapsed, items are hidden. This branch shows all of them.
            if (collapsed) {
                for (int i = 0; i < layout.getChildCount(); ++i) {
                    View child = layout.getChildAt(i);
                    child.setVisibility(VISIBLE);
                }
                collapsed = false;
            } else {
                // Re-applies the trimmed state. collapsed is then forced to true whatever the loop
                // left in it, so the next click expands the list again.
                updateChildVisibility();
                collapsed = true;
            }
            Monitor.onViewClickEnd(null);
        }
    }

    /**
     * Exposes the toggle so callers can style it beyond what setLookMoreDesc sets.
     */
    public TextView getLookMoreView() {
        return lookMoreView;
    }
}
