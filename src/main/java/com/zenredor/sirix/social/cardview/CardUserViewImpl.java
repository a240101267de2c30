/*
 * Header of a social card, built from widgets found once in the constructor and held in final
 * fields. Each setter writes to its widget only when the lookup found it, so in a layout without
 * that view the call does nothing. setCardClickListener puts one listener on both the avatar and
 * the pencil icon, and setAvatarTag stores keyed tags on the avatar.
 */
package com.zenredor.sirix.social.cardview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.shamanland.fonticon.FontIconView;

public class CardUserViewImpl implements CardUserView {

    private final TextView username;
    private final TextView copiers;
    private final ImageView avatar;
    private final TextView badgeLine1;
    private final TextView badgeLine2;
    private final LinearLayout badge;
    private final FontIconView badgeIcon;
    private final View pencilIcon;

    /**
     * Widgets are looked up only here. Because the fields are final, a missing id leaves its field
     * null for the life of this object.
     */
    public CardUserViewImpl(View rootView) {
        username = (TextView) rootView.findViewById(R.id.username);
        copiers = (TextView) rootView.findViewById(R.id.copiers);
        avatar = (ImageView) rootView.findViewById(R.id.avatar);
        badgeLine1 = (TextView) rootView.findViewById(R.id.badge_line_1);
        badgeLine2 = (TextView) rootView.findViewById(R.id.badge_line_2);
        badge = (LinearLayout) rootView.findViewById(R.id.badge);
        badgeIcon = (FontIconView) rootView.findViewById(R.id.badge_icon);
        pencilIcon = rootView.findViewById(R.id.pencil_icon);
    }

    @Override
    public String getUsername() {
        // Reads back the displayed text rather than a stored value; returns null when the username
        // view is absent.
        return username != null ? username.getText().toString() : null;
    }

    @Override
    public void setAvatarTag(int key, Object tag) {
        if (avatar != null) {
            avatar.setTag(key, tag);
        }
    }

    /**
     * The avatar and the pencil icon share this listener, so a handler can tell them apart only by
     * the clicked view.
     */
    @Override
    public void setCardClickListener(View.OnClickListener listener) {
        if (avatar != null) {
            avatar.setOnClickListener(listener);
        }
        if (pencilIcon != null) {
            pencilIcon.setOnClickListener(listener);
        }
    }

    @Override
    public void setUsername(String text) {
        if (username != null) {
            username.setText(text);
        }
    }

    @Override
    public void showBadgeLine1() {
        if (badgeLine1 != null) {
            badgeLine1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCopiers(String text) {
        if (copiers != null) {
            copiers.setText(text);
        }
    }

    @Override
    public void hideBadgeLine1() {
        // Hiding uses GONE, so the hidden line gives up its layout space rather than leaving a
        // blank gap.
        if (badgeLine1 != null) {
            badgeLine1.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBadgeLine2(String text) {
        if (badgeLine2 != null) {
            badgeLine2.setText(text);
        }
    }

    @Override
    public ImageView getAvatar() {
        // May return null when the layout has no avatar view.
        return avatar;
    }

    @Override
    public void setBadgeIcon(String text) {
        if (badgeIcon != null) {
            badgeIcon.setText(text);
        }
    }

    @Override
    public void showBadge() {
        if (badge != null) {
            badge.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideBadge() {
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void hidePencilIcon() {
        if (pencilIcon != null) {
            pencilIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPencilIcon() {
        if (pencilIcon != null) {
            pencilIcon.setVisibility(View.VISIBLE);
        }
    }
}
