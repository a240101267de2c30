/*
 * Compound view summarizing a pending order. At construction it reads a styleable flag, inflates
 * either the delete layout or the edit indicator layout into itself, and caches whichever text
 * views that layout contains. The package-private setters fill the action name, icon, amount,
 * trigger price, stop loss, take profit and expiry. Apart from expiry, each setter skips a view
 * the chosen layout lacks.
 */
package com.zenredor.sirix.positions.details.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StyleableAttrs;
import com.zenredor.sirix.utils.TimeFormatStyle;
import com.zenredor.sirix.utils.UiHelper;

import java.util.Calendar;

public class EditOrderIndicatorPanel extends FrameLayout {

    private TextView mTriggerPrice;
    private TextView mAmountText;
    private TextView mActionIcon;
    private TextView mActionText;
    private TextView mStopLoss;
    private TextView mTakeProfit;
    private TextView mExpiryTime1;
    private TextView mExpiryTime2;


    public EditOrderIndicatorPanel(Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors chain here, so inflation happens in one place.
     */
    public EditOrderIndicatorPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditOrderIndicatorPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Reads only the XML attributes; the default style attribute and the default style
        // resource are both passed as 0.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.EditOrderIndicatorPanel, 0, 0);
        try {
            // A missing attribute reads as false, which selects the edit layout.
            boolean isDeleteOrder = typedArray.getBoolean(0, false);

            if (isDeleteOrder) {
                inflate(context, R.layout.v_delete_pending_order_indicator, this);
            } else {
                inflate(context, R.layout.v_edit_pending_order_indicator, this);
            }

            mActionIcon = (TextView) findViewById(R.id.action_icon);
            mAmountText = (TextView) findViewById(R.id.amount);
            mActionText = (TextView) findViewById(R.id.action);
            mTriggerPrice = (TextView) findViewById(R.id.trigger_price);
            mStopLoss = (TextView) findViewById(R.id.stop_loss);
            mTakeProfit = (TextView) findViewById(R.id.take_profit);

            // Expiry date and time sit in a nested layout that uses the framework text1 and text2
            // ids; without that layout both fields stay null.
            View expiryLyt = findViewById(R.id.expiry_time);
            if (expiryLyt != null) {
                mExpiryTime1 = (TextView) expiryLyt.findViewById(android.R.id.text1);
                mExpiryTime2 = (TextView) expiryLyt.findViewById(android.R.id.text2);
            }

        } finally {
            // The finally block recycles the TypedArray even if inflation throws.
            typedArray.recycle();
        }
    }

    void setActionIcon(boolean isBuy) {
        if (mActionIcon != null) {
            UiHelper.setBuySellText(mActionIcon, isBuy);
        }
    }

    void setActionName(int resId, boolean isBuy) {
        if (mActionText != null) {
            UiHelper.setColoredText(mActionText, isBuy, resId);
        }
    }

    void setTriggerPrice(CharSequence text) {
        if (mTriggerPrice != null) {
            mTriggerPrice.setText(text);
        }
    }

    void setAmount(CharSequence text) {
        if (mAmountText != null) {
            mAmountText.setText(text);
        }
    }

    void setExpiryTime(Calendar time) {
        // The same Calendar is formatted twice: with date style into the first view and with time
        // style into the second. The views are passed even when they are null.
        UiHelper.setDateText(mExpiryTime1, time, TimeFormatStyle.DATE);
        UiHelper.setDateText(mExpiryTime2, time, TimeFormatStyle.TIME);
    }

    void setStopLoss(CharSequence text) {
        if (mStopLoss != null) {
            mStopLoss.setText(text);
        }
    }

    void setTakeProfit(CharSequence text) {
        if (mTakeProfit != null) {
            mTakeProfit.setText(text);
        }
    }

}
