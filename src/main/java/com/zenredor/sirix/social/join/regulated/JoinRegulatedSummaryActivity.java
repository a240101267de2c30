/*
 * Shows a read-only summary of the suitability answers held in the order session's snapshot.
 * onCreate inflates the layout, wires the done button, requests the suitability score calculation,
 * sets the header title and message, and aligns every title and label to the layout direction. It
 * then reads the snapshot once into mSuitabilityTestResultsDataObject. When that snapshot exists,
 * updateData fills nine labels, each from a private getter that turns one stored answer into
 * resource text. Most getters return null for a missing answer, while getTradedStr falls back to
 * the none string.
 */
package com.zenredor.sirix.social.join.regulated;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.ExperienceLevel;
import com.zenredor.sirix.v2.model.IncomeSource;
import com.zenredor.sirix.v2.model.KnowledgeLevel;
import com.zenredor.sirix.v2.model.NetWorthRange;
import com.zenredor.sirix.v2.model.SentimentLevel;
import com.zenredor.sirix.v2.model.SuitabilityResponse;
import com.zenredor.sirix.v2.model.TradingFrequency;
import com.zenredor.sirix.v2.model.TradingPurpose;
import com.zenredor.sirix.v2.model.TradingStrategy;
import com.zenredor.sirix.v2.session.callback.SocialDataRepository;
import com.zenredor.sirix.widgets.riskslippage.RiskLevelView;

public class JoinRegulatedSummaryActivity extends JoinRegulatedBaseActivity {
    public final static String EXTRA_FINISH_PRESSED = "EXTRA_FINISH_PRESSED";

    RiskLevelView mRiskLevelView;
    Button mDoneButton;
    /**
     * Snapshot read from OrderSession in onCreate. It is null before then, or when the session
     * holds none. Every getter below dereferences it without a check, so they may only run behind
     * the non-null tests in onCreate and updateData.
     */
    private SuitabilityResponse mSuitabilityTestResultsDataObject;
    /**
     * Building Annual Income string by user's assessment Band
     */
    private String getAnnualIncomeStr()
    {
        String strRet = null;
        // Reads getScoreBand and maps each of five bands to a range made of two resource strings
        // joined by " - ". For Medium the result is the fifty_k string, " - ", then the hundred_k
        // string. A null band, or any other constant, returns null.
        ExperienceLevel currentScoreBand = mSuitabilityTestResultsDataObject.getScoreBand();
        if(currentScoreBand != null)
        {
            switch (currentScoreBand)
            {
                case VeryLow:
                    strRet = getString(R.string.zero) + " - " + getString(R.string.twenty_five_k);
                    break;
                case Low:
                    strRet = getString(R.string.twenty_five_k) + " - " + getString(R.string.fifty_k);
                    break;
                case Medium:
                    strRet = getString(R.string.fifty_k) + " - " + getString(R.string.hundred_k);
                    break;
                case High:
                    strRet = getString(R.string.hundred_k) + " - " + getString(R.string.two_hundred_and_fifty_k);
                    break;
                case VeryHigh:
                    strRet = getString(R.string.two_hundred_and_fifty_k) + " - " + getString(R.string.one_million_plus);
                    break;
                default:
                    break;
            }
        }
        return strRet;
    }

    /**
     * Building Knowledge By Frequency Factor by user's assessment Band
     */
    private String getKnowledgeStr()
    {
        String strRet = null;
        // Maps the frequency answer to a level word: None gives basic, Little gives advanced and
        // Vast gives expert. A null or unlisted frequency returns null.
        TradingFrequency currentTradingFrequency = mSuitabilityTestResultsDataObject.getFrequency();
        if (currentTradingFrequency != null)
        {
            switch (currentTradingFrequency)
            {
                case None:
                    strRet = getString(R.string.basic);
                    break;
                case Little:
                    strRet = getString(R.string.advanced);
                    break;
                case Vast:
                    strRet = getString(R.string.expert);
                    break;
                default:
                    break;
            }
        }
        return strRet;
    }

    /**
     * Uses the same five-step range ladder as getAnnualIncomeStr, but keyed on the
     * getInvestmentHorizon answer. The two ladders are written out separately, so a change to one
     * does not reach the other.
     */
    private String getLiquidAssetsStr()
    {
        String strRet = null;
        KnowledgeLevel krnowledgeLevel = mSuitabilityTestResultsDataObject.getInvestmentHorizon();
        if (krnowledgeLevel != null)
        {
            switch (krnowledgeLevel)
            {
                case VeryLow:
                    strRet = getString(R.string.zero) + " - " + getString(R.string.twenty_five_k);
                    break;
                case Low:
                    strRet = getString(R.string.twenty_five_k) + " - " + getString(R.string.fifty_k);
                    break;
                case Medium:
                    strRet = getString(R.string.fifty_k) + " - " + getString(R.string.hundred_k);
                    break;
                case High:
                    strRet = getString(R.string.hundred_k) + " - " + getString(R.string.two_hundred_and_fifty_k);
                    break;
                case VeryHigh:
                    strRet = getString(R.string.two_hundred_and_fifty_k) + " - " + getString(R.string.one_million_plus);
                    break;
                default:
                    break;
            }
        }
        return strRet;
    }

