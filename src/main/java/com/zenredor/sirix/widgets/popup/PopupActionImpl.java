/*
 * Mutable PopupAction holding a label, event id, bundle and type. Its value equality over all four
 * fields lets PopupConfigImpl compare action arrays element by element.
 */
package com.zenredor.sirix.widgets.popup;

import android.os.Bundle;

public class PopupActionImpl implements PopupAction {
	
	private String label;
	
	private int eventId;
	
	private Bundle bundle;

	/**
	 * The type starts as DEFAULT, so an action never given a type through setType still has one.
	 */
	private ActionType type = ActionType.DEFAULT;

	@Override
	public String getLabel() {
		return label;
	}

	public void setBundle(final Bundle bundle) {
		this.bundle = bundle;
	}

	public void setType(final ActionType type) {
		this.type = type;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	@Override
	public ActionType getType() {
		return type;
	}
	
	@Override
	public int getEventId() {
		return eventId;
	}

	@Override
	public Bundle getBundle() {
		return bundle;
	}

	@Override
	public boolean equals(final Object o) {
        boolean equal = false;
        // Accepts any PopupAction and compares through its getters, so equality works across
        // implementations. Each object field is compared null-safely.
        if (o instanceof PopupAction) {
            PopupAction other = (PopupAction) o;
            if ((label ==  null ? other.getLabel() == null : label.equals(other.getLabel())) &&
                    (eventId == other.getEventId()) &&
                    (bundle ==  null ? other.getBundle() == null : bundle.equals(other.getBundle())) &&
                    (type ==  null ? other.getType() == null : type.equals(other.getType()))) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, using 17 and 31. With every object field null and
        // eventId 0, the result is 17 × 31^4 = 15699857.
        int result = 17;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + eventId;
        result = 31 * result + (bundle != null ? bundle.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

	@Override
	public String toString() {
		// The output begins "PopupActionImplAction: " because the simple name and "Action: " are
		// joined without a space.
		return PopupActionImpl.class.getSimpleName() + "Action: " + label + ", eventId: " + eventId + ", Bundle: " +
			   bundle + ", Type: " + type;
	}
}
