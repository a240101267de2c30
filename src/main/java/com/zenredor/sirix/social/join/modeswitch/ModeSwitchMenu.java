/*
 * Adds a styled SwitchCompat as an always-visible action item that toggles the app between SOCIAL
 * and TRADE. A toggle flows through ModeChangeListener and DelayedModeChange into switchMode,
 * which stores the other mode and shows the next tutorial 500 ms later through OpenHomeRunnable.
 * The checkedState and touchEnabled fields are shared with those helpers. After each toggle,
 * touchEnabled stays false for 500 ms, and LockTouchListener drops touches until ResetTouchLock
 * sets it back.
 */
package com.zenredor.sirix.social.join.modeswitch;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.SwitchCompat;
import android.util.StateSet;
import android.view.Menu;
import android.view.MenuItem;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.CoolIconDrawable;
import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.utils.ColorUtils;
import com.zenredor.sirix.utils.UiHelper;

import xdroid.core.Global;

public class ModeSwitchMenu implements MenuHook {

    /**
     * Written by DelayedModeChange after each mode switch runs.
     */
    boolean checkedState;
    /**
     * Starts true; ModeChangeListener clears it and ResetTouchLock restores it 500 ms later.
     */
    boolean touchEnabled = true;

    @Override
    public void addModeSwitch(Menu menu, Activity activity, AppMode activeMode) {
        addSwitchItem(menu, activity, activeMode);
    }

    private void addSwitchItem(Menu menu, final Activity activity, final AppMode activeMode) {
        // The switch set as action view below stands in for this item's title text in the action
        // bar.
        MenuItem switchItem = menu.add(Menu.NONE, R.id.switch_mode, Menu.NONE, R.string.switch_social_trade_mode);


        final SwitchCompat modeSwitch = new SwitchCompat(activity);
        styleSwitch(modeSwitch);
        switchItem.setActionView(modeSwitch);
        switchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // With a known mode the switch starts checked only for SOCIAL; with no mode it starts
        // unchecked and disabled, so it can't be toggled.
        if (activeMode != null) {
            boolean changeListenerFiresEvenIfStateDidntChange = activeMode == AppMode.SOCIAL;
            modeSwitch.setChecked(changeListenerFiresEvenIfStateDidntChange);
            modeSwitch.setEnabled(true);
        } else {
            modeSwitch.setChecked(false);
            modeSwitch.setEnabled(false);
        }

        // Attached only after setChecked, so setting the initial state above doesn't trigger a
        // mode change.
        modeSwitch.setOnCheckedChangeListener(new ModeChangeListener(this, activity, activeMode));
        modeSwitch.setOnTouchListener(new LockTouchListener(this));
    }

    /* Default */ final void switchMode(Activity activity, AppMode activeMode) {
        // Always flips: SOCIAL becomes TRADE, and any other value, including null, becomes SOCIAL.
        AppMode otherMode = activeMode == AppMode.SOCIAL ? AppMode.TRADE : AppMode.SOCIAL;
        ContentFacade.getSettingsContentFacade().setAppMode(activity, otherMode, null);
        // The tutorial step waits 500 ms after the new mode has been stored.
        Global.getUiHandler().postDelayed(new OpenHomeRunnable(this, activity), 500);
    }

    private void styleSwitch(SwitchCompat modeSwitch) {
        // A transparent background leaves only the custom thumb and track drawables visible.
        modeSwitch.setBackgroundColor(Color.TRANSPARENT);

        buildThumb(modeSwitch);
        buildTrack(modeSwitch);

    }

