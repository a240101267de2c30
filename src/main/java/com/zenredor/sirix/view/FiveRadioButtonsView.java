/*
 * Builds a row of five option columns, each a radio button above its label, and keeps at most one
 * of them checked. Taps land on the column layouts rather than on the radio buttons. Each column's
 * tag is a RadioOption holding its label and index, which radioLayoutSelected and
 * setOptionsEnabled read back. Enabling and disabling always cover the column, the radio button
 * and the label together.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hxfx.mobile.R;

/**
 * Row of five radio options rated 1/5 to 5/5. Disabled until enableView; tapping an option checks
 * it alone and reports its index 0 to 4.
 */
public class FiveRadioButtonsView extends LinearLayout {
    private static final int[] LABELS = {R.string.one_from_five, R.string.two_from_five,
            R.string.three_from_five, R.string.four_from_five, R.string.five_from_five};

    private final LinearLayout[] layouts = new LinearLayout[LABELS.length];
    private final RadioButton[] radios = new RadioButton[LABELS.length];
    private ValueCallback<Integer> valueSelectedListener;

    public FiveRadioButtonsView(Context context) {
        this(context, null);
    }

    public FiveRadioButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // One listener per option, used in index order: listeners[i] goes to the column for
        // LABELS[i].
        View.OnClickListener[] listeners = {new RadioLayoutChooseListener(this), new RadioLayoutClickListener(this),
                new RadioLayoutPressListener(this), new RadioLayoutSelectListener(this), new RadioLayoutTapListener(this)};
        for (int i = 0; i < LABELS.length; i++) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            RadioButton radio = new RadioButton(context);
            // The radio button takes no clicks or focus itself, so a tap on it reaches the
            // column's click listener, and only check changes its checked state.
            radio.setClickable(false);
            radio.setFocusable(false);
            layout.addView(radio);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            layout.addView(label);
            // setOptionsEnabled finds the label through this tag, so the tag must be set before
            // that method runs.
            layout.setTag(new RadioOption(this, label, i));
            layout.setOnClickListener(listeners[i]);
            addView(layout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            layouts[i] = layout;
            radios[i] = radio;
        }
        // Runs after the loop because it reads every column's tag.
        setOptionsEnabled(false);
    }

    private void setOptionsEnabled(boolean enabled) {
        for (int i = 0; i < layouts.length; i++) {
            layouts[i].setEnabled(enabled);
            radios[i].setEnabled(enabled);
            ((RadioOption) layouts[i].getTag()).label.setEnabled(enabled);
        }
    }

    private void check(int index) {
        for (int i = 0; i < radios.length; i++) {
            // Checking by equality unchecks all the others; an index outside 0 to 4 unchecks
            // everything.
            radios[i].setChecked(i == index);
        }
    }

    final void radioLayoutSelected(LinearLayout layout) {
        int index = ((RadioOption) layout.getTag()).index;
        check(index);
        // The listener is told even when the tapped option was already checked.
        if (valueSelectedListener != null) {
            valueSelectedListener.onValue(index);
        }
    }

    public void enableView() {
        setOptionsEnabled(true);
    }

    public void setOnValueSelectedListener(ValueCallback<Integer> listener) {
        valueSelectedListener = listener;
    }

    /**
     * Checks the option with this index and enables the view; other values change nothing.
     */
    public void setSelectionValue(int value) {
        // Out-of-range values such as -1 leave both the checks and the enabled state unchanged.
        // The callback is not told in either case.
        if (value >= 0 && value < radios.length) {
            check(value);
            enableView();
        }
    }
}
