/*
 * Holds the context and three colors until build turns them into a JoinScreenStrings; each call to
 * build creates a new instance from the same stored values, so one builder can serve repeated
 * builds.
 */
package com.zenredor.sirix.social.join.joinscreen;

import android.content.Context;

/**
 * Builds the join screen strings with the colors read from the view's attributes.
 */
class JoinScreenStringsBuilder {

    private final Context context;
    private final int titleColor;
    private final int subtitleColor;
    private final int errorColor;

    JoinScreenStringsBuilder(Context context, int titleColor, int subtitleColor, int errorColor) {
        this.context = context;
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
        this.errorColor = errorColor;
    }

    JoinScreenStrings build() {
        return new JoinScreenStrings(context, titleColor, subtitleColor, errorColor);
    }
}
