/*
 * Static helpers for the account summary, default pending-order prices, stop-loss and take-profit
 * levels, and the profit of open or hypothetical positions. Missing inputs mostly produce zero,
 * null or -1 rather than an exception. Both profit helpers share one formula: rate difference
 * times amount times contract size times a conversion factor, then divided by a price for FOREX
 * instruments and left as it is for CFD.
 */
package com.zenredor.sirix.model.frontend.utils;

import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.domain.BalanceInfo;
import com.zenredor.sirix.model.backend.domain.IRateHolder;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.backend.utils.ProfitCalculationType;
import com.zenredor.sirix.model.frontend.data.BalanceShort;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Collection;

public class ForexUtils {

  /**
   * Example: balance 1000, open P/L 50 and credit 0 give equity 1050; used margin 200 then gives
   * free margin 850 and margin level 1050/200 = 5.2500, times 100 = 525.0000.
   */
  public static BalanceInfo calcAccountSummary(final Collection<Position> openPositions,
      final BalanceShort balanceShort, BigDecimal credit) {

    // Open P/L is summed only when the balance is not flagged as a default value; otherwise it is
    // null, and so are equity and free margin.
    BigDecimal accountCurrencyTotalOpenPL 
      = balanceShort.isBalanceAccountCurrencyDefault() ? null : getOpenPL(openPositions);
    
    BigDecimal accountCurrencyBalance =
      balanceShort.isBalanceAccountCurrencyDefault() ? null : balanceShort.getBalanceAccountCurrency();

    // Equity is balance plus open P/L plus credit; any null input makes it null.
    BigDecimal accountCurrencyEquity
      = accountCurrencyBalance != null && credit != null && accountCurrencyTotalOpenPL != null
        ? accountCurrencyBalance.add(accountCurrencyTotalOpenPL).add(credit)
        : null;

    // Used margin follows its own default flag, independent of the balance flag.
    BigDecimal accountCurrencyUsedMargin
      = balanceShort.isUsedMarginAccountCurrencyDefault()
        ? null
        : balanceShort.getUsedMarginAccountCurrency();

    // Free margin is clamped at zero: equity 100 with used margin 150 gives 0, not -50.
    BigDecimal accountCurrencyFreeMargin
      = accountCurrencyEquity != null && accountCurrencyUsedMargin != null
        ? accountCurrencyEquity.subtract(accountCurrencyUsedMargin).max(BigDecimal.ZERO)
        : null;

    // A used margin of zero gives -1 rather than a division by zero. The quotient keeps four
    // decimals, so the percentage has two.
    BigDecimal accountCurrencyMarginLevel =
        accountCurrencyEquity == null || accountCurrencyUsedMargin == null
          || accountCurrencyUsedMargin.compareTo(BigDecimal.ZERO) == 0
        ? BigDecimal.valueOf(-1)
        : accountCurrencyEquity
            .divide(accountCurrencyUsedMargin, 4, RoundingMode.HALF_UP)
            .multiply(BigDecimal.valueOf(100));

    // The position count is the size of the whole collection, including positions whose null
    // profit kept them out of the P/L sum.
    return new BalanceInfo(openPositions.size(), accountCurrencyTotalOpenPL, accountCurrencyBalance,
        accountCurrencyEquity, accountCurrencyUsedMargin, accountCurrencyFreeMargin,
        accountCurrencyMarginLevel, credit);
  }

  /**
   * Offsets the market price by ten pip values, above it for buy and below it for sell; a pip of
   * 0.0001 at 1.1000 gives 1.1010 for buy. The multiplication is done in double before converting
   * back.
   */
  public static BigDecimal calcDefaultPriceForPendingOrder(
      BigDecimal marketPrice, Instrument instrument, boolean buy) {

    BigDecimal diff = BigDecimal.valueOf(instrument.getPipValue().doubleValue() * 10);

    return buy ? marketPrice.add(diff) : marketPrice.subtract(diff);
  }
  
  /**
   * The distance is a fraction of the open rate: at 1.2000 with 0.01 the stop is 1.1880 for buy
   * and 1.2120 for sell. new BigDecimal(double) keeps the exact binary value of the distance, so
   * results carry many digits. A null open rate gives null.
   */
  public static BigDecimal calcForcedSL(BigDecimal openRate, double slForcedDistance, boolean isBuy) {
    BigDecimal slForcedDistanceVal = openRate != null ? openRate.multiply(new BigDecimal(slForcedDistance)) : null;
    return openRate != null ? isBuy ? openRate.subtract(slForcedDistanceVal) : openRate.add(slForcedDistanceVal) : null;
  }
  
