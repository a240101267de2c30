/*
 * Applies the OrderValidator amount checks to a pending order, using its pending price as the rate
 * holder.
 */
package com.zenredor.sirix.model.frontend.viewmodels.order;

import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.PendingOrderPrice;

public class NewPendingOrderValidator extends OrderValidator {

  public NewPendingOrderValidator(NewPendingOrder order, PendingOrderPrice rate) {
    super(order, rate);
  }
}
