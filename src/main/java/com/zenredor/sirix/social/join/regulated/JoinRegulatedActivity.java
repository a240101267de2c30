/*
 * Builds the four questionnaire pages, hands them to a ContentFragmentAdapter and gives each page
 * a filled-out listener. The first three listeners also get the adapter; the money page's listener
 * does not, as no page follows it. The shared SuitabilityResponse snapshot in OrderSession is
 * created here when missing, so the pages have somewhere to put answers. startSummaryActivity and
 * onActivityResult pair through SUMMARY_REQUEST: the test is finished only when the summary
 * returns its finish flag, while a back press abandons it.
 */
package com.zenredor.sirix.social.join.regulated;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.hxfx.mobile.R;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.KnowledgeLevel;
import com.zenredor.sirix.v2.model.SuitabilityResponse;
import com.zenredor.sirix.v2.session.callback.SocialDataRepository;

/**
 * The suitability questionnaire of regulated accounts: source of income, trading experience,
 * trading purpose and money to invest, one page each. The answers go into the session snapshot;
 * the last page leads to the summary, whose finish ends the test.
 */
public class JoinRegulatedActivity extends JoinRegulatedBaseActivity {

    private static final int SUMMARY_REQUEST = 1;
    /**
     * Top of each liquid assets range, by KnowledgeLevel ordinal (25K, 50K, 100K, 250K, 1M+).
     */
    private static final int[] LIQUID_ASSETS_LIMITS = {25000, 50000, 100000, 250000, Integer.MAX_VALUE};

    /**
     * Package-private so the pager, layout and button listeners built in onCreate can reach them.
     */
    ViewPager viewPager;
    View pagerIndicator;
    Button nextButton;
    boolean allFormsFilled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_join_regulated);
        // The snapshot lives in OrderSession, not in this activity, and is only created when none
        // exists, so answers already given are kept when the screen is re-created.
        if (OrderSession.getInstance().getSnapshot() == null) {
            OrderSession.getInstance().setSnapshot(new SuitabilityResponse());
        }

        JoinRegulatedMainSourceOfIncomeFragment sourceOfIncome = new JoinRegulatedMainSourceOfIncomeFragment();
        JoinRegulatedTradingExperienceFragment tradingExperience = new JoinRegulatedTradingExperienceFragment();
        JoinRegulatedTradingPurposeFragment tradingPurpose = new JoinRegulatedTradingPurposeFragment();
        JoinRegulatedMoneyInvestFragment moneyInvest = new JoinRegulatedMoneyInvestFragment();
        ContentFragmentAdapter adapter = new ContentFragmentAdapter(getSupportFragmentManager(),
                sourceOfIncome, tradingExperience, tradingPurpose, moneyInvest);
        sourceOfIncome.setOnFragmentFilledOutListener(new SourceOfIncomeFilledListener(this, sourceOfIncome, adapter));
        tradingExperience.setOnFragmentFilledOutListener(new TradingExperienceFilledListener(this, tradingExperience, adapter));
        tradingPurpose.setOnFragmentFilledOutListener(new TradingPurposeFilledListener(this, tradingPurpose, adapter));
        moneyInvest.setOnFragmentFilledOutListener(new MoneyInvestFilledListener(this, moneyInvest));

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerIndicator = findViewById(R.id.pager_indicator);
        nextButton = (Button) findViewById(R.id.next_button);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new RegulatedPagerPageChangeListener(this, adapter));
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new PagerIndicatorHeightListener(this));
        nextButton.setOnClickListener(new NextButtonClickListener(this));
        // The next button starts disabled each time the screen is created.
        nextButton.setEnabled(false);
    }

    /**
     * False when the money to invest is above the top of the chosen liquid assets range.
     */
    boolean checkDepositNetWorth() {
        SuitabilityResponse answers = OrderSession.getInstance().getSnapshot();
        KnowledgeLevel liquidAssets = answers.getInvestmentHorizon();
        Integer investment = answers.getCount();
        // Example: a liquidAssets answer with ordinal 1 gives a limit of 50000, so an investment
        // of 60000 fails and 50000 passes; a missing answer on either side passes, and the top
        // range's Integer.MAX_VALUE lets any amount pass.
        return liquidAssets == null || investment == null || investment <= LIQUID_ASSETS_LIMITS[liquidAssets.ordinal()];
    }

    /**
     * Saves the answers on the server before the summary asks for their score.
     */
    void startSummaryActivity() {
        SocialDataRepository.getInstance().updateSuitabilityTestResults();
        // The request code is what lets onActivityResult tell the summary's result apart.
        startActivityForResult(new Intent(this, JoinRegulatedSummaryActivity.class), SUMMARY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is null when the summary closes without a result intent; then, or without the
        // finish flag, the user stays on the questionnaire.
        if (requestCode == SUMMARY_REQUEST && data != null
                && data.getBooleanExtra(JoinRegulatedSummaryActivity.EXTRA_FINISH_PRESSED, false)) {
            // The test is reported finished before this screen closes.
            SocialDataRepository.getInstance().finishSuitabilityTest();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The test is marked abandoned before super closes the screen.
        SocialDataRepository.getInstance().abandonSuitabilityTest();
        super.onBackPressed();
    }
}
