/*
 * Mutable holder for a popup's icon, colors and button drawables, filled by PopupFactory through
 * its setters. Equality and hashing cover all ten values, so styles match only when every color,
 * the icon id and each drawable compare equal.
 */
package com.zenredor.sirix.widgets.popup;

import android.graphics.drawable.Drawable;

import java.util.Arrays;

public class PopupStyleImpl implements PopupStyle {

	/**
	 * The icon stays null when the theme does not define it.
	 */
	private Drawable	icon;
	
	private int			tintColor;

	private int			backgroundColor;
	
	private Drawable[]	actionDrawables;
	
	private int			bodyTextColor;
	
	private int			hintTextColor;
	
	private int			actionTextColor;

	private int			iconColor;

	/**
	 * The action and deposit arrays are stored as passed, not copied, so the caller's array stays
	 * shared with this style.
	 */
	private Drawable[] depositDrawables;

	/**
	 * Holds a drawable resource id rather than a loaded drawable; 0 means unset.
	 */
	private int						depositIconId;

	@Override
	public Drawable getIcon() {
		return icon;
	}

	public void setDepositIconId(final int depositIconId) {
		this.depositIconId = depositIconId;
	}

	public void setIcon(final Drawable icon) {
		this.icon = icon;
	}

	public void setDepositDrawables(final Drawable[] drawable) {
		this.depositDrawables = drawable;
	}

	@Override
	public int getIconColor() {
		return iconColor;
	}

	public void setActionDrawables(final Drawable[] drawables) {
		actionDrawables = drawables;
	}

	public void setBackgroundColor(final int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	@Override
	public int getTintColor() {
		return tintColor;
	}

	public void setBodyTextColor(final int bodyTextColor) {
		this.bodyTextColor = bodyTextColor;
	}

	@Override
	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setHintTextColor(final int hintTextColor) {
		this.hintTextColor = hintTextColor;
	}

	@Override
	public Drawable[] getActionDrawables() {
	return actionDrawables;
	}

	public void setActionTextColor(final int actionTextColor) {
		this.actionTextColor = actionTextColor;
	}

	@Override
	public int getBodyTextColor() {
		return bodyTextColor;
	}

	public void setTintColor(final int tintColor) {
		this.tintColor = tintColor;
	}

	@Override
	public int getHintTextColor() {
		return hintTextColor;
	}

	public void setIconColor(final int iconColor) {
		this.iconColor = iconColor;
	}

	@Override
	public int getActionTextColor() {
		return actionTextColor;
	}

	@Override
	public Drawable[] getDepositDrawables() {
		return depositDrawables;
	}

	@Override
	public int getDepositIconId() {
		return depositIconId;
	}

	@Override
	public boolean equals(final Object o) {
        boolean equal = false;
        // Compares with any PopupStyle through its getters. Colors and the deposit icon id are
        // compared as ints and the icon null-safely. The drawable arrays are compared element-wise
        // with Arrays.equals, which also treats two null arrays as equal.
        if (o instanceof PopupStyle) {
            PopupStyle other = (PopupStyle) o;
            if ((icon == null ? other.getIcon() == null : icon.equals(other.getIcon())) &&
                (backgroundColor == other.getBackgroundColor()) &&
                Arrays.equals(actionDrawables, other.getActionDrawables()) &&
                (bodyTextColor == other.getBodyTextColor()) &&
                (hintTextColor == other.getHintTextColor()) &&
                (actionTextColor == other.getActionTextColor()) &&
                (tintColor == other.getTintColor()) &&
                (iconColor == other.getIconColor()) &&
                    Arrays.equals(depositDrawables, other.getDepositDrawables()) &&
                 (depositIconId == other.getDepositIconId())) {
                equal = true;
            }
        }
        return equal;
    }

	@Override
	public int hashCode() {
        // Hashes the same ten fields as equals, combined with 17 and 31. A null array contributes
        // 0, the same value Arrays.hashCode gives for null.
        int result = 17;
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + backgroundColor;
        result = 31 * result + (actionDrawables != null ? Arrays.hashCode(actionDrawables) : 0);
        result = 31 * result + bodyTextColor;
        result = 31 * result + hintTextColor;
        result = 31 * result + actionTextColor;
        result = 31 * result + tintColor;
        result = 31 * result + iconColor;
        result = 31 * result + (depositDrawables != null ? Arrays.hashCode(depositDrawables) : 0);
        result = 31 * result + depositIconId;
        return result;
    }
}
