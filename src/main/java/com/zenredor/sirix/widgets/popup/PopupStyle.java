/*
 * Colors and drawables that style one popup. PopupFactory fills a PopupStyleImpl from theme
 * attributes, and the colors are ARGB ints as TypedArray.getColor returns them.
 */
package com.zenredor.sirix.widgets.popup;

import android.graphics.drawable.Drawable;

public interface PopupStyle {

	Drawable getIcon();

	int getIconColor();

	int getTintColor();

	int getBackgroundColor();

	Drawable[] getActionDrawables();

	int getBodyTextColor();

	int getHintTextColor();

	int getActionTextColor();

	Drawable[] getDepositDrawables();

	int getDepositIconId();
}
