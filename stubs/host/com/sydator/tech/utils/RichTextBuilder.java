// Stand-in for the host app's styled-text builder: appends text with its spans.
package com.sydator.tech.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public class RichTextBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public RichTextBuilder() {
    }

    public RichTextBuilder add(CharSequence text, CharacterStyle... styles) {
        int start = builder.length();
        builder.append(text);
        for (CharacterStyle style : styles) {
            builder.setSpan(style, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        return builder;
    }
}