  /**
   * Returns zero for a null input or name, a closed position, an instrument mismatch, or a close
   * rate that is null or not positive; otherwise it applies the shared formula, scaled by
   * accountVelocity.
   */
  public static BigDecimal calcProfitOfOpenPosition(
      Position position, Instrument instrument, BigDecimal accountVelocity) {
    
    BigDecimal profit;
    if (position == null) {
      profit = BigDecimal.ZERO;
    } else if (instrument == null) {
      profit = BigDecimal.ZERO;
    } else if (position.getInstrumentName() == null) {
      profit = BigDecimal.ZERO;
    } else if (instrument.getName() == null) {
      profit = BigDecimal.ZERO;
    } else if (!position.isOpened()) {
      profit = BigDecimal.ZERO;
    } else if (!position.getInstrumentName().equals(instrument.getName())) {
      profit = BigDecimal.ZERO;
    } else {
      BigDecimal closeRate = position.getCloseRate();

      if (closeRate == null) {
        profit = BigDecimal.ZERO;
      } else if (closeRate.compareTo(BigDecimal.ZERO) < 1) {
        profit = BigDecimal.ZERO;
      } else { // All OK

        // A buy gains when the close rate rises above the open rate, a sell when it falls below.
        BigDecimal rateDiff = position.isBuy()
            ? closeRate.subtract(position.getOpenRate())
            : position.getOpenRate().subtract(closeRate);

        BigDecimal contractSize = instrument.getContractSize();
        // Example: buy 1 lot, contract 100000, open 1.1000, close 1.1050, velocity 1: 0.0050 ×
        // 100000 = 500, and FOREX then divides by 1.1050 to about 452.49.
        profit = rateDiff.multiply(position.getAmount().multiply(contractSize)).multiply(accountVelocity);

        ProfitCalculationType profitCalculationType = instrument.getProfitCalculationType();

        // A null calculation type makes this enum switch throw NullPointerException.
        switch (profitCalculationType) {
          case FOREX:
            profit = profit.divide(closeRate, MathContext.DECIMAL128);
            break;

          case CFD:
            break;

          // Any other enum constant is rejected rather than returning an unconverted value.
          default: throw new IllegalArgumentException(
              "Unknown profit calculation type: " + instrument.getProfitCalculationType());
        }
      }
    }
    
    return profit;
  }
  
  /**
   * Estimates the profit of a position opened at rate and closed at insPrice. It converts through
   * the mid price unless both currencies are equally valued, and returns zero when the instrument,
   * its name or any price is null, or insPrice is zero.
   */
  public static BigDecimal estimateSLTP(BigDecimal amount, boolean isBuy, BigDecimal rate,
    Instrument instrument, BigDecimal bid, BigDecimal ask, CurrencyValuable stCurrency,
    BigDecimal insPrice) {

    BigDecimal profit;

    if (instrument == null) {
      profit = BigDecimal.ZERO;
    } else if (instrument.getName() == null) {
      profit = BigDecimal.ZERO;
    } else if (insPrice == null || amount == null || rate == null || bid == null || ask == null) {
      profit = BigDecimal.ZERO;   
    } else if (insPrice.compareTo(BigDecimal.ZERO) == 0) {
      profit = BigDecimal.ZERO;   
    } else {
      BigDecimal rateDiff = isBuy ? insPrice.subtract(rate) : rate.subtract(insPrice);
      BigDecimal contractSize = instrument.getContractSize();

      // divide(divisor, 4) uses rounding mode HALF_UP and keeps the scale of ask plus bid: 1.1002
      // + 1.1001 = 2.2003, halved to 1.10015, rounds to 1.1002.
      BigDecimal priceSide = stCurrency == CurrencyValuable.BOTH_ARE_STRONG
          ? BigDecimal.ONE
          : InternalUtils.fixNull(ask.add(bid)).divide(BigDecimal.valueOf(2), 4);
      
      // A zero mid would make the reciprocal below divide by zero, so zero is returned early.
      if (priceSide.compareTo(BigDecimal.ZERO) == 0) {
        return BigDecimal.ZERO;
      }

      // LEFT_IS_STRONGEST multiplies by the mid; the other values use its reciprocal, which is 1
      // for BOTH_ARE_STRONG because priceSide is then 1.
      BigDecimal k = stCurrency == CurrencyValuable.LEFT_IS_STRONGEST
          ? priceSide
          : BigDecimal.ONE.divide(priceSide, MathContext.DECIMAL128);
      
      // Example: buy 1 lot from 1.1000 to 1.1050, contract 100000, RIGHT_IS_STRONGEST with mid
      // 1.2500: 0.0050 × 100000 × 0.8 = 400, which FOREX then divides by 1.1050.
      profit = rateDiff.multiply(amount.multiply(contractSize)).multiply(k);
      
      ProfitCalculationType profitCalculationType = instrument.getProfitCalculationType();
      
      switch (profitCalculationType) {
        case FOREX: profit = profit.divide(insPrice, MathContext.DECIMAL128);
        break;
          
        case CFD: 
          break;
        
        default: throw new IllegalArgumentException(
            "Unknown profit calculation type: " + instrument.getProfitCalculationType());
      }
    }
    
    return profit;
  }

