/*
 * A stop-loss and take-profit view that wires its row layout and formatters. Every constructor
 * runs init after the superclass constructor, so a view built in code or from XML gets the same
 * layout builder and formatters. The rates formatter is taken from the shared data formatter.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.ServiceLocator;

public class StopLossTakeProfitView extends BaseStopLossTakeProfitView {

    public StopLossTakeProfitView ( Context context ) {
        super( context );
        init();
    }

    public StopLossTakeProfitView ( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init();
    }

    public StopLossTakeProfitView ( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        init();
    }

    private void init () {
        setLayoutBuilder( new OrderToolRowView( getContext(), R.layout.v_stop_loss_take_profit, this ) );
        setDataFormatter( ServiceLocator.getDataFormatter() );
        setRatesFormatter( ServiceLocator.getDataFormatter().getRatesFormatter() );
        setMoneyFormatter( new StopLossTakeProfitFormatter( this ) );
    }
}
