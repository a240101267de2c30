/*
 * Text view showing an open rate, an arrow for the direction of change and a close rate. makeText
 * builds that text and, when digit settings are given, styles both rate parts through
 * RateTextView.setSpans; setRates only sets its result.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenredor.sirix.model.frontend.utils.UpperDigitsSettings;

import java.math.BigDecimal;

public class OpenCloseRateView extends TextView {

  public static final String ARROW_LESS = " \u2798 ";

  public static final String ARROW_MORE = " \u279a ";

  public static final String ARROW_SAME = " \u2799 ";

  public OpenCloseRateView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public OpenCloseRateView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public static SpannableString makeText(BigDecimal openRate, BigDecimal closeRate, String openRateStr,
                                         String closeRateStr, UpperDigitsSettings digitsSettings) {
    String arrow;
    // BigDecimal values are compared numerically, so 1.10 and 1.100 count as equal and get
    // ARROW_SAME.
    int compare = closeRate.compareTo(openRate);
    if (compare > 0) {
      arrow = ARROW_MORE;
    } else if (compare == 0) {
      arrow = ARROW_SAME;
    } else {
      arrow = ARROW_LESS;
    }
    // Example: with open "1.1000" and close "1.1050" the close is greater, so the two strings are
    // joined by the three-character ARROW_MORE.
    SpannableString result = new SpannableString(openRateStr + arrow + closeRateStr);
    if (digitsSettings != null) {
      RateTextView.setSpans(result, 0, openRateStr.length(), digitsSettings);
      int countArrowSymbols = arrow.length();
      // The close part starts after the open text and the arrow; in the example that is 6 + 3 = 9.
      RateTextView.setSpans(result, openRateStr.length() + countArrowSymbols, closeRateStr.length(), digitsSettings);
    }
    return result;
  }

  public void setRates(BigDecimal openRate, BigDecimal closeRate, String openRateStr, String closeRateStr, UpperDigitsSettings digitsSettings) {
    setText(makeText(openRate, closeRate, openRateStr, closeRateStr, digitsSettings));
  }
}
