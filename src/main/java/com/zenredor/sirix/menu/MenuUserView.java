/*
 * Contract for showing or clearing the user's nickname and avatar and attaching a click listener.
 */
package com.zenredor.sirix.menu;

public interface MenuUserView {
    public void setUserData(String nickname, String avatar);
    public void resetUserData();
    public void setNavigationMenuListener(NavigationMenuListener navatagionMenuListener);
}
