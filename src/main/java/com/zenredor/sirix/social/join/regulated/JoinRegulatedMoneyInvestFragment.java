/*
 * Inflates the money page and attaches a selection listener, holding this fragment, to its only
 * seek bar.
 */
package com.zenredor.sirix.social.join.regulated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.view.seekbar.NonLinearSeekBar;

/**
 * Last page of the join flow: how much money the user means to invest.
 */
public class JoinRegulatedMoneyInvestFragment extends JoinRegulatedBaseFragment {

    @Override
    protected String getCurrentFragmentTitle() {
        return "Money Invest";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_join_regulated_money_invest, container, false);
        NonLinearSeekBar seekBar = (NonLinearSeekBar) view.findViewById(R.id.money_invest_seek_bar);
        // Unlike the first page's bars, which unlock in turn, this bar has no earlier answer on
        // its page, so enableView is called as soon as the view is built.
        seekBar.enableView();
        seekBar.setOnValueSelectedListener(new MoneyInvestSelectionListener(this));
        return view;
    }
}
