/*
 * Shows two strings joined by an inline icon that is sized to the text size and aligned on the
 * text baseline.
 */
package com.zenredor.sirix.widgets.tutorial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextWithIconView extends TextView {

    public TextWithIconView(Context context) {
        super(context);
    }

    public TextWithIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWithIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextWithIcon(String topText, Drawable drawable, String bottomText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(topText).append("  ");

        // Square bounds equal to the text size in pixels make the icon as tall as the text size.
        drawable.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The span covers the second of the two appended spaces, so the icon replaces it: for
        // "Tap" the text is "Tap  " and the span runs from 4 to 5.
        builder.setSpan(imageSpan, builder.length() - 1, builder.length(), 0);
        builder.append(" ").append(bottomText);
        setText(builder);
    }

}
