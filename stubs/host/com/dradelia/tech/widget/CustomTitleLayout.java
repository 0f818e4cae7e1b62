// Stand-in for the host app's title bar: a left button whose view id is its drawable id, and a title.
package com.dradelia.tech.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomTitleLayout extends LinearLayout {
    private final ImageView leftButton;
    private final TextView titleView;

    public CustomTitleLayout(Context context) {
        this(context, null);
    }

    public CustomTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /** The button's view id becomes drawableRes, so a click handler can switch on it. */
    public void setLeftBtn(int drawableRes) {
        leftButton.setImageResource(drawableRes);
        leftButton.setId(drawableRes);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Clicks come from the left button. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }
}
