/*
 * Holds the trading elements and one shared lock flag, and pushes each lock or unlock to all
 * registered elements. An element is told the current state as soon as it is added, so it matches
 * the flag even if it joins after the change.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.zenredor.sirix.model.frontend.IUiEventSubscriber;

import java.util.Collection;

import xdroid.collections.Prototypes;

public class TradeabilityProvider implements IUiEventSubscriber {
    private final Collection<TradingElement> mTradingElements;
    private boolean mTradingLocked;

    public TradeabilityProvider() {
        mTradingElements = Prototypes.newArrayList();
    }

    private void notifyElement(final TradingElement tradingElement) {
        if(mTradingLocked) {
            tradingElement.lockTrading();
        } else {
            tradingElement.unlockTrading();
        }
    }

    public void addTradingElement(TradingElement tradingElement) {
        if(tradingElement != null) {
            // An element that is already present is not added twice, but it is still told the
            // current state.
            if(!mTradingElements.contains(tradingElement)) {
                mTradingElements.add(tradingElement);
            }
            notifyElement(tradingElement);
        }
    }

    public boolean isTradingLocked() {
        return mTradingLocked;
    }

    public void lockTrading() {
        mTradingLocked = true;
        for(TradingElement tradingElement : mTradingElements) {
            tradingElement.lockTrading();
        }
    }

    public void removeTradingElement(TradingElement tradingElement) {
        if(tradingElement != null) {
            // A null element is ignored.
            mTradingElements.remove(tradingElement);
        }
    }

    public void unlockTrading() {
        mTradingLocked = false;
        for(TradingElement tradingElement : mTradingElements) {
            tradingElement.unlockTrading();
        }
    }
}
