/*
 * Snapshot of a PopupParams: create reads every getter once and keeps the results. Later setter
 * calls on the params do not change the title, message, flags or duration. The actions array,
 * style and dismiss listener are held as the references returned, so changes made inside those
 * objects still show through. PopupController passes instances to ToastPopup and reads the dismiss
 * listener back when the popup closes.
 */
package com.zenredor.sirix.widgets.popup;

import java.util.Arrays;

public class PopupConfigImpl implements PopupConfig {

	private String				title;
	
	private String				message;
	
	private long				duration;
	
	private boolean				cancelable;
	
	private PopupAction[]		actions;
	
	private PopupStyle			style;
	
	private ResultType			resultType;
	
	private boolean				clickable;

	/**
	 * The constructor always overwrites this initializer with the params' isDismissOnTap value.
	 */
	private boolean				dismissOnTap		= false;

    private DismissListener dismissListener;

    private boolean autoHide;

    /**
     * Being private, the constructor forces callers to go through create.
     */
    private PopupConfigImpl(final PopupParams params) {
		super();
		title = params.getTitle();
		message = params.getMessage();
		duration = params.getDuration();
		cancelable = params.isCancelable();
		actions = params.getActions();
		style = params.getStyle();
		resultType = params.getResultType();
		clickable = params.isClickable();
        dismissListener = params.getDismissListener();
        autoHide = params.isAutoHide();
        dismissOnTap = params.isDismissOnTap();
    }

	public static PopupConfigImpl create(final PopupParams params) {
		return new PopupConfigImpl(params);
	}

	@Override
	public String getTitle() {
		return title;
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

	@Override
	public boolean equals(final Object o) {
        boolean equals = false;
        // Compares with any PopupConfig through its getters. Strings are compared null-safely,
        // actions element-wise through PopupAction equality, and the enum result type by identity.
        // dismissOnTap, dismissListener and autoHide are not compared, so configs that differ only
        // in those values are equal.
        if (o instanceof PopupConfig) {
            PopupConfig other = (PopupConfig) o;
            if ((title ==  null ? other.getTitle() == null : title.equals(other.getTitle())) &&
                    (message ==  null ? other.getMessage() == null : message.equals(other.getMessage())) &&
                     (Long.compare(duration, other.getDuration()) == 0) &&
                     (cancelable == other.isCancelable()) &&
                     Arrays.equals(actions, other.getActions()) &&
                     style.equals(other.getStyle()) &&
                     (resultType ==  null ? other.getResultType() == null : other.getResultType() == resultType) &&
                     (clickable == other.isClickable())) {
                equals = true;
            }
        }
        return equals;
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
	public int hashCode() {
        int result = 17;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        // Folds the 64-bit duration into an int by XOR of its two halves. For 4500 the high half
        // is zero, so it contributes 4500.
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + (cancelable ? 1 : 0);
        // Arrays.hashCode gives 0 for a null array and combines the element hashes otherwise,
        // which matches the Arrays.equals check above.
        result = 31 * result + Arrays.hashCode(actions);
        result = 31 * result + (style != null ? style.hashCode() : 0);
        result = 31 * result + (resultType != null ? resultType.hashCode() : 0);
        result = 31 * result + (clickable ? 1 : 0);
        return result;
    }

	@Override
	public boolean isDismissOnTap() {
		return this.dismissOnTap;
	}

    @Override
    public DismissListener getDismissListener() {
        return this.dismissListener;
    }

    @Override
    public boolean isAutoHide() {
        return this.autoHide;
    }
}
