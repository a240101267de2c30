/*
 * Shows formatted text underlined, as produced by UiHelper.underlineText.
 */
package com.zenredor.sirix.view;

import android.widget.TextView;

import com.zenredor.sirix.utils.UiHelper;

class RateDisplayFormatter implements TextFormatter{
  @Override
  public void applyText(TextView textView, String formattedText) {
    textView.setText(UiHelper.underlineText(formattedText));
  }
}
