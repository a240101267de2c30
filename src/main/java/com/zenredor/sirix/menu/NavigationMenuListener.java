/*
 * Callbacks for avatar taps, which carry the nickname, and for menu item clicks.
 */
package com.zenredor.sirix.menu;

public interface NavigationMenuListener {
	public void onNavigationMenuAvatarClicked(String nickname);
	public void onNavigationMenuItemClicked();
}
