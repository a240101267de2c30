/*
 * Builds a row of five equal-width buttons whose selected states form a multiple choice in which
 * the last button excludes the others, and reports each tap to an optional callback. Each button's
 * tag holds its index, so one shared click listener can route taps back to buttonClicked.
 * getViewState and setSelectionValue read and write the same selected flags by index.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hxfx.mobile.R;

import java.util.ArrayList;

/**
 * Five toggle buttons of which any may be selected, except the last ("none"), which excludes the
 * others. Disabled until enableView; each tap reports the tapped index 0 to 4.
 */
public class FiveButtonsMultiSelectionView extends LinearLayout {
    private static final int[] LABELS = {R.string.currencies, R.string.commodities, R.string.stocks,
            R.string.indices, R.string.none};
    /**
     * Index of the exclusive last button, 4 for the five labels.
     */
    private static final int NONE = LABELS.length - 1;

    private final Button[] buttons = new Button[LABELS.length];
    private ValueCallback<Integer> valueSelectedListener;

    public FiveButtonsMultiSelectionView(Context context) {
        this(context, null);
    }

    public FiveButtonsMultiSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        FiveButtonsClickListener listener = new FiveButtonsClickListener(this);
        for (int i = 0; i < LABELS.length; i++) {
            Button button = new Button(context);
            button.setText(LABELS[i]);
            // The tag carries the index that buttonClicked reads back.
            button.setTag(i);
            button.setEnabled(false);
            button.setOnClickListener(listener);
            // Zero width with weight 1 gives the five buttons equal shares of the row.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            buttons[i] = button;
        }
    }

    final void buttonClicked(Button button) {
        int index = (Integer) button.getTag();
        // Tapping toggles the button. For example, with buttons 0 and 2 selected, tapping 4 leaves
        // only 4 selected, and tapping 1 after that leaves only 1.
        boolean selected = !button.isSelected();
        button.setSelected(selected);
        if (selected) {
            if (index == NONE) {
                for (int i = 0; i < NONE; i++) {
                    buttons[i].setSelected(false);
                }
            } else {
                buttons[NONE].setSelected(false);
            }
        }
        // The callback hears the index on a deselection too, so it must read getViewState to learn
        // the resulting state.
        if (valueSelectedListener != null) {
            valueSelectedListener.onValue(index);
        }
    }

    public void enableView() {
        for (Button button : buttons) {
            button.setEnabled(true);
        }
    }

    /**
     * Whether each button is selected, in button order.
     */
    public ArrayList<Boolean> getViewState() {
        ArrayList<Boolean> state = new ArrayList<>(buttons.length);
        for (Button button : buttons) {
            state.add(button.isSelected());
        }
        return state;
    }

    public void setOnValueSelectedListener(ValueCallback<Integer> listener) {
        valueSelectedListener = listener;
    }

    /**
     * Selects exactly the buttons with these indices; the view is enabled when any is selected.
     */
    public void setSelectionValue(ArrayList<Integer> values) {
        for (int i = 0; i < buttons.length; i++) {
            // contains compares boxed indices, so entries outside 0 to 4 match no button. The
            // exclusivity of the last button is not enforced here, and the callback is not told.
            buttons[i].setSelected(values.contains(i));
        }
        // An empty list clears every button but leaves the enabled state as it was.
        if (!values.isEmpty()) {
            enableView();
        }
    }
}
