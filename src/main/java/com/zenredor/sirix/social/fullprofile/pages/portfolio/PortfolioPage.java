/*
 * Shows a profile's portfolio breakdown as a pie chart for a chosen period. Picking a period
 * converts it to a TimeFrame and calls refresh. refresh hides the chart, shows the spinner,
 * disables the picker and asks the social API for stats. PortfolioDataCallback then draws the
 * breakdown or the no-items text and re-enables everything. The loading flag keeps one request in
 * flight at a time.
 */
package com.zenredor.sirix.social.fullprofile.pages.portfolio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.chart.Period;
import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.periodicity.PeriodicityAdapter;
import com.zenredor.sirix.periodicity.PeriodicityList;
import com.zenredor.sirix.periodicity.PeriodicityWidget;
import com.zenredor.sirix.periodicity.PeriodicityWidgetListener;
import com.zenredor.sirix.social.fullprofile.c.GestureProvider;
import com.zenredor.sirix.social.fullprofile.pages.PageItem;
import com.zenredor.sirix.social.fullprofile.pages.PageType;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.v2.session.callback.SocialApiFacade;
import com.zenredor.sirix.v2.model.PortfolioItem;
import com.zenredor.sirix.widgets.portfoliopiechart.PortfolioBreakdown;
import com.zenredor.sirix.widgets.portfoliopiechart.PortfolioBreakdownImpl;
import com.zenredor.sirix.widgets.portfoliopiechart.PieChartDisplay;

import java.util.ArrayList;
import java.util.List;

public class PortfolioPage implements PeriodicityWidgetListener, PageItem {

	private Context context;
	private ViewGroup container;
	private View rootView;

	//view components
	PeriodicityWidget periodicityWidget;
	PieChartDisplay pieChart;
	View progressBar;
	View noItemsText;

	//data
	private String profileId;
	/**
	 * The callback reads this to accept only the response for the current frame.
	 */
	TimeFrame timeFrame;
	boolean loading;

	public PortfolioPage(Context context, ViewGroup container, String profileId) {
		this.context = context;
		this.container = container;
		this.profileId = profileId;
		// One month is the frame requested by the first refresh.
		timeFrame = TimeFrame.ONE_MONTH;
		initViews();
	}

	void drawPortfolio(List<PortfolioItem> portfolioItems) {
		// Each item becomes a breakdown entry with its name, allocation and P/L percentage, with
		// the two numbers passed as strings through String.valueOf.
		List<PortfolioBreakdown> list = new ArrayList<PortfolioBreakdown>(portfolioItems.size());
		for (PortfolioItem portfolioItem : portfolioItems) {
			list.add(new PortfolioBreakdownImpl(portfolioItem.getInstrumentName(),
					String.valueOf(portfolioItem.getAllocationPercentage()),
					String.valueOf(portfolioItem.getPlPercentage())));
		}

		pieChart.draw(list);
	}

	private void initViews() {

		rootView = LayoutInflater.from(context).inflate(R.layout.f_full_profile_portfolio, container, false);

		pieChart = (PieChartDisplay) rootView.findViewById(R.id.portfolio_pie_chart);
		periodicityWidget = (PeriodicityWidget) rootView.findViewById(R.id.periodicity_widget);
		progressBar = rootView.findViewById(R.id.progress_bar);
		noItemsText = rootView.findViewById(R.id.no_items_text);

		// Everything starts hidden until the first refresh shows the spinner.
		pieChart.hide();
		progressBar.setVisibility(View.GONE);
		noItemsText.setVisibility(View.GONE);

		setupPeriodicity();
	}

	private void setupPeriodicity() {
		PeriodicityAdapter periodicityAdapter = new PeriodicityAdapter(periodicityWidget, buildPeriodicityOptions());
		periodicityWidget.setAdapter(periodicityAdapter);
		periodicityWidget.setPeriodicityWidgetListener(this);
	}

	/**
	 * The widget offers exactly four periods: one, three and six months, and one year.
	 */
	private PeriodicityList buildPeriodicityOptions() {
		List<Period> list = new ArrayList<>();
		list.add(Period.MONTH_1);
		list.add(Period.MONTH_3);
		list.add(Period.MONTH_6);
		list.add(Period.YEAR_1);
		PeriodicityList list1 = new PeriodicityList(list);
		return list1;
	}

	@Override
	public Object getKey() {
		return getType();
	}

	@Override
	public void onPeriodicityChanged(Period period) {
		// Any change triggers a reload. The picker cannot be clicked during a load, which keeps
		// timeFrame from changing while a request is in flight.
		timeFrame = UiHelper.toTimeFrame(period);
		refresh();
	}

	@Override
	public void attachGestures(GestureProvider provider) {
		//do nothing
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.portfolio);
	}

	@Override
	public void refresh() {
		if (!loading) {
			loading = true;
			progressBar.setVisibility(View.VISIBLE);
			noItemsText.setVisibility(View.GONE);
			// Stays disabled until the callback answers, whether with success or error.
			periodicityWidget.setClickable(false);
			pieChart.hide();
			// Sends the TimeFrame ordinal, which the callback parses back and compares with
			// timeFrame.
			SocialApiFacade.getInstance().loadPlAndStats(profileId, timeFrame.ordinal(), false, new PortfolioDataCallback(this));
		}
	}

	public PageType getType() {
		return PageType.PORTFOLIO;
	}
}
