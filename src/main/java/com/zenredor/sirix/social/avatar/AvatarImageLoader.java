/*
 * Contract for putting an avatar image into an ImageView, either a fixed default image or one
 * loaded for a trading session.
 */
package com.zenredor.sirix.social.avatar;

import android.content.Context;
import android.widget.ImageView;

import com.zenredor.sirix.model.backend.data.TradingSession;

public interface AvatarImageLoader {

    void showDefault(ImageView view);

    void loadAvatar(ImageView view, Context context, String url, TradingSession tradingSession);
}
