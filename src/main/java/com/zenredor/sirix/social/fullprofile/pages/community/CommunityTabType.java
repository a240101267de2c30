/*
 * Lists the four community tabs, each tied to the string resource used as its label.
 */
package com.zenredor.sirix.social.fullprofile.pages.community;

import com.hxfx.mobile.R;

public enum CommunityTabType {

	WATCHERS(R.string.watchers), WATCHING(R.string.watching), COPIERS(R.string.copiers), COPYING(R.string.copying);


	//string resource
	public int stringResId;

	CommunityTabType(int stringResId) {
		this.stringResId = stringResId;
	}

	/**
	 * Scans the constants for the one whose label resource matches, and returns null when none
	 * does.
	 */
	public static CommunityTabType fromStringResId(int resId) {
		for (CommunityTabType type : values()) {
			if (type.stringResId == resId) {
				return type;
			}
		}
		return null;
	}
}
