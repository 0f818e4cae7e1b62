// Stand-in for the host app's empty/error placeholder: an image, a tip and a retry button.
package com.dradelia.tech.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmptyOrErrorView extends LinearLayout {
    private final ImageView imageView;
    private final TextView tipsView;
    private final Button button;

    public EmptyOrErrorView(Context context) {
        this(context, null);
    }

    public EmptyOrErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tipsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    /** A null text hides the button. */
    public void setBtnTips(String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
