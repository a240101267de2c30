/*
 * Applies a portfolio response to its page by showing either the pie chart or the no-items text.
 * It then hides the spinner, re-enables the period picker and clears the loading flag.
 */
package com.zenredor.sirix.social.fullprofile.pages.portfolio;

import android.view.View;

import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.v2.model.PerformanceResponse;
import com.zenredor.sirix.v2.model.PortfolioItem;
import com.zenredor.sirix.v2.session.callback.FeedCallback;

import java.util.ArrayList;

class PortfolioDataCallback implements FeedCallback {

	final PortfolioPage page;

	PortfolioDataCallback(PortfolioPage page) {
		this.page = page;
	}

	@Override
	public void onSuccess(String profileId, String timeFrame, PerformanceResponse item) {

		// The time frame string is parsed as a TimeFrame ordinal, which matches refresh sending
		// timeFrame.ordinal(); for example, "0" maps to TimeFrame.values()[0]. A response for a
		// frame other than the page's current one is not applied, and a non-numeric string throws
		// NumberFormatException.
		if (page.timeFrame == TimeFrame.values()[Integer.parseInt(timeFrame)]) {
			ArrayList<PortfolioItem> portfolio = item.getPortfolioBreakdown();
			// Null and empty breakdowns are both treated as no data.
			if (portfolio == null || portfolio.isEmpty()) {
				//show no data label
				page.pieChart.hide();
				page.noItemsText.setVisibility(View.VISIBLE);

			} else {
				page.pieChart.show();
				page.noItemsText.setVisibility(View.GONE);
				page.drawPortfolio(portfolio);
			}
			page.progressBar.setVisibility(View.GONE);
			page.periodicityWidget.setClickable(true);
			page.loading = false;
		}
	}

	@Override
	public void onError(Throwable throwable) {
		page.progressBar.setVisibility(View.GONE);
		page.periodicityWidget.setClickable(true);
		page.loading = false;
	}
}