    /**
     * The thumb is a 28dp oval in the brand dark color, with a 25dp icon glyph inset 1dp from its
     * left and top. The two variants differ only in the glyph and share the same oval instance.
     */
    private void buildThumb(SwitchCompat modeSwitch) {
        GradientDrawable thumbBackground = new GradientDrawable();
        thumbBackground.setColor(ColorUtils.getColor(modeSwitch.getContext(), R.color.brand_color_dark));
        thumbBackground.setShape(GradientDrawable.OVAL);
        thumbBackground.setSize(UiHelper.dipToPx(modeSwitch.getContext(), 28), UiHelper.dipToPx(modeSwitch.getContext(), 28));

        CoolIconDrawable offIcon = CoolIconDrawable.inflate(modeSwitch.getContext(), R.xml.ic_actionbar_switch);
        offIcon.setText(modeSwitch.getContext().getString(R.string.ic_toggle_social));
        offIcon.setTextSize(UiHelper.dipToPx(modeSwitch.getContext(), 25));

        LayerDrawable offThumbIcon = new LayerDrawable(
                new Drawable[]{thumbBackground, offIcon});

        offThumbIcon.setLayerInset(1,
                UiHelper.dipToPx(modeSwitch.getContext(), 1),
                UiHelper.dipToPx(modeSwitch.getContext(), 1), 0, 0
        );

        CoolIconDrawable onIcon = CoolIconDrawable.inflate(modeSwitch.getContext(), R.xml.ic_actionbar_switch);
        onIcon.setText(modeSwitch.getContext().getString(R.string.ic_toggle_home));
        onIcon.setTextSize(UiHelper.dipToPx(modeSwitch.getContext(), 25));

        LayerDrawable onThumbIcon = new LayerDrawable(
                new Drawable[]{thumbBackground, onIcon});
        onThumbIcon.setLayerInset(1,
                UiHelper.dipToPx(modeSwitch.getContext(), 1),
                UiHelper.dipToPx(modeSwitch.getContext(), 1), 0, 0
        );

        StateListDrawable thumbDrawable = new StateListDrawable();
        // Checked gets offThumbIcon (the ic_toggle_social glyph) and every other state gets
        // onThumbIcon. The wildcard must be added last, because StateListDrawable uses the first
        // entry that matches.
        thumbDrawable.addState(new int[]{android.R.attr.state_checked}, offThumbIcon);
        thumbDrawable.addState(StateSet.WILD_CARD, onThumbIcon);

        modeSwitch.setThumbDrawable(thumbDrawable);

    }

    /**
     * The track is a rounded rectangle with a 14dp corner radius, a translucent fill and a 1dp
     * outline, with both glyphs drawn on it in the outline color.
     */
    private void buildTrack(SwitchCompat modeSwitch) {
        GradientDrawable trackBackground = new GradientDrawable();
        trackBackground.setCornerRadius(UiHelper.dipToPx(modeSwitch.getContext(), 14));
        // In parseColor's #AARRGGBB form, this is the outline's RGB with alpha 0x33, about 20%
        // opacity, so the fill is a faint version of the outline.
        int fillColor = Color.parseColor("#337C8293");
        trackBackground.setColor(fillColor);

        int strokeColor = Color.parseColor("#7C8293");
        trackBackground.setStroke(UiHelper.dipToPx(modeSwitch.getContext(), 1), strokeColor);

        CoolIconDrawable onIcon = CoolIconDrawable.inflate(modeSwitch.getContext(), R.xml.ic_actionbar_switch);
        onIcon.setText(modeSwitch.getContext().getString(R.string.ic_toggle_home));
        onIcon.setTextSize(UiHelper.dipToPx(modeSwitch.getContext(), 25));
        onIcon.setTextColor(strokeColor);

        CoolIconDrawable offIcon = CoolIconDrawable.inflate(modeSwitch.getContext(), R.xml.ic_actionbar_switch);
        offIcon.setText(modeSwitch.getContext().getString(R.string.ic_toggle_social));
        offIcon.setTextSize(UiHelper.dipToPx(modeSwitch.getContext(), 25));
        offIcon.setTextColor(strokeColor);


        LayerDrawable trackDrawable = new LayerDrawable(
                new Drawable[]{trackBackground, onIcon, offIcon});
        // Layer 1 (onIcon, the home glyph) sits 2dp from the left, and layer 2 (offIcon, the
        // social glyph) sits 28dp from the left, one thumb width further. Both are 1dp from the
        // top, with no right or bottom inset.
        trackDrawable.setLayerInset(1,
                UiHelper.dipToPx(modeSwitch.getContext(), 2),
                UiHelper.dipToPx(modeSwitch.getContext(), 1), 0, 0
        );
        trackDrawable.setLayerInset(2,
                UiHelper.dipToPx(modeSwitch.getContext(), 28),
                UiHelper.dipToPx(modeSwitch.getContext(), 1), 0, 0
        );

        modeSwitch.setTrackDrawable(trackDrawable);
    }

}
