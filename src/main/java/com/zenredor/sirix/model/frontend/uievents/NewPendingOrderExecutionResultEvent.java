/*
 * UI event that holds a mutable list of order execution results in a public field.
 */
package com.zenredor.sirix.model.frontend.uievents;

import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;

import java.util.List;

public class NewPendingOrderExecutionResultEvent implements IUiEvent {

    public List<OrderExecutionResult> orderExecutionResults;
}
