// Stand-in for the host app's score font helper: the custom font is cosmetic, so the text keeps its font.
package com.dradelia.tech.util;

import android.widget.TextView;

public class TypefaceTool {

    public static void setTypeface(TextView textView) {
    }
}
