// Stand-in for the host app's dialog: a title, a message and up to two buttons; a click calls the listener and does not dismiss.
package com.dradelia.tech.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final Button leftButton;
    private final Button rightButton;
    private OnClickListener leftListener;
    private OnClickListener rightListener;

    public CustomDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        titleView.setVisibility(View.GONE);
        contentView = new TextView(activity);
        LinearLayout buttons = new LinearLayout(activity);
        leftButton = new Button(activity);
        rightButton = new Button(activity);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(CustomDialog.this, v);
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(CustomDialog.this, v);
                }
            }
        });
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Unlike Dialog.setTitle, this does not call super, so the window's own title is never set,
     * and the text appears only in this dialog's own title view.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setLeftBtnText(int resId) {
        setLeftBtnText(getContext().getString(resId));
    }

    public void setLeftBtnText(String text) {
        leftButton.setText(text);
        leftButton.setVisibility(View.VISIBLE);
    }

    public void setRightBtnText(int resId) {
        setRightBtnText(getContext().getString(resId));
    }

    public void setRightBtnText(String text) {
        rightButton.setText(text);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void setLeftBtnListener(OnClickListener listener) {
        leftListener = listener;
    }

    public void setRightBtnListener(OnClickListener listener) {
        rightListener = listener;
    }

    public interface OnClickListener {
        void onClick(CustomDialog dialog, View view);
    }
}
