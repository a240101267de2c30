/*
 * Inflates the first page and gives its button and two range bars listeners that each hold this
 * fragment; those listeners, not this class, pass the answers on. The views are looked up again on
 * every onCreateView, so the fields always point at the current view tree.
 */
package com.zenredor.sirix.social.join.regulated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hxfx.mobile.R;
import com.zenredor.sirix.view.seekbar.RangeSeekBar;

/**
 * First page of the join flow: the source of income (from a picker dialog), then the annual income
 * range, then the liquid assets range, each unlocked in turn.
 */
public class JoinRegulatedMainSourceOfIncomeFragment extends JoinRegulatedBaseFragment {
    /**
     * Package-private so the listener classes holding this fragment can reach the button and the
     * bars.
     */
    Button sourceOfIncomeBtn;
    RangeSeekBar annualIncomeRangeSeekBar;
    RangeSeekBar liquidAssetsRangeSeekBar;

    @Override
    protected String getCurrentFragmentTitle() {
        // Fixed title, shown by the pager as this page's tab title.
        return "Source of Income";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_join_regulated_source_of_income, container, false);
        sourceOfIncomeBtn = (Button) view.findViewById(R.id.source_of_income_button);
        annualIncomeRangeSeekBar = (RangeSeekBar) view.findViewById(R.id.annual_income_range_seek_bar);
        liquidAssetsRangeSeekBar = (RangeSeekBar) view.findViewById(R.id.liquid_assets_range_seek_bar);
        sourceOfIncomeBtn.setOnClickListener(new SourceOfIncomeClickListener(this));
        // The income answer unlocks the liquid assets bar, whose answer completes the page.
        annualIncomeRangeSeekBar.setOnValueSelectedListener(new LiquidAssetsSelectionListener(this));
        liquidAssetsRangeSeekBar.setOnValueSelectedListener(new SavingsLevelSelectionListener(this));
        return view;
    }
}
