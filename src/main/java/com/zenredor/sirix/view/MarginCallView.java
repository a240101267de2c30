/*
 * Grid panel that inflates the margin call layout, takes its background from a style attribute and
 * shows a message chosen by margin status. Clicks on the close button and on the text area go to a
 * single MarginCallListener. In the layout editor nothing is inflated, so the message view stays
 * null.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StyleableAttrs;
import com.zenredor.sirix.model.backend.data.MarginStatus;
import com.shamanland.fonticon.FontIconView;

public class MarginCallView extends GridLayout implements View.OnClickListener {

  private static final String TAG = MarginCallView.class.getSimpleName();
  @SuppressWarnings("FieldCanBeLocal")
  private final Object finalizeGuardian = new MarginCallWatcher(this);
  private MarginCallListener mOnMarginCallPanelClickListener;
  private TextView mMessageTextView;

  public MarginCallView(Context context) {
    this(context, null);
  }

  public MarginCallView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // marginCallStyle is used as the default style attribute when no style is given.
    init(context, attrs, R.attr.marginCallStyle);
  }

  public MarginCallView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  private void init(Context context, AttributeSet attrs, int defStyle) {
    if (!isInEditMode()) {
      View.inflate(getContext(), R.layout.v_margin_call, this);

      // Index 0 of the styleable array gives the background colour, black when unset.
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.MarginCallView, defStyle, 0);
      try {
        setBackgroundColor(a.getColor(0, Color.BLACK));
      } finally {
        a.recycle();
      }

      FontIconView imageButton = (FontIconView) findViewById(R.id.margin_call_panel_x_button);
      imageButton.setOnClickListener(this);
      mMessageTextView = (TextView) findViewById(R.id.margin_call_panel_text_message);
      findViewById(R.id.margin_call_clickable_area).setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View v) {
    // The listener is read once so both branches see the same value; with none set, clicks do
    // nothing.
    final MarginCallListener listener = mOnMarginCallPanelClickListener;
    switch (v.getId()) {
      case R.id.margin_call_panel_x_button:
        if (listener != null) {
          listener.onHideButtonClick();
        }
        break;
      case R.id.margin_call_clickable_area:
        if (listener != null) {
          listener.onClickMarginCallTextMessage();
        }
        break;
    }
  }

  /**
   * Requires init to have inflated the layout. Only MARGIN_CALL and STOP_OUT have messages; any
   * other status throws IllegalStateException, and a null status throws NullPointerException in
   * the switch.
   */
  public void setMarginStatus(MarginStatus marginStatus) {
    switch (marginStatus) {
      case MARGIN_CALL:
        mMessageTextView.setText(getContext().getString(R.string.margin_call_please_deposit));
        break;
      case STOP_OUT:
        mMessageTextView.setText(getContext().getString(R.string.stop_out_level_reached_your_positions_will_be_closed_automatically));
        break;
      default:
        throw new IllegalStateException();
    }
  }

  public void setOnMarginCallClickListener(MarginCallListener listener) {
    mOnMarginCallPanelClickListener = listener;
  }
}
