/*
 * Loads avatar images into ImageViews through Picasso from one process-wide instance that holds
 * the placeholder drawable. loadAvatar normalizes the name, then resolveUrl picks one of two
 * sources: a bundled asset under social/ for names starting with defaultavatar, or a server URL
 * built from the session brand's social option. The placeholder shows for empty names, while
 * loading and when a load fails.
 */
package com.zenredor.sirix.social.avatar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.backend.data.TradingSession;

public class AvatarImageLoaderImpl implements AvatarImageLoader {

    public static final String TAG = AvatarImageLoaderImpl.class.getSimpleName();

    private final Drawable placeholder;

    /**
     * Volatile so the double-checked lazy creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile AvatarImageLoaderImpl instance;

    private AvatarImageLoaderImpl(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Only the first call, the one that creates the instance, uses its placeholder; later calls
     * return that instance and their argument has no effect.
     */
    public static AvatarImageLoaderImpl getInstance(Drawable placeholder) {
        if (instance == null) {
            synchronized (AvatarImageLoaderImpl.class) {
                if (instance == null) {
                    instance = new AvatarImageLoaderImpl(placeholder);
                }
            }
        }
        return instance;
    }



    @Override
    public void showDefault(ImageView view) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void loadAvatar(ImageView view, Context context, String name, TradingSession tradingSession) {
        // Null or empty names skip Picasso and show the placeholder at once.
        if (name == null || name.isEmpty()) {
            showDefault(view);
            return;
        }
        // Clears any earlier background before loading, so only the image or the placeholder is
        // visible.
        view.setBackground(null);
        view.setBackgroundColor(Color.TRANSPARENT);

        name = normalizeAvatarName(name);
        String url = resolveUrl(name, tradingSession);

        Picasso.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    private String normalizeAvatarName(String name) {
        // Case is ignored, so DefaultAvatar1 also maps to defaultavatar and then shares that
        // asset.
        if (name.equalsIgnoreCase("defaultavatar1")) {
            return "defaultavatar";
        }
        return name;
    }

    private String resolveUrl(String name, TradingSession tradingSession) {
        if (isDefaultAvatar(name)) {
            String loweredCaseName = name.toLowerCase();
            String assetName = "social/" + (loweredCaseName.endsWith(".png") ? loweredCaseName : loweredCaseName + ".png");
            return "file:///android_asset/" + assetName;
        } else {
            return buildAvatarUrl(name, tradingSession);
        }
    }

    private boolean isDefaultAvatar(String name) {
        return name.toLowerCase().startsWith("defaultavatar");
    }

    private String buildAvatarUrl(String name, TradingSession tradingSession) {
        StringBuilder sb = new StringBuilder();
        // Example: the name abc gives the social base URL followed by
        // /Avatars/GetAvatar?imageQuery=abc. A null session or brand makes getSocialBaseUrl return
        // null.
        sb.append(getSocialBaseUrl(environmentOf(tradingSession)));
        sb.append("/Avatars/GetAvatar");
        sb.append("?imageQuery=");
        sb.append(name);
        return sb.toString();
    }
    private String getSocialBaseUrl(Brand environment) {
      return  environment != null ? environment.getCurrentOption(BrandFeature.SOCIAL) : null;

    }
    private Brand environmentOf(TradingSession tradingSession) {
        return tradingSession != null ? tradingSession.getEnvironment() : null;
    }
}
