/*
 * Contract for a card's header. It covers the username and copiers texts, the avatar with its tag
 * and click listener, the badge icon and second badge line, and show and hide calls for the badge,
 * its first line and the pencil icon.
 */
package com.zenredor.sirix.social.cardview;

import android.view.View;
import android.widget.ImageView;

public interface CardUserView {

    String getUsername();

    void setAvatarTag(int key, Object tag);

    void setCardClickListener(View.OnClickListener listener);

    void setUsername(String text);

    void setCopiers(String text);

    void hideBadgeLine1();

    void setBadgeLine2(String text);

    void showBadgeLine1();

    ImageView getAvatar();

    void setBadgeIcon(String text);

    void showBadge();

    void hideBadge();

    void hidePencilIcon();

    void showPencilIcon();
}
