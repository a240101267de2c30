/*
 * Passes an avatar tap on to the menu's listener, with the nickname read from the tapped view's
 * tag; onClickFiltered is the hook it overrides from LockableClickListener.
 */
package com.zenredor.sirix.menu;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.LockableClickListener;

class AvatarClickListener extends LockableClickListener {

    final NavigationMenu menu;

	AvatarClickListener(NavigationMenu menu) {
        super();
        this.menu = menu;
	}

	@Override
	public void onClickFiltered(View v) {
		// Without a listener the tap does nothing; the nickname tag is the one
		// NavigationMenu.setUserData stores.
		if (menu.mNavigationMenuListener != null) {
			String nickname = (String)v.getTag(R.integer.tag_social_nickname);
			menu.mNavigationMenuListener.onNavigationMenuAvatarClicked(nickname);
		}
	}
}
