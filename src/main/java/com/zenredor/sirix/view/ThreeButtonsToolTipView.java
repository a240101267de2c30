/*
 * A row of three equal-width option buttons under a shared title, each with an optional tooltip
 * text, set up from XML attributes. init inflates the layout and adds the three items, reversed
 * for right-to-left layouts. It then applies sizes and texts from the attributes, and finally
 * wires the click listeners and the info icon. A choice is kept in each button's selected state.
 * The zero-based index in the button's tag is what buttonSelected reports to the ValueCallback.
 * setSelectionValue and enableView let callers restore a choice from code.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StyleableAttrs;
import com.zenredor.sirix.common.CommonUtils;

public class ThreeButtonsToolTipView extends LinearLayout {
    /**
     * Receives the tag of the chosen button. While it is null, a choice only changes the buttons'
     * selected state.
     */
    private ValueCallback<Integer> valueSelectedListener;
    private TextView[] texts;
    Button[] buttons;
    private TextView titleTV;
    /**
     * Stays false unless the attribute at index 1 is true. init uses it to decide whether the info
     * icon and the tooltip texts are shown.
     */
    private boolean isTooltipEnabled = false;

    public ThreeButtonsToolTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public ThreeButtonsToolTipView(Context context) {
        super(context);
        init(null);
    }

    public ThreeButtonsToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Marks only the given button as selected and clears the other two, then reports its tag. For
     * the three buttons built in init, the tags are the Integer values 0, 1 and 2, so the cast
     * holds.
     */
    final void buttonSelected(View button) {
        for (Button btn : buttons) {
            btn.setSelected(btn == button);
        }
        if (valueSelectedListener != null){
            valueSelectedListener.onValue((Integer) button.getTag());
        }
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.three_buttons_tooltip_view_layout, this, true);
        titleTV = (TextView)findViewById(R.id.threeButtonsTooltipViewTitleTV);
        LinearLayout threeButtonsContainer = (LinearLayout) findViewById(R.id.threeButtonsContainer);

        // Each item gets width 0 and weight 1, so the container splits its width equally among the
        // three.
        LinearLayout firstItem = (LinearLayout) LayoutInflater.from( getContext()).inflate(R.layout.three_buttons_view_item, threeButtonsContainer, false);
        firstItem.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout secondItem = (LinearLayout) LayoutInflater.from( getContext()).inflate(R.layout.three_buttons_view_item, threeButtonsContainer, false);
        secondItem.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout thirdItem = (LinearLayout) LayoutInflater.from( getContext()).inflate(R.layout.three_buttons_view_item, threeButtonsContainer, false);
        thirdItem.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Only the add order is reversed for right-to-left layouts. The tags stay tied to the
        // first, second and third item, so index 0 means the same option in both directions and
        // appears on the right in RTL.
        if (CommonUtils.isRtlLayout()) {
            threeButtonsContainer.addView(thirdItem);
            threeButtonsContainer.addView(secondItem);
            threeButtonsContainer.addView(firstItem);
        }
        else {
            threeButtonsContainer.addView(firstItem);
            threeButtonsContainer.addView(secondItem);
            threeButtonsContainer.addView(thirdItem);
        }


        TextView firstTV = (TextView) firstItem.findViewById(R.id.threeButtonsTooltipViewTV);
        TextView secondTV = (TextView) secondItem.findViewById(R.id.threeButtonsTooltipViewTV);
        TextView thirdTV = (TextView) thirdItem.findViewById(R.id.threeButtonsTooltipViewTV);

        // The tags 0, 1 and 2 are boxed to Integer here and are the values passed to the
        // ValueCallback.
        ScaledTextSingleLineButton firstItemButton = (ScaledTextSingleLineButton) firstItem.findViewById(R.id.threeButtonsTooltipViewBtn);
        firstItemButton.setTag(0);
        ScaledTextSingleLineButton secondItemButton = (ScaledTextSingleLineButton) secondItem.findViewById(R.id.threeButtonsTooltipViewBtn);
        secondItemButton.setTag(1);
        ScaledTextSingleLineButton thirdItemButton = (ScaledTextSingleLineButton) thirdItem.findViewById(R.id.threeButtonsTooltipViewBtn);
        thirdItemButton.setTag(2);

        if (attrs != null) {
            TypedArray toolTipViewAttrs = getContext().obtainStyledAttributes(attrs, StyleableAttrs.ThreeButtonsToolTipView);
            if (toolTipViewAttrs != null) {
                // Attribute indices 8, 9 and 10 hold the button text size, the tooltip text size
                // and the scaling flag. When they are absent, buttons use 15sp, tooltip texts
                // 11sp, and scaling stays off. Sizes are read as plain integers and applied as sp.
                int buttonsTextSize = toolTipViewAttrs.getInteger(8, 15);
                int tooltipTextSize = toolTipViewAttrs.getInteger(9, 11);
                boolean buttonScaled = toolTipViewAttrs.getBoolean(10, false);

                firstItemButton.setTextSize( TypedValue.COMPLEX_UNIT_SP, buttonsTextSize );
                firstItemButton.setScaleEnabled( buttonScaled );
                secondItemButton.setTextSize( TypedValue.COMPLEX_UNIT_SP, buttonsTextSize );
                secondItemButton.setScaleEnabled( buttonScaled );
                thirdItemButton.setTextSize( TypedValue.COMPLEX_UNIT_SP, buttonsTextSize );
                thirdItemButton.setScaleEnabled( buttonScaled );
                firstTV.setTextSize( TypedValue.COMPLEX_UNIT_SP, tooltipTextSize );
                secondTV.setTextSize( TypedValue.COMPLEX_UNIT_SP, tooltipTextSize );
                thirdTV.setTextSize( TypedValue.COMPLEX_UNIT_SP, tooltipTextSize );

                // Index 0 is the title, 2 to 4 the button labels and 5 to 7 the tooltip texts.
                // setText leaves a view's layout text in place when its attribute is missing.
                isTooltipEnabled = toolTipViewAttrs.getBoolean(1, false);
                setText(titleTV, toolTipViewAttrs, 0);
                setText(firstItemButton,toolTipViewAttrs,2);
                setText(secondItemButton, toolTipViewAttrs,3);
                setText(thirdItemButton, toolTipViewAttrs,4);
                setText(firstTV,toolTipViewAttrs,5);
                setText(secondTV, toolTipViewAttrs,6);
                setText(thirdTV, toolTipViewAttrs,7);
                // Recycled only after every read, since a recycled TypedArray must not be accessed
                // again.
                toolTipViewAttrs.recycle();
            }
        }
        // texts and buttons are assigned even when attrs is null. The loops below and the public
        // button methods can rely on them once the constructor returns.
        texts =  new TextView[] {
                firstTV,
                secondTV,
                thirdTV
        };
        buttons = new Button[] {
                firstItemButton,
                secondItemButton,
                thirdItemButton
        };

        setButtonHeights();//buttons heights will be equal

        // Each button gets its own listener instance, and each listener holds this view.
        firstItemButton.setOnClickListener(new ThreeButtonsSelectListener(this));
        secondItemButton.setOnClickListener( new ThreeButtonsTapListener(this) );
        thirdItemButton.setOnClickListener(new ThreeButtonsPressListener(this));
        ImageView tooltipInfoIcon = (ImageView) findViewById(R.id.tooltipViewInfoIV);
        // Tooltips are also off when no attributes were given. In that case the info icon and all
        // three tooltip texts are removed from layout with GONE.
        if (isTooltipEnabled) {
            tooltipInfoIcon.setOnClickListener(new TooltipBackgroundToggleListener( this ));
            setTip();
        }
        else {
            tooltipInfoIcon.setVisibility(GONE);
            if (texts != null) {
                for (TextView tv : texts) {
                    tv.setVisibility( View.GONE );
                }
            }
        }
    }

    /**
     * A global layout listener is called after layout passes, when button sizes have been
     * measured.
     */
    private void setButtonHeights() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ButtonHeightEqualizer(this));
    }

    /**
     * Copies a string attribute into a Button or TextView. A null string means the attribute is
     * absent and leaves the current text.
     */
    private void setText(View view,TypedArray typedArray,int attr){
        String text = typedArray.getString(attr);
        if (text != null) {
            if (view instanceof Button){
                ((Button)view).setText(text);
            }
            else if (view instanceof TextView){
                ((TextView)view).setText(text);
            }
        }
    }

    /**
     * Rotates the tip image and its background by 45 degrees about the centre of a 12dp square. At
     * a density of 2.0 that square is 24 px, so the pivot is (12, 12). It runs only when tooltips
     * are enabled.
     */
    private void setTip() {
        int triangleSize = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics() );
        ImageView tipIV = (ImageView) findViewById(R.id.tooltipTipIV);
        tipIV.setPivotX( triangleSize/2 );
        tipIV.setPivotY( triangleSize/2 );
        tipIV.setRotation( 45 );

        ImageView tipBackgroundIV = (ImageView) findViewById(R.id.tooltipTipBackgroundIV);
        tipBackgroundIV.setPivotX( triangleSize/2 );
        tipBackgroundIV.setPivotY( triangleSize/2 );
        tipBackgroundIV.setRotation( 45 );
    }

    /**
     * Flips the content layout's background between none and the rectangle drawable, then reads it
     * back. The texts and both tip images become VISIBLE when the background was just applied and
     * INVISIBLE when it was removed. INVISIBLE keeps their space, so the row does not shift as the
     * tooltip toggles.
     */
    final void toggleTooltipBackground() {
        RelativeLayout tlBackgroundView = (RelativeLayout) findViewById(R.id.tooltipContentLayout);
        tlBackgroundView.setBackgroundResource(tlBackgroundView.getBackground()!=null?0:R.drawable.tooltip_rectangle_background);
        for (TextView text : texts) {
            text.setVisibility( (tlBackgroundView.getBackground() != null )?View.VISIBLE:View.INVISIBLE );
        }
        findViewById( R.id.tooltipTipIV ).setVisibility( (tlBackgroundView.getBackground() != null)? View.VISIBLE:View.INVISIBLE );
        findViewById( R.id.tooltipTipBackgroundIV ).setVisibility( (tlBackgroundView.getBackground() != null)? View.VISIBLE:View.INVISIBLE );

    }

    /**
     * Turns the title white and enables all three buttons.
     */
    public void enableView() {
        titleTV.setTextColor(Color.WHITE);
        for (Button button : buttons) {
            button.setEnabled(true);
        }
    }

    public void setOnValueSelectedListener(ValueCallback<Integer> valueSelectedListener) {
        this.valueSelectedListener = valueSelectedListener;
    }

    /**
     * Selects the button at the given zero-based index and enables the view; a value outside 0 to
     * 2 changes nothing. Other buttons keep their selected state. Unlike buttonSelected, no
     * callback fires.
     */
    public void setSelectionValue(int value) {
        boolean enableIsNeeded = false;
        if (buttons != null){
            for (int i = 0; i < buttons.length;i++) {
                if (i == value){
                    buttons[i].setSelected(true);
                    enableIsNeeded = true;
                }
            }
        }
        if (enableIsNeeded){
            enableView();
        }
    }
}
