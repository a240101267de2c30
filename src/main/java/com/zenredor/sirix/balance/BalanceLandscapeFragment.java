/*
 * Landscape form of the horizontal balance view with its own layout. It makes the whole root view
 * clickable and forwards those clicks to a listener given through setOnContentClickListener.
 * ContentClickListener reads the field at each click, so the listener may be set or replaced after
 * the view is created.
 */
package com.zenredor.sirix.balance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;

public class BalanceLandscapeFragment extends BalanceHorizontalFragment {

    View.OnClickListener mOnContentClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.f_balance_landscape;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setOnClickListener(new ContentClickListener(this));
        return view;
    }

    public void setOnContentClickListener(View.OnClickListener contentClickListener) {
        mOnContentClickListener = contentClickListener;
    }

}
