// Stand-in for the host app's image view with optional round clipping: the clipping is cosmetic and not drawn here.
package com.sydator.tech.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RichImageView extends ImageView {

    public RichImageView(Context context) {
        super(context);
    }

    public RichImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleImageEnable(boolean enable) {
    }
}
