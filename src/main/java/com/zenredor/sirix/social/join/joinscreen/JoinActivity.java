/*
 * Activity that reads a JoinScreenType from the "data" extra and places either a join or a rejoin
 * fragment in its container. It then starts a loader for the app mode and closes itself if the
 * mode turns out to be TRADE. Fragments report back through JoinEventListener: a completed join or
 * a tutorial request sets RESULT_OK with extras and finishes, and a terms request opens a browser.
 * The loaded mode is also handed to the mode-switch menu.
 */
package com.zenredor.sirix.social.join.joinscreen;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.Loader;
import android.view.Menu;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseContainerActivity;
import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.deposit.WebBrowserActivity;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.social.join.modeswitch.MenuHook;
import com.zenredor.sirix.social.join.modeswitch.ModeSwitchMenu;
import com.zenredor.sirix.tutorial.TutorialManager;
import com.zenredor.sirix.utils.ServiceLocator;

import java.io.Serializable;

/**
 * Join activity.
 * It hosts the fragments for join and rejoin actions.
 */
public class JoinActivity extends BaseContainerActivity implements JoinEventListener {

    private static final int APP_MODE_LOADER_ID = 1001;

    /**
     * The first key is read from the starting intent, the joined and tutorial keys are written
     * into the result, and the rejoined keys are read for rejoin screens.
     */
    public static final String COPIED_OR_WATCHED_NICKNAME = "copied_or_watched_nickname";
    public static final String JOINED_NICKNAME = "joined_nickname";
    public static final String JOINED_AVATAR = "joined_avatar";
    public static final String SHOW_SOCIAL_TUTORIAL = "show_social_tutorial";
    public static final String REJOINED_NICKNAME = "rejoined_nickname";
    public static final String REJOINED_AVATAR = "rejoined_avatar";

    /**
     * Null until the loader delivers, so the options menu may be built before the mode is known.
     */
    private AppMode mAppMode;
    private MenuHook mToggle;

    /**
     * Uses the nickname-taking factory only when the intent carries a copied or watched nickname.
     */
    private void openJoinFragment(final Intent intent, final JoinScreenType joinScreenType) {

        String copiedNickname = intent.getStringExtra(COPIED_OR_WATCHED_NICKNAME);

        final FragmentTransaction fragmentTransaction = getFm().beginTransaction();

        Fragment fragment;
        if (copiedNickname == null) {
            fragment = JoinFragment.getInstance(joinScreenType);
        } else {
            fragment = JoinFragment.getInstance(joinScreenType, copiedNickname);
        }
        // replace drops any fragment already in the container.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    private void openRejoinFragment(final Intent intent, final JoinScreenType rejoinScreenType) {

        String copiedOrWatchedNickname = intent.getStringExtra(COPIED_OR_WATCHED_NICKNAME);
        String rejoinNickname = intent.getStringExtra(REJOINED_NICKNAME);
        String rejoinAvatar = intent.getStringExtra(REJOINED_AVATAR);

        final FragmentTransaction fragmentTransaction = getFm().beginTransaction();

        Fragment fragment;
        // Without a copied or watched nickname only the rejoin nickname and avatar go to the
        // factory; the screen type is passed only in the other branch.
        if (copiedOrWatchedNickname == null) {
            fragment = RejoinFragment.getInstance(rejoinNickname, rejoinAvatar);
        } else {
            fragment = RejoinFragment.getInstance(rejoinScreenType, rejoinNickname, rejoinAvatar, copiedOrWatchedNickname);
        }
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.join_social));

        final Intent intent = getIntent();
        // Callers must put a JoinScreenType under "data": a missing extra yields null, and
        // switching on null throws NullPointerException; any type not listed opens no fragment.
        final Serializable serializable = intent.getSerializableExtra("data");
        final JoinScreenType joinScreenType = (JoinScreenType) serializable;

        switch (joinScreenType) {
            case JOIN_AFTER_COPY:
            case JOIN_AFTER_WATCH:
            case JOIN_SOCIAL_WELCOME:
                openJoinFragment(intent, joinScreenType);
                break;
            case REJOIN_AFTER_COPY:
            case REJOIN_AFTER_WATCH:
            case REJOIN_WELCOME_BACK:
                openRejoinFragment(intent, joinScreenType);
                break;
            default: {
                break;
            }
        }

        // Results arrive in onLoadFinished; ids other than APP_MODE_LOADER_ID are left to the base
        // activity.
        getSupportLoaderManager().initLoader(APP_MODE_LOADER_ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        Loader loader;
        switch (id) {
            case APP_MODE_LOADER_ID:
                loader = ContentFacade.getSettingsContentFacade().getAppModeLoader(getApplicationContext());
                break;
            default:
                loader = super.onCreateLoader(id, args);
                break;
        }
        return loader;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;

        // The toggle is created once and reused; the mode switch is added only when the trading
        // environment has social, with whatever mode has loaded so far.
        if (hasMainActionBarItem()) {
            if (mToggle == null) {
                mToggle = new ModeSwitchMenu();
            }

            if(ServiceLocator.getTradingEnvironment().getEnvironment().hasSocial()){
                mToggle.addModeSwitch(menu, this, mAppMode);
            }

            result = true;
        }

        // The non-short-circuit | makes super.onCreateOptionsMenu run even when result is already
        // true.
        return result | super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onJoined(final String nickname, final String avatar) {
        // Both exits mark the social tutorial shown before returning RESULT_OK; here the extras
        // carry the joined nickname and avatar.
        TutorialManager.markSocialTutorialShown();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(JOINED_NICKNAME, nickname);
        bundle.putString(JOINED_AVATAR, avatar);

        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case APP_MODE_LOADER_ID:
                mAppMode = ContentFacade.getSettingsContentFacade().getAppMode(data);
                // Join screens close when the app mode is TRADE; any other mode keeps the activity
                // open.
                if (mAppMode == AppMode.TRADE) {
                    finish();
                }
                break;
            default:

                break;
        }
        // super still receives every loader's result, including the app-mode one.
        super.onLoadFinished(loader, data);
    }

    @Override
    public void onTermsOfUse() {
        // With no brand terms URL configured the request is ignored.
        if (BrandConfig.socialTermsOfUse != null) {
            startActivity(WebBrowserActivity.getStartIntent(this, getString(R.string.term_of_use), BrandConfig.socialTermsOfUse));
        }
    }

    @Override
    public void startSocialTutorial() {
        TutorialManager.markSocialTutorialShown();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Unlike onJoined, the result carries only the tutorial flag, with no nickname or avatar.
        bundle.putBoolean(SHOW_SOCIAL_TUTORIAL, true);

        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);

        finish();
    }
}
