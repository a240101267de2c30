/*
 * Contract for the community section: it exposes the tab pages, the root view to display and a
 * refresh hook.
 */
package com.zenredor.sirix.social.fullprofile.pages.community;

import android.view.View;

import com.zenredor.sirix.social.fullprofile.pages.PageItem;

import java.util.List;

public interface CommunityContainer {

	List<PageItem<CommunityTabType>> getTabs();

	View getView();

	void refresh();
}
