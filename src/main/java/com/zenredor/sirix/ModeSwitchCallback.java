/*
 * Reacts to the result of a profile update request on behalf of HomeController's activity. On
 * failure it hides the progress bar, falls back from social to trade mode and hides the mode
 * toggle. On success it may show the copy-suspended or diversity-exceeded popup, shows the toggle,
 * and starts two social requests whose callbacks are ProgressHideCallback and EmptyCallback.
 */
package com.zenredor.sirix;

import android.view.View;

import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.model.backend.data.social.FriendsRequest;
import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.v2.model.UserProfile;
import com.zenredor.sirix.v2.session.callback.ProfileUpdateCallback;
import com.zenredor.sirix.v2.session.callback.SocialApiFacade;

class ModeSwitchCallback implements ProfileUpdateCallback {
	final HomeController owner;

	ModeSwitchCallback(HomeController owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure() {
		if (owner.activity.getProgressBarView() != null) {
			owner.activity.getProgressBarView().setVisibility(View.GONE);
		}
		if (owner.activity.mAppMode == AppMode.SOCIAL) {
			ContentFacade.getSettingsContentFacade().setAppMode(owner.activity, AppMode.TRADE, null);
		}

		owner.activity.showSwitchToggle = false;
		owner.activity.updateModeSwitcher();
		owner.activity.setPositionsFragmentSocialMode(false);
	}

	@Override
	public void onSuccess(UserProfile userProfile) {
		// A null profile leaves the screen as it is, including any visible progress bar.
		if (userProfile != null) {
			// Popups are considered only for a regulated, enabled profile that finished the
			// suitability test. Each popup shows when its flag is set but has not yet been
			// accepted.
			if (userProfile.isRegulated() && userProfile.isFinishedSuitabilityTest() && userProfile.isEnabled()) {
				boolean copySuspended = userProfile.isCopySuspended();
				boolean copySuspensionAccepted = userProfile.hasCopySuspendedAccepted();

				if (copySuspended && !copySuspensionAccepted) {
					owner.activity.showCopySuspendedPopup();
				}

				boolean diversityExceeded = userProfile.isDiversityExceeded();
				boolean diversityExceededAccepted = userProfile.hasDiversityExceededAccepted();

				if (diversityExceeded && !diversityExceededAccepted) {
					owner.activity.showDiversityExceededPopup();
				}
			}
			owner.activity.showSwitchToggle = true;
			owner.activity.updateModeSwitcher();
			owner.activity.setPositionsFragmentSocialMode(userProfile.isEnabled());
			// ProgressHideCallback hides the progress bar when this friends request succeeds or
			// fails.
			SocialApiFacade.getInstance()
					.getFriends(userProfile.getNickname(), FriendsRequest.FOLLOWING.value, null, (long) 1000, TimeFrame.ONE_YEAR.ordinal(), true, new ProgressHideCallback(this));
			SocialApiFacade.getInstance().loadInterestingTraders(100, new EmptyCallback(this));
		}
	}
}
