/*
 * Clickable span over the terms wording in CTABaseView; taps reach it only because the text view
 * uses LinkMovementMethod.
 */
package com.zenredor.sirix.view.cta;

import android.text.style.ClickableSpan;
import android.view.View;

class TermOfUseSpan extends ClickableSpan {

    final CTABaseView view;

    TermOfUseSpan(CTABaseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        if (view.mCtaViewActionListener != null){
            view.mCtaViewActionListener.onTermOfUseClick();
        }
    }
}
