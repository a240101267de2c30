/*
 * Builds popup styles from theme attributes, and popup params whose duration depends on the result
 * type. Each style builder lists the attributes it needs, sorts them, reads them into one
 * TypedArray from the given style resource, and finds each value's index by binary search in the
 * sorted list. The TypedArray is recycled in finally. createParams fills a fresh PopupParamsImpl
 * and leaves actions, clickable and the default flags untouched.
 */
package com.zenredor.sirix.widgets.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.zenredor.sirix.widgets.AttrRes;

import java.util.Arrays;

import xdroid.core.Global;

/**
 * Factory for creating popup styles and params.
 */
public class PopupFactory {

	/**
	 * Returns the key's position in the sorted attribute array, which is also its index in the
	 * TypedArray. A key absent from the array gives a negative result.
	 */
	private static int indexOf(final int[] array, final int key) {
        return Arrays.binarySearch(array, key);
    }

	private static long durationFor(final ResultType resultType) {
		// SUCCESS lasts 2750 ms; FAIL and null both fall through to 4500 ms.
		if (resultType == ResultType.SUCCESS) {
			return 2750L;
		}
		return 4500L;
	}

	public static PopupStyleImpl createFailStyle(final int themeResId, final int tintColor) {
		final PopupStyleImpl style = new PopupStyleImpl();
		// The fail style also reads the action and deposit button attributes, which the success
		// style skips.
		final int values[] = new int[] {
				AttrRes.popupMessageIconContainerColorFail,
				AttrRes.popupMessageIconColor,
				AttrRes.popupMessageBackgroundColor,
				AttrRes.popupMessageActionButtonColor,
				AttrRes.popupMessageActionButtonTextColor,
				AttrRes.popupMessageBodyMessageTextColor,
				AttrRes.popupMessageHintMessageTextColor,
				AttrRes.popupMessageDepositButtonColor,
				AttrRes.popupMessageDepositButtonIcon
        };

        // Sorting must come before obtainStyledAttributes. The TypedArray follows the order of the
        // array it is given, so the positions found by binarySearch line up with it only if that
        // array is already sorted.
        Arrays.sort(values); // binary searching needs sorted array

        // Passing a resource id to obtainStyledAttributes reads values from that style resource
        // rather than from this context's theme.
        final Context themedContext = Global.getContext();
        final TypedArray array = themedContext.obtainStyledAttributes(themeResId, values);
        try {
        	//icon
        	final Drawable icon = array.getDrawable(indexOf(values, AttrRes.popupMessageIconContainerColorFail));
        	style.setIcon(icon);
        	//icon color
        	final int iconColor = array.getColor(indexOf(values, AttrRes.popupMessageIconColor), 0);
        	style.setIconColor(iconColor);
        	//background
        	final int backgroundColor = array.getColor(indexOf(values, AttrRes.popupMessageBackgroundColor), 0);
        	style.setBackgroundColor(backgroundColor);
        	//action drawable
        	final Drawable actionDrawale = array.getDrawable(indexOf(values, AttrRes.popupMessageActionButtonColor));
        	// The action drawable is wrapped in a one-element array because PopupStyle exposes
        	// drawable arrays.
        	style.setActionDrawables(new Drawable[]{actionDrawale});
        	//body text color
        	final int bodyTextColor = array.getColor(indexOf(values, AttrRes.popupMessageBodyMessageTextColor), 0);
        	style.setBodyTextColor(bodyTextColor);
        	//hint message text color
        	final int hintTextColor = array.getColor(indexOf(values, AttrRes.popupMessageHintMessageTextColor), 0);
        	style.setHintTextColor(hintTextColor);
        	//action button text
        	final int actionbuttionTextColor =
					array.getColor(indexOf(values, AttrRes.popupMessageActionButtonTextColor), 0);
        	style.setActionTextColor(actionbuttionTextColor);
        	// The tint comes from the caller, not from the theme.
        	style.setTintColor(tintColor);

			final Drawable depositDrawable =
					array.getDrawable(indexOf(values, AttrRes.popupMessageDepositButtonColor));
			style.setDepositDrawables(new Drawable[] { depositDrawable });

			// Stores the resource id rather than a loaded drawable, and stores 0 when the
			// attribute is unset.
			int drawableId = array.getResourceId(indexOf(values, AttrRes.popupMessageDepositButtonIcon), 0);
			style.setDepositIconId(drawableId);

        } finally {
        	// Recycling in finally releases the TypedArray even if a read throws, and the array
        	// must not be used afterwards.
        	array.recycle();
        }
        return style;
	}

