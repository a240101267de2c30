/*
 * Pairs an account-currency balance with the used margin and gives the pair value equality. equals
 * and hashCode both use exactly these two fields, so equal objects always hash alike.
 */
package com.zenredor.sirix.model.backend.rawdata;

import java.math.BigDecimal;

public class RawBalanceShort {
    private BigDecimal mBalanceAccountCurrency;
    private BigDecimal mUsedMarginAccountCurrency;

    @Override
    public boolean equals(Object o) {
        boolean isEquals = true;
        // The same reference returns true at once; instanceof also rejects null, so equals(null)
        // is false.
        if(this != o) {
            if(!(o instanceof RawBalanceShort)) {
                isEquals = false;
            } else {
                RawBalanceShort that = (RawBalanceShort) o;
                // Null-safe: two null balances match. BigDecimal.equals also compares scale, so
                // 10.0 and 10.00 do not match.
                if(mBalanceAccountCurrency != null ? !mBalanceAccountCurrency.equals(that.mBalanceAccountCurrency) : that.mBalanceAccountCurrency != null) {
                    isEquals = false;
                } else {
                    if(mUsedMarginAccountCurrency != null ? !mUsedMarginAccountCurrency.equals(that.mUsedMarginAccountCurrency) : that.mUsedMarginAccountCurrency != null) {
                        isEquals = false;
                    }
                }
            }
        }
        return isEquals;
    }

    public BigDecimal getBalanceAccountCurrency() {
        return mBalanceAccountCurrency;
    }

    public BigDecimal getUsedMarginAccountCurrency() {
        return mUsedMarginAccountCurrency;
    }

    @Override
    public int hashCode() {
        // Both fields null gives 0; otherwise the balance hash times 31 plus the margin hash.
        return (( mBalanceAccountCurrency != null ? mBalanceAccountCurrency.hashCode() : 0) * 31
                + (mUsedMarginAccountCurrency != null ? mUsedMarginAccountCurrency.hashCode() : 0));
    }
}