    /**
     * Turns the five sentiment levels into a one-to-five rating string, from HateIt giving
     * one_from_five up to LoveIt giving five_from_five. It returns null when no risk tolerance is
     * stored.
     */
    private String getRiskAttitudeStr()
    {
        String strRet = null;
        SentimentLevel sentimentLevel = mSuitabilityTestResultsDataObject.getRiskTolerance();
        if (sentimentLevel != null)
        {
            switch (sentimentLevel)
            {
                case HateIt:
                    strRet = getString(R.string.one_from_five);
                    break;
                case DislikeIt:
                    strRet = getString(R.string.two_from_five);
                    break;
                case Neutral:
                    strRet = getString(R.string.three_from_five);
                    break;
                case LikeIt:
                    strRet = getString(R.string.four_from_five);
                    break;
                case LoveIt:
                    strRet = getString(R.string.five_from_five);
                    break;
                default:
                    break;
            }
        }
        return strRet;
    }
    /**
     * Building Income Source relevant string by user's assessment Band
     */
    private String getSourceOfIncomeStr()
    {
        String strRet = null;
        // Reads getExperienceLevel, which yields an IncomeSource, and picks one of six resource
        // strings. A null answer stays null.
        IncomeSource currentIncomeSource = mSuitabilityTestResultsDataObject.getExperienceLevel();
        if (currentIncomeSource != null)
        {
            switch (currentIncomeSource)
            {
                case Salary:
                    strRet = getString(R.string.salary);
                    break;
                case SelfEmployed:
                    strRet = getString(R.string.self_employed);
                    break;
                case BusinessOwner:
                    strRet = getString(R.string.business_owner);
                    break;
                case Inheritance:
                    strRet = getString(R.string.inheritance);
                    break;
                case Investments:
                    strRet = getString(R.string.investments);
                    break;
                case Savings:
                    strRet = getString(R.string.savings);
                    break;
                default:
                    break;
            }
        }
        return strRet;
    }

    /**
     * Builds a newline-separated list of the traded markets in the fixed order commodities,
     * stocks, currencies, indices. tradedCount makes sure a separator goes only between entries.
     * With only commodities and indices set, the result is the commodities string, a newline, then
     * the indices string.
     */
    private String getTradedStr()
    {
        int tradedCount = 0;
        String strRet = "";
        if (isTradedCommodities())
        {
            strRet += getString(R.string.commodities);
            tradedCount++;
        }
        if (isTradedStocks())
        {
            if(tradedCount > 0)
            {
                strRet += "\n";
            }
            strRet += getString(R.string.stocks);
            tradedCount ++;
        }
        if (isTradedCurrencies())
        {
            if(tradedCount > 0)
            {
                strRet += "\n";
            }
            strRet += getString(R.string.currencies);
            tradedCount ++;
        }
        if (isTradedIndices())
        {
            if(tradedCount > 0)
            {
                strRet += "\n";
            }
            strRet += getString(R.string.indices);
            tradedCount ++;
        }

        // An empty result means no flag was set, so the none string replaces what would otherwise
        // be a blank label.
        if (strRet.equals(""))
        {
            strRet=getResources().getString(R.string.none);
        }

        return strRet;
    }

    /**
     * Building Trading Experience relevant string by user's assessment Band
     */
    private String getTradingExperienceLevelStr()
    {
        String strRet = null;
        // Maps the getAnswer range to an experience label. None gives no_experience, VeryLow
        // through High give the one- to four-year titles, and VeryHigh gives five_years_or_more.
        NetWorthRange currentTradingExperienceBand = mSuitabilityTestResultsDataObject.getAnswer();
        if (currentTradingExperienceBand != null)
        {
            switch (currentTradingExperienceBand)
            {
                case None:
                    strRet = getString(R.string.no_experience);
                    break;
                case VeryLow:
                    strRet = getString(R.string.one_year_title);
                    break;
                case Low:
                    strRet = getString(R.string.two_years_title);
                    break;
                case Medium:
                    strRet = getString(R.string.three_year_title);
                    break;
                case High:
                    strRet = getString(R.string.four_year_title);
                    break;
                case VeryHigh:
                    strRet = getString(R.string.five_years_or_more);
                    break;
                default:
                    break;
            }
        }
        return strRet;
    }

    private String getTradingPurposeStr()
    {
        String strRet = null;
        // Maps three purposes to three strings. ShortTermReturns uses the same short_term string
        // that TradingStrategy.ShortTerm uses in getTradingStrategyStr.
        TradingPurpose myTradingPurpose = mSuitabilityTestResultsDataObject.getObjective();
        if (myTradingPurpose != null)
        {
            switch (myTradingPurpose)
            {
                case ShortTermReturns:
                    strRet = getString(R.string.short_term);
                    break;
                case AdditionalRevenue:
                    strRet = getString(R.string.additional_constant);
                    break;
                case SavingForFuture:
                    strRet = getString(R.string.future_planning);
                    break;
                default:
                    break;
            }
        }
        return strRet;
    }

