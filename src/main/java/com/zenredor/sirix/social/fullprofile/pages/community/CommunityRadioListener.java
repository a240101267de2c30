/*
 * Turns a radio-button change into a tab switch by reading the tab type off the checked button and
 * handing it to the controller.
 */
package com.zenredor.sirix.social.fullprofile.pages.community;

import android.widget.RadioGroup;

import com.zenredor.sirix.social.fullprofile.pages.community.tabs.switchbutton.CommunityTabTyped;

class CommunityRadioListener implements RadioGroup.OnCheckedChangeListener {

	final CommunityTabsController controller;

	CommunityRadioListener(CommunityTabsController controller) {
		this.controller = controller;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		CommunityTabTyped tab = (CommunityTabTyped) group.findViewById(checkedId);
		// selectedTab must be set before showTab, because showTab's refresh loads whichever tab
		// selectedTab names.
		controller.selectedTab = tab.getCommunityTabType();
		controller.showTab(controller.selectedTab);
	}

}
