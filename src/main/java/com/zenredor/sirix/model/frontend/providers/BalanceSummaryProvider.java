/*
 * Holds the latest BalanceInfo and pushes it to listeners through the BaseProvider notify path.
 * Each TradingDataEvent replaces the info, copies balance into the client config's upper limit and
 * equity into its lower limit, marks data present and notifies. ClearAllDataEvent resets the
 * loaded flag and returns to an empty BalanceInfo with no data.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.IDataLoadService;
import com.zenredor.sirix.model.backend.domain.BalanceInfo;
import com.zenredor.sirix.model.frontend.data.BalanceSummary;
import com.zenredor.sirix.model.frontend.uievents.ClearAllDataEvent;
import com.zenredor.sirix.model.frontend.uievents.TradingDataEvent;
import com.zenredor.sirix.v2.config.ClientConfig;

import java.math.BigDecimal;

public class BalanceSummaryProvider
	extends BaseContinuousProvider<BalanceSummary> {

	private BalanceInfo mBalanceInfo;
	/**
	 * Backs hasData, which makes BaseProvider.isDataLoaded true even after its own flag is reset.
	 */
	private boolean mHasData;

	public BalanceSummaryProvider(IDataLoadService pDataLoadService) {
		super(pDataLoadService);
		// Starts with an empty BalanceInfo, so getmBalanceInfo never returns null before the first
		// event arrives.
		initData();
	}

	private void initData() {
		mBalanceInfo = new BalanceInfo();
		mHasData = false;
	}

	@Override
	@Subscribe
	public void clearAllData(ClearAllDataEvent pEvent) {
		super.clearAllData(pEvent);
		initData();
	}

	@Override
	public BalanceSummary copyAllData() {
		final BalanceSummary n = new BalanceSummary();
		// The summary is handed the same BalanceInfo object held here, so listeners and this
		// provider see the same instance.
		n.setData(mBalanceInfo);
		return n;
	}

	public BalanceInfo getmBalanceInfo() {
		return mBalanceInfo;
	}

	@Override
	public boolean hasData() {
		return mHasData;
	}

	public boolean isBalanceBelowMinimalAmount(BigDecimal pMinimalAmount) {
		final BigDecimal balance = getmBalanceInfo().getBalance();
		// False if either value is null; otherwise true when balance is under the minimum or
		// exactly zero, so balance 50 with minimum 100 gives true, and balance 0 with minimum -10
		// also gives true through the zero test.
		return balance != null
			&& pMinimalAmount != null
			&& (balance.compareTo(pMinimalAmount) < 0 || balance.compareTo(BigDecimal.ZERO) == 0);
	}

	@Subscribe
	public void onTradingDataEvent(TradingDataEvent pEvent) {
		mBalanceInfo = pEvent.balanceInfo;
		// Runs before mHasData is set and listeners are notified, so listeners already see the
		// updated limits.
		ClientConfig.getInstance().setUpperLimit(mBalanceInfo.getBalance());
		ClientConfig.getInstance().setLowerLimit(mBalanceInfo.getEquity());
		mHasData = true;
		notifyAllData();
	}
}