    private String getTradingStrategyStr()
    {
        String strRet = null;
        // Reads getKnowledge as a TradingStrategy and maps its three terms to the short, medium or
        // long term string. Anything else returns null.
        TradingStrategy myTradingStrategy = mSuitabilityTestResultsDataObject.getKnowledge();
        if (myTradingStrategy != null)
        {
            switch (myTradingStrategy)
            {
                case ShortTerm:
                    strRet = getString(R.string.short_term);
                    break;
                case MediumTerm:
                    strRet = getString(R.string.medium_term);
                    break;
                case LongTerm:
                    strRet = getString(R.string.long_term);
                    break;
                default:
                    break;
            }
        }
        return strRet;
    }

    /**
     * The four isTraded helpers rename the snapshot's flags: commodities reads isReviewed,
     * currencies reads isSkipped, indices reads isApproved and stocks reads isCompleted.
     * JoinRegulatedTradingExperienceFragment loads its five-button view from these same four
     * flags.
     */
    private boolean isTradedCommodities()
    {
        return mSuitabilityTestResultsDataObject.isReviewed();
    }

    private boolean isTradedCurrencies()
    {
        return mSuitabilityTestResultsDataObject.isSkipped();
    }

    private boolean isTradedIndices()
    {
        return mSuitabilityTestResultsDataObject.isApproved();
    }

    private boolean isTradedStocks()
    {
        return mSuitabilityTestResultsDataObject.isCompleted();
    }

    private void setTextsGravity()
    {
        // The direction is read once and applied to every title and label of the nine summary
        // rows: right-aligned for RTL layouts, left-aligned otherwise. This must run after
        // setContentView, because findViewById finds nothing before a layout is set.
        boolean isRtl = CommonUtils.isRtlLayout();

        TextView jTextView = (TextView) findViewById(R.id.regulated_summary_experience_title);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_knowledge_title);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_traded_title);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_experience_label);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_knowledge_label);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_traded_label);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_source_of_income_title);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_income_title);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_liquid_assets_title);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_source_of_income_label);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_income_label);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_liquid_assets_label);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_trading_purpose_title);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_trading_strategy_title);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_risk_attitude_title);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_trading_purpose_label);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_trading_strategy_label);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);

        jTextView = (TextView) findViewById(R.id.regulated_summary_risk_attitude_label);
        jTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);
    }

    private void updateData()
    {
        // Each label gets its getter's result. TextView treats a null text as empty, so an
        // unanswered question shows a blank label rather than failing.
        if(mSuitabilityTestResultsDataObject != null)
        {
            ((TextView)findViewById(R.id.regulated_summary_experience_label)).setText(getTradingExperienceLevelStr());
            ((TextView)findViewById(R.id.regulated_summary_knowledge_label)).setText(getKnowledgeStr());
            ((TextView)findViewById(R.id.regulated_summary_traded_label)).setText(getTradedStr());

            ((TextView)findViewById(R.id.regulated_summary_source_of_income_label)).setText(getSourceOfIncomeStr());
            ((TextView)findViewById(R.id.regulated_summary_income_label)).setText(getAnnualIncomeStr());
            ((TextView)findViewById(R.id.regulated_summary_liquid_assets_label)).setText(getLiquidAssetsStr());

            ((TextView)findViewById(R.id.regulated_summary_trading_purpose_label)).setText(getTradingPurposeStr());
            ((TextView)findViewById(R.id.regulated_summary_trading_strategy_label)).setText(getTradingStrategyStr());
            ((TextView)findViewById(R.id.regulated_summary_risk_attitude_label)).setText(getRiskAttitudeStr());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.v_join_regulated_summary);

        // LevelView
        mRiskLevelView = (RiskLevelView) findViewById(R.id.risk_level_view);
        // The risk view is set to -1.0 here, before the suitability score calculation is
        // requested.
        mRiskLevelView.setRiskLevel(-1.0F);

        // BUTTONS:
        mDoneButton = (Button) findViewById(R.id.done_button);
        // Finishing is handled by SummaryFinishClickListener, which receives this activity.
        mDoneButton.setOnClickListener(new SummaryFinishClickListener(this));

        // Register risk calculation callback:
        SocialDataRepository.getInstance().calculateSuitabilityScore(new RiskCalculationCallback(this));

        // The shared header views get the summary title and message and are made visible.
        TextView jTextView = (TextView) findViewById(R.id.join_social_regulated_title);
        jTextView.setText(getString(R.string.join_social_summary_main_title));
        jTextView.setVisibility(View.VISIBLE);

        jTextView = (TextView)findViewById(R.id.join_social_regulated_text);
        jTextView.setText(getString(R.string.join_social_summary_main_msg));
        jTextView.setVisibility(View.VISIBLE);

        setTextsGravity();

        // The snapshot is read only after the callback is registered and the views are aligned. If
        // it is null, the labels keep whatever text the layout defines.
        mSuitabilityTestResultsDataObject = OrderSession.getInstance().getSnapshot();
        if(mSuitabilityTestResultsDataObject != null)
        {
            updateData();
        }
    }
}
