/*
 * Collects the theme attribute ids the widgets resolve, each copied one for one from the app's
 * R.attr so widget code refers to a single class in its own package. Every value is read from R
 * when the class is first loaded, and each line compiles only while the app's resources still
 * declare that attribute.
 */
package com.zenredor.sirix.widgets;

import com.hxfx.mobile.R;

/**
 * Theme attribute ids read by the widgets, from the app's R.
 */
public final class AttrRes {
    public static final int popupMessageActionButtonColor = R.attr.popupMessageActionButtonColor;
    public static final int popupMessageActionButtonTextColor = R.attr.popupMessageActionButtonTextColor;
    public static final int popupMessageBackgroundColor = R.attr.popupMessageBackgroundColor;
    public static final int popupMessageBodyMessageTextColor = R.attr.popupMessageBodyMessageTextColor;
    public static final int popupMessageDepositButtonColor = R.attr.popupMessageDepositButtonColor;
    public static final int popupMessageDepositButtonIcon = R.attr.popupMessageDepositButtonIcon;
    public static final int popupMessageHintMessageTextColor = R.attr.popupMessageHintMessageTextColor;
    public static final int popupMessageIconColor = R.attr.popupMessageIconColor;
    public static final int popupMessageIconContainerColorFail = R.attr.popupMessageIconContainerColorFail;
    public static final int popupMessageIconContainerColorSuccess = R.attr.popupMessageIconContainerColorSuccess;
    public static final int tutorialOverlayStyle = R.attr.tutorialOverlayStyle;
}
