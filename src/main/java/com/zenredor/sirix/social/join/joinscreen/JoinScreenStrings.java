/*
 * Maps a JoinScreenType to the title, subtitle, body text, colors and text size of a join screen,
 * and a JoinErrorMessage to its text, reading strings from the context given at construction. The
 * only mutable state is the nickname: setNickname replaces it, and the nickname-bearing subtitles
 * read it on each call, so it must be set before getBody is called for those types. The colors are
 * fixed per instance, and only the error screen switches the body color and size.
 */
package com.zenredor.sirix.social.join.joinscreen;

import android.content.Context;

import com.hxfx.mobile.R;

import java.util.regex.Pattern;

/**
 * Texts, colors and sizes of the join screens per screen type. The copied, watched or rejoined
 * nickname set last is put into the subtitles.
 */
class JoinScreenStrings {

    /**
     * Three to twenty ASCII letters, digits or underscores over the whole string: trader_01
     * matches, while ab and jo-hn do not.
     */
    private static final Pattern NICKNAME = Pattern.compile("[A-Za-z0-9_]{3,20}");

    private final Context context;
    private final int titleColor;
    private final int subtitleColor;
    private final int errorColor;
    /**
     * Starts empty, so subtitles built before setNickname hold an empty name.
     */
    private String nickname = "";

    JoinScreenStrings(Context context, int titleColor, int subtitleColor, int errorColor) {
        this.context = context;
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
        this.errorColor = errorColor;
    }

    void setNickname(String nickname) {
        // Null is stored as an empty string, so a null never reaches the subtitle formats.
        this.nickname = nickname != null ? nickname : "";
    }

    boolean isValidNickname(String nickname) {
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }

    String getTitle(JoinScreenType type) {
        // The type must not be null, since a switch on a null enum throws NullPointerException;
        // the three rejoin types share one title, and every type not listed falls to the social
        // join title.
        switch (type) {
            case REJOIN_WELCOME_BACK:
            case REJOIN_AFTER_COPY:
            case REJOIN_AFTER_WATCH:
                return context.getString(R.string.join_title_welcome_back);
            case ERROR_JOINING:
                return context.getString(R.string.join_social_oops_dialog_title);
            default:
                return context.getString(R.string.join_title_social);
        }
    }

    /**
     * The subtitle.
     */
    String getBody(JoinScreenType type) {
        switch (type) {
            case JOIN_AFTER_COPY:
                return context.getString(R.string.join_subtitle_copy, nickname);
            case JOIN_AFTER_WATCH:
                return context.getString(R.string.join_subtitle_watch, nickname);
            case ERROR_JOINING:
                return context.getString(R.string.join_subtitle_error);
            case REJOIN_WELCOME_BACK:
                return context.getString(R.string.rejoin_subtitle_welcome_back, nickname);
            case REJOIN_AFTER_COPY:
                return context.getString(R.string.rejoin_subtitle_copy, nickname);
            case REJOIN_AFTER_WATCH:
                return context.getString(R.string.rejoin_subtitle_watch, nickname);
            default:
                // Any type not listed gets the welcome subtitle, which takes no nickname.
                return context.getString(R.string.join_subtitle_welcome);
        }
    }

    /**
     * The body text under the avatars.
     */
    String getDescription(JoinScreenType type) {
        // Every type except the error screen shares one body text.
        return type == JoinScreenType.ERROR_JOINING ? context.getString(R.string.join_error_general) : context.getString(R.string.join_body);
    }

    /**
     * The title color.
     */
    int getIconRes(JoinScreenType type) {
        // The type is not consulted; every screen gets the color passed to the constructor.
        return titleColor;
    }

    /**
     * The subtitle color.
     */
    int getImageRes(JoinScreenType type) {
        return subtitleColor;
    }

    /**
     * The body color; the error color on the error screen.
     */
    int getColorRes(JoinScreenType type) {
        return type == JoinScreenType.ERROR_JOINING ? errorColor : subtitleColor;
    }

    /**
     * A dimension resource for the body text.
     */
    int getTextSizeRes(JoinScreenType type) {
        return type == JoinScreenType.ERROR_JOINING ? R.dimen.join_screen_error_text_size : R.dimen.join_screen_body_text_size;
    }

    /**
     * Null for a null error, so nothing is shown under the nickname.
     */
    String getErrorMessage(JoinErrorMessage error) {
        // Checked before the switch, since switching on null would throw.
        if (error == null) {
            return null;
        }
        switch (error) {
            case UNABLE_TO_RESOLVE_USER:
                return context.getString(R.string.join_error_unable_to_resolve_user);
            case INVALID_NICKNAME:
                return context.getString(R.string.join_error_invalid_nickname);
            case NICKNAME_TAKEN:
                return context.getString(R.string.join_error_nickname_taken);
            case INVALID_TOURNAMENT_ID:
                return context.getString(R.string.join_error_invalid_tournament_id);
            default:
                // Error values not listed fall back to the general join error.
                return context.getString(R.string.join_error_general);
        }
    }
}
