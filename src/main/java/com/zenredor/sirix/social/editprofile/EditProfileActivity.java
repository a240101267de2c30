/*
 * Hosts the edit-profile screen and closes it once the app mode reads as TRADE. onCreate copies
 * the trader and avatar names from the launching intent into a new EditProfileFragment and starts
 * a loader on the stored app mode. The fragment reports back through the EditProfileListener
 * methods here. An avatar update or a declined leave finishes the screen directly. Leaving the
 * community only writes TRADE mode, and the screen then closes when the app-mode loader reports
 * that mode to onLoadFinished.
 */
package com.zenredor.sirix.social.editprofile;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.Loader;
import android.view.Menu;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.basics.BaseContainerActivity;
import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.social.join.modeswitch.MenuHook;
import com.zenredor.sirix.social.join.modeswitch.ModeSwitchMenu;
import com.zenredor.sirix.utils.ServiceLocator;

public class EditProfileActivity extends BaseContainerActivity implements EditProfileListener {
    /**
     * Intent extra keys read in onCreate; an absent extra yields null, which is passed on to the
     * fragment unchanged.
     */
    public static final String TRADER_NAME_KEY = "trader_name_key";
    public static final String AVATAR_NAME_KEY = "avatar_name_key";
    /**
     * Only this id is handled here; onCreateLoader and onLoadFinished hand any other id to the
     * base activity.
     */
    private static final int APP_MODE_LOADER_ID = 0;
    /**
     * Created on the first options-menu build and reused when the menu is rebuilt.
     */
    private MenuHook mToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        String traderName = i.getStringExtra(TRADER_NAME_KEY);
        String avatarName = i.getStringExtra(AVATAR_NAME_KEY);
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        args.putString(EditProfileFragment.TRADER_NAME, traderName);
        args.putString(EditProfileFragment.AVATAR_NAME, avatarName);
        fragment.setArguments(args);
        // Runs on every onCreate, including recreation, so a new fragment built from the intent
        // extras replaces whatever sits in R.id.container.
        FragmentTransaction mTransaction = getFm().beginTransaction();
        mTransaction.replace(R.id.container, fragment);
        mTransaction.commit();

        // This activity is the loader's callback, so the app-mode cursor arrives in
        // onLoadFinished.
        getSupportLoaderManager().initLoader(APP_MODE_LOADER_ID, null, this);
    }

    @Override
    protected boolean hasMainActionBarItem() {
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        Loader<Cursor> parentLoader;

        switch (loaderId) {
            case APP_MODE_LOADER_ID:
                parentLoader = ContentFacade.getSettingsContentFacade().getAppModeLoader(getApplicationContext());
                break;
            default:
                parentLoader = super.onCreateLoader(loaderId, args);
        }

        return parentLoader;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case APP_MODE_LOADER_ID:
                AppMode mode = ContentFacade.getSettingsContentFacade().getAppMode(cursor);
                // Any mode other than TRADE leaves the screen open. TRADE, for example after
                // onLeaveCommunity has stored it, closes the screen.
                if (mode == AppMode.TRADE) {
                    finish();
                }
                break;
            default:
                super.onLoadFinished(loader, cursor);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean parentInfladed = false;

        // Inflate activity specific menu only when the ActionBarItem is present.
        if (hasMainActionBarItem()) {
            if (mToggle == null) {
                mToggle = new ModeSwitchMenu();
            }
            // The mode switch appears only for environments with social; the menu still counts as
            // inflated without it.
            boolean isSocial = ServiceLocator.getTradingEnvironment().getEnvironment().hasSocial();
            if (isSocial) {
                mToggle.addModeSwitch(menu, this, AppMode.SOCIAL);
            }

            parentInfladed = true;
        }
        // The non-short-circuit | makes the base menu setup run even when this class already
        // returned true.
        return parentInfladed | super.onCreateOptionsMenu(menu);
    }

    /**
     * Does not finish the screen itself; it relies on the app-mode loader reporting TRADE.
     */
    @Override public void onLeaveCommunity() {
        ContentFacade.getSettingsContentFacade().setAppMode(this, AppMode.TRADE, null);
    }

    @Override public void onAvatarUpdate() {
        finish();
    }

    @Override public void onLeaveCommunityCancel() {
        Analytics.getEvents().trackLeaveCommunityDeclined();
        finish();
    }
}