	/**
	 * This is a default value for the params
	 *
	 * @param title
	 *      Title of the message
	 * @param msg
	 *      Message itself
	 * @param popupStyle
	 * 		Color configuration of the Popup
	 * @param resultType
	 * 		Type of the result. If it is successfull or not
	 * @return Defaulted PopupParamsImpl instance.
	 */
	public static PopupParamsImpl createParams(final String title, final String msg,
											   final PopupStyle popupStyle, final ResultType resultType) {
		// Delegates with no dismiss listener.
		return createParams(title, msg, popupStyle, resultType, null);
	}

	/**
	 * This is a default value for the params
	 *
	 * @param title
	 *      Title of the message
	 * @param msg
	 *      Message itself
	 * @param popupStyle
	 * 		Color configuration of the Popup
	 * @param resultType
	 * 		Type of the result. If it is successfull or not
	 * @param dismissListener
	 * 		Listener which will be called when the dialog will be dismissed
	 * @return Defaulted PopupParamsImpl instance.
	 */
	public static PopupParamsImpl createParams(final String title, final String msg,
												final PopupStyle popupStyle, final ResultType resultType,
												final DismissListener dismissListener) {
		final PopupParamsImpl params = new PopupParamsImpl();
		params.setTitle(title);
		params.setMessage(msg);
		params.setStyle(popupStyle);
		params.setResultType(resultType);
		// With the duration taken from durationFor, SUCCESS gives 2750 and anything else gives
		// 4500.
		params.setDuration(durationFor(resultType));
		params.setDismissListener(dismissListener);
		return params;
	}

	public static PopupStyleImpl createSuccessStyle(final int themeResId, final int tintColor) {
		final PopupStyleImpl style = new PopupStyleImpl();
        // The success style reads only the icon and colors. Action drawables, action text color,
        // deposit drawables and the deposit icon stay null or 0.
        final int values[] = new int[] {
        		AttrRes.popupMessageIconContainerColorSuccess,
				AttrRes.popupMessageIconColor,
				AttrRes.popupMessageBackgroundColor,
				AttrRes.popupMessageBodyMessageTextColor,
				AttrRes.popupMessageHintMessageTextColor
        };
        Arrays.sort(values); // binary searching needs sorted array

        final Context themedContext = Global.getContext();
        final TypedArray array = themedContext.obtainStyledAttributes(themeResId, values);
        try {
        	//icon
        	final Drawable icon = array.getDrawable(indexOf(values, AttrRes.popupMessageIconContainerColorSuccess));
        	style.setIcon(icon);
        	//icon color
        	final int iconColor = array.getColor(indexOf(values, AttrRes.popupMessageIconColor), 0);
        	style.setIconColor(iconColor);
        	//background
        	final int backgroundColor = array.getColor(indexOf(values, AttrRes.popupMessageBackgroundColor), 0);
        	style.setBackgroundColor(backgroundColor);
        	//body text color
        	final int bodyTextColor = array.getColor(indexOf(values, AttrRes.popupMessageBodyMessageTextColor), 0);
        	style.setBodyTextColor(bodyTextColor);
        	//hint message text color
        	final int hintTextColor = array.getColor(indexOf(values, AttrRes.popupMessageHintMessageTextColor), 0);
        	style.setHintTextColor(hintTextColor);

        	style.setTintColor(tintColor);

        } finally {
        	array.recycle();
        }
        return style;
	}
}
