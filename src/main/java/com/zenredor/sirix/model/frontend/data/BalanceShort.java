/*
 * Pairs a balance and a used margin, both in account currency, with flags telling whether each one
 * is a placeholder.
 */
package com.zenredor.sirix.model.frontend.data;

import java.math.BigDecimal;

public class BalanceShort
{
    private final BigDecimal mBalanceAccountCurrency;
    private final BigDecimal mUsedMarginAccountCurrency;

    private boolean mIsBalanceAccountCurrencyDefault;
    private boolean mUsedMarginAccountCurrencyDefault;

    /**
     * Both values are zero and flagged as defaults. isBalanceAccountCurrencyDefault and
     * isUsedMarginAccountCurrencyDefault can therefore tell these apart from a real zero passed to
     * the other constructor.
     */
    public BalanceShort()
    {
        mIsBalanceAccountCurrencyDefault=true;
        mUsedMarginAccountCurrencyDefault=true;
        mBalanceAccountCurrency=BigDecimal.ZERO;
        mUsedMarginAccountCurrency=BigDecimal.ZERO;
    }

    public BalanceShort(BigDecimal balanceAccountCurrency,
            BigDecimal usedMarginAccountCurrency)
    {
        // Values given here are always flagged non-default, even when they are zero or null.
        mIsBalanceAccountCurrencyDefault=false;
        mUsedMarginAccountCurrencyDefault=false;
        mBalanceAccountCurrency = balanceAccountCurrency;
        mUsedMarginAccountCurrency = usedMarginAccountCurrency;
    }

    public BigDecimal getBalanceAccountCurrency()
    {
        return mBalanceAccountCurrency;
    }

    public BigDecimal getUsedMarginAccountCurrency()
    {
        return mUsedMarginAccountCurrency;
    }

    public boolean isBalanceAccountCurrencyDefault()
    {
        return mIsBalanceAccountCurrencyDefault;
    }

    public boolean isUsedMarginAccountCurrencyDefault()
    {
        return mUsedMarginAccountCurrencyDefault;
    }
}