  /**
   * A buy limit is the sell-side take-profit: the ask minus the stop-loss level, e.g. ask 1.1002
   * and level 0.0020 give 1.0982.
   */
  public static BigDecimal getBuyLimit(IRateHolder rateHolder, Instrument i) {
    return getTakeProfit(rateHolder, i, false);
  }
  
  /**
   * A buy stop is the sell-side stop-loss: the ask plus the stop-loss level.
   */
  public static BigDecimal getBuyStop(IRateHolder rateHolder, Instrument instrument) {
    return getStopLoss(rateHolder, instrument, false);
  }
  
  /**
   * A buy closes at the bid and a sell at the ask; a missing quote becomes zero, and a null
   * rateHolder throws.
   */
  public static BigDecimal getCloseRate(IRateHolder rateHolder, boolean isBuy) {
    return isBuy ? InternalUtils.fixNull(rateHolder.getBid()) : InternalUtils.fixNull(rateHolder.getAsk());
  }

  /**
   * Adds profit, swap and commission for each position. A position with null profit is skipped
   * entirely, including its swap and commission, and an empty collection gives zero.
   */
  private static BigDecimal getOpenPL(Iterable<Position> positions) {

    BigDecimal total = BigDecimal.ZERO;

    for (Position position : positions) {

      if (position.getProfit() != null) {

        total =
          total
            .add(position.getProfit())
            .add(InternalUtils.fixNull(position.getSwap()))
            .add(InternalUtils.fixNull(position.getCommission()));
      }
    }

    return total;
  }

  /**
   * The reverse of getCloseRate: a buy opens at the ask and a sell at the bid.
   */
  public static BigDecimal getOpenRate(IRateHolder rateHolder, boolean isBuy) {
    return isBuy ? InternalUtils.fixNull(rateHolder.getAsk()) : InternalUtils.fixNull(rateHolder.getBid());
  }

  /**
   * A sell limit is the buy-side take-profit: the bid plus the stop-loss level.
   */
  public static BigDecimal getSellLimit(IRateHolder rateHolder, Instrument instrument) {
    return getTakeProfit(rateHolder, instrument, true);
  }

  /**
   * A sell stop is the buy-side stop-loss: the bid minus the stop-loss level.
   */
  public static BigDecimal getSellStop(IRateHolder rateHolder, Instrument instrument) {
    return getStopLoss(rateHolder, instrument, true);
  }
  
  /**
   * For buy, bid 1.1000 with level 0.0020 gives 1.0980; for sell the level is added to the ask.
   */
  public static BigDecimal getStopLoss(IRateHolder rateHolder, Instrument instrument, boolean isBuy) {
    BigDecimal closeRate = getCloseRate(rateHolder, isBuy);
    return isBuy
      ? closeRate.subtract(instrument.getStopLossLevel())
      : closeRate.add(instrument.getStopLossLevel());
  }

  /**
   * Take-profit uses the stop-loss level as its distance, on the opposite side: bid 1.1000 plus
   * 0.0020 gives 1.1020 for buy.
   */
  public static BigDecimal getTakeProfit(IRateHolder rateHolder, Instrument instrument, boolean isBuy) {
    BigDecimal closeRate = getCloseRate(rateHolder, isBuy);
    return isBuy
      ? closeRate.add(instrument.getStopLossLevel())
      : closeRate.subtract(instrument.getStopLossLevel());
  }

  /**
   * Tells estimateSLTP whether to multiply by the mid price, divide by it, or use 1.
   */
  public enum CurrencyValuable {

    /**
     * First currency is more valuable.
     */
    LEFT_IS_STRONGEST,

    /**
     * Second currency is more valuable.
     */
    RIGHT_IS_STRONGEST,

    /**
     * Currencies have equal values.
     */
    BOTH_ARE_STRONG,
  }
}
