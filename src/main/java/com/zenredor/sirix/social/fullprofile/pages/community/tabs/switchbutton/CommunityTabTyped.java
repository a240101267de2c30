/*
 * Lets a view report which CommunityTabType it stands for.
 */
package com.zenredor.sirix.social.fullprofile.pages.community.tabs.switchbutton;

import com.zenredor.sirix.social.fullprofile.pages.community.CommunityTabType;

public interface CommunityTabTyped {
    CommunityTabType getCommunityTabType();
}
