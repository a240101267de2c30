/*
 * Mutable, setter-based PopupParams that PopupFactory.createParams fills in and callers adjust.
 * Every value must be set before PopupConfigImpl.create, which copies them at that moment.
 */
package com.zenredor.sirix.widgets.popup;

/**
 * Popup params with defaults: cancelable and auto hide are on, dismiss on tap is off.
 */
public class PopupParamsImpl implements PopupParams {

    private String              title;

    private String              message;

    /**
     * Stays 0 unless set; createParams sets 2750 or 4500 from the result type.
     */
    private long                duration;

    private boolean             cancelable          = true;

    private PopupAction[]       actions;

    private PopupStyle          style;

    private ResultType          resultType;

    /**
     * Stays false unless setClickable is called.
     */
    private boolean             clickable;

    private boolean             autoHide            = true;

    private boolean             dismissOnTap        = false;

    /**
     * Stays null unless set; createParams always sets it, possibly to null.
     */
    private DismissListener     dismissListener;

    @Override
    public String getTitle() {
        return this.title;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    public void setDismissListener(final DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setStyle(final PopupStyle style) {
        this.style = style;
    }

    public void setResultType(final ResultType resultType) {
        this.resultType = resultType;
    }

	public void setTitle(final String title) {
		this.title = title;
	}

    @Override
    public  boolean isDismissOnTap() {
        return dismissOnTap;
    }

    public void setDismissOnTap(final boolean dismissOnTap) {
        this.dismissOnTap = dismissOnTap;
    }

    /**
     * Keeps the array as given. Calling with no arguments stores an empty array, an explicit null
     * stores null, and an array passed directly stays shared with the caller.
     */
    public void setActions(final PopupAction... actions) {
        this.actions = actions;
    }

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public long getDuration() {
		return duration;
	}

	@Override
	public boolean isCancelable() {
		return cancelable;
	}

	@Override
	public PopupAction[] getActions() {
		return actions;
	}

    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public DismissListener getDismissListener() { return dismissListener; }

    public  void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

	@Override
	public PopupStyle getStyle() {
		return style;
	}

	@Override
	public ResultType getResultType() {
		return resultType;
	}

	@Override
	public boolean isClickable() {
		return clickable;
	}

    @Override
    public boolean isAutoHide() {
        return autoHide;
    }

    public void setAutoHide(final boolean autoHide) {
        this.autoHide = autoHide;
    }
}
