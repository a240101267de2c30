/*
 * Intercepts navigation and account events before handing them to a wrapped dispatcher. Some
 * events are fully handled here and return true without reaching the delegate. Others run side
 * effects on MainActivity, may replace the bundle, and then fall through to the delegate. Events
 * marked as menu actions close the drawer in a finally block, so it closes on early return or
 * exception too.
 */
package com.zenredor.sirix;

import android.os.Bundle;

import com.hxfx.mobile.R;
import com.zenredor.sirix.chart.ChartFragment;

import xdroid.eventbus.EventDispatcher;

class EventRouter implements EventDispatcher {
	final MainActivity activity;
	final EventDispatcher delegate;

	EventRouter(MainActivity owner, EventDispatcher delegate) {
		this.activity = owner;
		this.delegate = delegate;
	}

	@Override
	public boolean onNewEvent(int event, Bundle data) {
		boolean hideMenu = false;
		try {
			// Events with no case here go straight to the delegate, with the bundle unchanged and
			// the drawer left as it is.
			switch (event) {
				case R.id.ev_home: {
					hideMenu = true;
					if (activity.onHomeClicked()) {
						return true;
					}
					break;
				}
				case R.id.ev_balance: {
					hideMenu = true;
					if (activity.onMyAccountClicked()) {
						activity.readChartData(data);
						return true;
					}
					break;
				}
				case R.id.ev_create_account_fail_result: {
					activity.startResultCreateAccountActivity(R.id.ev_create_account_fail);
					return true;
				}
				// Both account-created cases pass the follow-up event id under the "data" key to a
				// logout that keeps credentials, and they consume the event.
				case R.id.ev_create_demo_account_success: {
					Bundle args = new Bundle();
					args.putInt("data", R.id.ev_create_demo_account_success_result);
					activity.performLogoutWithoutClearingCredentials(args);
					return true;
				}
				case R.id.ev_create_real_account_success: {
					Bundle args = new Bundle();
					args.putInt("data", R.id.ev_create_real_account_success_result);
					activity.performLogoutWithoutClearingCredentials(args);
					return true;
				}
				case R.id.ev_favorites_selected: {
					activity.onFavoritesSelected();
					break;
				}
				case R.id.ev_instrument_selected: {
					activity.onInstrumentSelected(data);
					ChartFragment chartFragment = activity.getChartFragment();
					if (chartFragment != null) {
						chartFragment.updateChartView(0, 0);
					}
					break;
				}
				case R.id.ev_order: {
					hideMenu = true;
					// Requires a non-null bundle. The copy leaves the caller's bundle untouched.
					// putAll adds the instrument arguments, overwriting any matching keys, and the
					// merged copy is what reaches the delegate.
					if (!data.containsKey("instrument")) {
						Bundle newargs = new Bundle(data);
						newargs.putAll(activity.getInstrumentArgs());
						data = newargs;
					}
					break;
				}
				case R.id.ev_start_practising: {
					hideMenu = true;
					activity.performLogoutWithoutClearingCredentials();
					break;
				}
				case R.id.ev_update_chart: {
					activity.readChartData(data);
					break;
				}
			}
		} finally {
			if (hideMenu) {
				activity.closeDrawer();
			}
		}
		return delegate.onNewEvent(event, data);
	}
}
