/*
 * Lifecycle contract for a social page. createView builds its view from an inflater, and bindView
 * receives a view with saved state. It has setters for the action listener and the join screen
 * navigator, plus show, hide and release hooks.
 */
package com.zenredor.sirix.social.cardscreens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenredor.sirix.social.join.joinscreen.JoinScreenNavigator;

public interface SocialPageView {

    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void bindView(View view, Bundle savedInstanceState);

    void setActionListener(SocialActionListener listener);

    void setJoinScreenNavigator(JoinScreenNavigator navigator);

    void onShow();

    void onHide();

    void release();
}
