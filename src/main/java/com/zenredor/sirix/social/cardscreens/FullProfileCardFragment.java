/*
 * Shows one trader's full profile: a single social card above a ViewPager of profile pages, with a
 * horizontal chooser kept in step with the pager. createView builds the card, chooser, pages and
 * navigation through initViews, and bindView then starts the data work. That work is a
 * follow-state fetch, a network load chained through TraderStatsCallback and TradeDataCallback,
 * and an immediate fill from data cached in OrderSession. Both data paths end in applyTradeData,
 * which builds a CopierProfile, caches it, gives it to the card adapter as the only card and hides
 * the loading overlay. The copyType and cardViewType fields decide, through updateCardState,
 * whether the card shows its copy face or its info face.
 */
package com.zenredor.sirix.social.cardscreens;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.social.cardview.CardContainer;
import com.zenredor.sirix.social.cardview.CardPresenter;
import com.zenredor.sirix.social.cardview.CardViewType;
import com.zenredor.sirix.social.cardview.adapter.CardItem;
import com.zenredor.sirix.social.cardview.adapter.FullProfileAdapter;
import com.zenredor.sirix.social.cardview.cardviews.SocialCard;
import com.zenredor.sirix.social.cardview.cardviews.SocialViewHolder;
import com.zenredor.sirix.social.fullprofile.FullProfileUtils;
import com.zenredor.sirix.social.fullprofile.b.DefaultPageNavigator;
import com.zenredor.sirix.social.fullprofile.b.ListPageOrder;
import com.zenredor.sirix.social.fullprofile.b.PageNavigator;
import com.zenredor.sirix.social.fullprofile.b.PageOrder;
import com.zenredor.sirix.social.fullprofile.c.DefaultGestureSuite;
import com.zenredor.sirix.social.fullprofile.c.GestureSuite;
import com.zenredor.sirix.social.fullprofile.pagecontroller.DefaultPageController;
import com.zenredor.sirix.social.fullprofile.pagecontroller.PageController;
import com.zenredor.sirix.social.fullprofile.pages.PageItem;
import com.zenredor.sirix.social.fullprofile.pages.PageType;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.CopierProfile;
import com.zenredor.sirix.v2.model.CopiersListResponse;
import com.zenredor.sirix.v2.model.PerformanceResponse;
import com.zenredor.sirix.v2.model.TradeStatistics;
import com.zenredor.sirix.v2.model.UserProfile;
import com.zenredor.sirix.v2.session.callback.SocialApiFacade;
import com.zenredor.sirix.v2.session.callback.SocialDataRepository;
import com.zenredor.sirix.view.HorizontalChooser;
import com.zenredor.sirix.view.chooser.ChooserModel;
import com.zenredor.sirix.view.chooser.ChooserPresenter;
import com.zenredor.sirix.view.chooser.HorizontalChooserPresenter;
import com.zenredor.sirix.view.chooser.SimpleChooserModel;
import com.zenredor.sirix.widgets.riskslippage.RiskLevelView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FullProfileCardFragment extends CopyTradeBase
        implements CardContainer {

    private static final String TAG = FullProfileCardFragment.class.getSimpleName();
    private static final PageType DEFAULT_PAGE = PageType.STREAM;

    /**
     * Built in bindPagerWithModel from the page items and pageRegistry. It is package-visible so
     * PageSelectListener can move the pager, and it stays null until initViews has run, which is
     * why onHide checks it.
     */
    PageNavigator<PageType> pageController;
    /**
     * Holds every PageType in enum order and is always queried with the current layout direction,
     * so a pager or chooser position maps to a page type only through it.
     */
    PageOrder<PageType> pageRegistry;
    ViewPager viewPager;

    /**
     * Key for the profile and stats loads, the follow-state fetch, the cache lookups and the page
     * controller.
     */
    private final String traderId;

    private CardPresenter cardPresenter;
    private SocialCard socialCard;

    private ChooserPresenter pageChooser;
    /**
     * Owns the page items that the pager, the chooser and the gestures are built from. It is
     * created in initViews and cleared in onHide.
     */
    private PageController profileModel;

    private FrameLayout loadingView;
    private RiskLevelView riskLevelView;
    /**
     * Both values are set only through setCopyState, and updateCardState does nothing unless both
     * are non-null.
     */
    private CopyType copyType;
    private CardViewType cardViewType;
    private Context context;

    /**
     * The card adapter is created here, before any view exists, so createView can ask it for the
     * card holder.
     */
    public FullProfileCardFragment(Context ctx, String traderId,
                                   CopyType copyType, CardViewType viewType) {
        this.context = ctx;
        this.traderId = traderId;
        setCopyState(copyType, viewType);
        this.cardHolder = new FullProfileAdapter(ctx, BrandConfig.tradeEnabled, this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_social_card_full_profile, container, false);
        initViews(view, container);
        return view;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Order matters little for correctness, but promptCopyAfterJoin can fill the card from the
        // cache right away, so applyTradeData may run once here and again when the network load
        // answers.
        refreshFollowState(traderId);
        loadTraderStatistics(traderId);
        promptCopyAfterJoin(traderId);
    }

    /**
     * A null argument keeps the current value. For example, updateCopySettings(null, COPY) keeps
     * copyType, sets viewType on the first card only and re-evaluates the card face. When both
     * arguments are null, nothing is patched or redrawn.
     */
    public void updateCopySettings(CopyType newType, CardViewType newMode){
        setCopyState(newType != null ? newType : copyType, newMode != null ? newMode : cardViewType);
        ArrayList<CardItem> cards;
        cards = cardHolder.getCards();
        CardItem card;
        // Only the first card is patched because applyTradeData always installs a single card.
        if (cards != null && cards.size() > 0){
            card = cards.get(0);
            if (newType != null)
                card.copyType = newType;
            if (newMode != null)
                card.viewType = newMode;
        }
        if (newType != null || newMode != null)
            updateCardState();
    }

    @Override
    protected void onCopyResult(String traderId) {
        // Marks this trader's card with COPY_BY_MARGINAL_LOCATION once a copy has gone through.
        cardHolder.setCopyType(traderId, CopyType.COPY_BY_MARGINAL_LOCATION);
    }

    @Override
    public void onCopy(String traderId, BigDecimal amount, CopyType copyType) {
        log("onCopy: " + traderId + ", " + amount + ", " + copyType);

        super.onCopy(traderId, amount, copyType);
    }

    @Override
    public void notifyCardChanged(CardViewType cardViewType) {
        log("Notify card changed: " + cardViewType);
        if (cardViewType == CardViewType.COPY) {
            showCopyCard();
        } else {
            showInfoCard();
        }
    }

    @Override
    protected void onWatchResult(String traderId) {
        // A watch result is handed to the adapter as a copy click for the same trader.
        cardHolder.handleCopyClick(traderId);
    }

    @Override
    public void onUncopy(String traderId) {

    }

    /**
     * Passes the request to the listener's onUncopy together with a ClearStateListener bound to
     * this fragment. It does nothing when no listener is set.
     */
    @Override
    public void onOpenFullProfile(String traderId) {
        log("Uncopy: " + traderId);
        if (listener != null) {
            listener.onUncopy(traderId, new ClearStateListener(this));
        }
    }

    @Override
    public void onUnwatch(String traderId) {
        // The ResumeStateListener makes the adapter create its click listener once the listener
        // reports that its refresh has finished.
        log("Unwatch: " + traderId);
        if (listener != null) {
            listener.onUnwatch(traderId, new ResumeStateListener(this));
        }
    }

    @Override
    public void onShow() {
        log("onResume");
        // Paired with release, which detaches the fragment again, so card events reach this
        // fragment only between onShow and release.
        cardHolder.setListener(this);
    }

    @Override
    public void onHide() {
        // profileModel and pageChooser are both assigned in initViews, so a non-null profileModel
        // also means pageChooser can be dereferenced.
        if (profileModel != null) {
            log("Clear full state");
            profileModel.clear();

            pageChooser.setItemSelectedListener(null);
        }

        if (viewPager != null) {
            viewPager.removeAllViews();
        }

        if (pageController != null) {
            pageController.refresh();
        }
    }

    @Override
    public void release() {
        log("onPause");
        cardHolder.setListener(null);
    }

    @Override
    public void notifyCardChanged(int position) {
    }

    @Override
    public void refreshData() {
        // Rebinds the one card at adapter position 0. The cast throws a ClassCastException if
        // createHolder returned something that is not a SocialViewHolder.
        cardHolder.bindView((SocialViewHolder)socialCard, 0);
    }

    @Override
    public void showDiversityExceededPopup() {
    }

    // No-op: messages are discarded.
    private static void log(String message) {
    }

    /**
     * Converts a pager index into a page type in layout-direction order. It then selects that page
     * in the model, reports it to analytics and scrolls the chooser to it with animation.
     */
    void loadPage(int index) {
        PageType page = pageRegistry.itemAt(index, FullProfileUtils.getLayoutDirection());

        setCurrentPage(page);
        trackPageView(page);

        updatePageChooser(page, true);
    }

    private void bindPageListener(ViewPager pager) {
        pager.setOnPageChangeListener(
                new ProfilePageChangeListener(this)
        );
    }

    private PageOrder<PageType> createPageRegistry() {
        PageOrder<PageType> registry = new ListPageOrder<>();
        // The registry lists the pages in enum declaration order; itemsFor and itemAt apply the
        // layout direction on top of that order.
        for (PageType type : PageType.values()) {
            registry.add(type);
        }
        return registry;
    }

    private void bindPagerWithModel(ViewPager pager, PageController pageList) {
        // Gestures are attached to the page items before the navigator is built over those same
        // items.
        bindPageContent(pager, pageList);

        pageController = new DefaultPageNavigator<>(pageList.getPages(), pageRegistry,
                FullProfileUtils.getLayoutDirection());
    }

    private void initViews(View view, ViewGroup container) {
        loadingView = (FrameLayout)view.findViewById(R.id.loading);
        // The loading overlay stays up until applyTradeData hides it.
        loadingView.setVisibility(View.VISIBLE);
        socialCard = cardHolder.createHolder(view, CardViewType.INFO);
        HorizontalChooser chooserView = (HorizontalChooser) view.findViewById(R.id.horizontal_chooser);
        pageChooser = new HorizontalChooserPresenter(chooserView);
        cardPresenter = new CardPresenter(socialCard);
        riskLevelView = (RiskLevelView)view.findViewById(R.id.risk_level_view);
        // The risk view stays hidden, at level 0, until applyTradeData receives a positive risk
        // level.
        riskLevelView.setVisibility(View.INVISIBLE);
        riskLevelView.setRiskLevel(0);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        profileModel = new DefaultPageController(context, container, traderId);
        // Must be created before bindPagerWithModel and populateChooser, because both read
        // pageRegistry.
        pageRegistry = createPageRegistry();
        bindPagerWithModel(viewPager, profileModel);
        populateChooser(profileModel);
        bindPageListener(viewPager);
        // The initial selection is applied without animation, and the select listener is attached
        // only after it.
        updatePageChooser(DEFAULT_PAGE, false);

        pageChooser.setItemSelectedListener(new PageSelectListener(this));

        View badgeView = view.findViewById(R.id.badge);
        badgeView.setVisibility(View.GONE);
        // Runs last because it needs pageController and viewPager, which the steps above set up.
        refreshPages();
    }

    private void applyViewType(CardViewType viewType) {
        socialCard.setViewType(viewType);
        refreshData();
    }

    private void populateChooser(PageController profileModel) {
        ChooserModel<PageType> model = new SimpleChooserModel<>(
                R.layout.v_simple_horizontal_chooser_item, android.R.id.text1);
        // Chooser entries follow registry order for the current direction but include only the
        // page types that the controller actually has. For example, if the controller holds only
        // STREAM and COMMUNITY, the chooser gets two entries in registry order. A key that appears
        // twice among the pages would be added twice.
        List<PageType> order = pageRegistry.itemsFor(
                FullProfileUtils.getLayoutDirection());
        List<PageItem<PageType>> pageList = profileModel.getPages();
        for (PageType type : order) {
            for (PageItem<PageType> it : pageList) {
                if (it.getKey() == type) {
                    model.addItem(it.getTitle(), it.getKey());
                }
            }
        }

        pageChooser.setModel(model);
    }

    private void setCurrentPage(PageType page) {
        if (profileModel != null) {
            profileModel.selectPage(page);
        }
    }

    private void updatePageChooser(PageType page, boolean animate) {
        // Animated scrolling is used for page changes after setup; the immediate select is used
        // for the first, unanimated selection.
        if (animate) {
            pageChooser.scrollToItem(page);
        } else {
            pageChooser.selectItem(page);
        }
    }

    private void bindPageContent(final ViewPager viewPager,
                                 final PageController controller) {
        // One gesture suite is shared by all pages and is built on the same pager and registry
        // that navigation uses.
        GestureSuite gestureSuite = new DefaultGestureSuite(context,
                viewPager, pageRegistry);

        List<PageItem<PageType>> pageList = controller.getPages();
        for (PageItem<PageType> it : pageList) {
            // A page type without a case here gets no gestures attached.
            switch (it.getKey()) {
                case STREAM:
                    it.attachGestures(gestureSuite.getPortfolioGesture());
                    break;

                case POSITIONS:
                    it.attachGestures(gestureSuite.getStreamGesture());
                    break;

                case PORTFOLIO:
                    it.attachGestures(gestureSuite.getSimpleGesture());
                    break;

                case COMMUNITY:
                    it.attachGestures(gestureSuite.getPositionsGesture());
                    break;
            }
        }
    }

    /**
     * Turns a fetched or cached profile into the single card shown on this screen. The traderStats
     * argument may be null, in which case the average and win ratio stay unset. When it is
     * non-null, getUserMeasures must return non-null stats.
     */
    void applyTradeData(UserProfile trade, PerformanceResponse traderStats) {
        CopiersListResponse openedOrders = new CopiersListResponse();
        CopierProfile profile = new CopierProfile(Objects.requireNonNull(openedOrders));
        profile.nickname = trade.getNickname();
        profile.avatar = trade.getAvatar();
        profile.joinDate = trade.getJoinDate();
        profile.copiers = trade.getCopiersCount();
        profile.rank = trade.getRank();

        if (traderStats != null) {
            TradeStatistics stats = traderStats.getUserMeasures();
            profile.averageDaily = stats.avgDailyReturn;
            profile.winRatio = stats.winRatio;
        }

        // The cast truncates toward zero, so a risk level of 2.7 becomes 2 and anything below 1
        // becomes 0. A level of 0 or below leaves the view as it was, which means a view made
        // visible by an earlier call stays visible.
        int riskLevel = (int)trade.getRiskLevel();
        if (riskLevel > 0) {
            riskLevelView.setVisibility(View.VISIBLE);
            riskLevelView.setRiskLevel(riskLevel);
        }

        // Caching the profile lets a later promptCopyAfterJoin for the same trader find it.
        OrderSession.getInstance().addProduct(profile);

        ArrayList<CopierProfile> products = new ArrayList<>();
        products.add(profile);
        // Replaces the adapter's cards with this one profile. updateCardState then picks the face,
        // and refreshData rebinds the holder so the new data shows.
        cardHolder.setCards(products, copyType, cardViewType);
        updateCardState();
        refreshData();

        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void setCopyState(CopyType copyType, CardViewType cardViewType){
        this.copyType = copyType;
        this.cardViewType = cardViewType;
    }

    private void trackPageView(PageType page) {
        // A page type outside the four cases below is reported with an empty name.
        String name = "";
        switch (page) {
            case STREAM:
                name = context.getString(R.string.analytics_stream);
                break;

            case POSITIONS:
                name = context.getString(R.string.analytics_positions);
                break;

            case PORTFOLIO:
                name = context.getString(R.string.analytics_portfolio);
                break;

            case COMMUNITY:
                name = context.getString(R.string.analytics_community);
                break;
        }

        Analytics.getEvents().activityTabsShown(name);
    }

    private void promptCopyAfterJoin(String traderId) {
        // The stats are looked up under the one-year time frame ordinal as a string. Both cache
        // entries must be present, or nothing is shown from the cache.
        CopierProfile product = OrderSession.getInstance().getProduct(traderId);
        PerformanceResponse traderStats = OrderSession.getInstance().getQuote(traderId, String.valueOf(TimeFrame.ONE_YEAR.ordinal()));

        if (product != null && traderStats != null) {
            UserProfile trade = new UserProfile();
            // The nickname is filled with the trader id rather than the cached profile's nickname.
            trade.setNickname(traderId);
            trade.setAvatar(product.avatar);
            trade.setJoinDate(product.joinDate);
            trade.setCopiersCount(product.copiers);
            // Requires the cached profile's rank to be non-null.
            trade.setRank(product.rank.doubleValue());
            applyTradeData(trade, traderStats);
        }
    }

    private void refreshFollowState(String traderId) {
        // The copy data is fetched only when the session context is regulated.
        if (OrderSession.getInstance().getContext().isRegulated()) {
            SocialDataRepository.getInstance().fetchCopyData(traderId);
        }
    }

    private void showCopyCard() {
        applyViewType(CardViewType.COPY);
        cardPresenter.showCopy();
    }

    private void showInfoCard() {
        applyViewType(CardViewType.INFO);
        cardPresenter.showInfo();
    }

    private void updateCardState(){
        if (copyType != null && cardViewType != null){
            // The copy face is shown only for FOLLOW together with COPY. For example,
            // COPY_BY_MARGINAL_LOCATION with COPY shows the info face.
            if (copyType == CopyType.FOLLOW && cardViewType == CardViewType.COPY) {
                notifyCardChanged(CardViewType.COPY);
            } else {
                notifyCardChanged(CardViewType.INFO);
            }
        }
    }

    private void loadTraderStatistics(String traderId) {
        // On success the callback starts the one-year stats load, and only that second answer
        // reaches applyTradeData. An empty answer from this load leaves the loading overlay up
        // unless the cache path already filled the card.
        SocialApiFacade.getInstance().loadUserProfile(traderId, 10, 10, new TraderStatsCallback(this, traderId));
    }

    private void refreshPages() {
        // Attaches the pager to the default page, then loads whatever index the pager reports, so
        // the model, the analytics and the chooser all agree with the pager.
        pageController.attach(viewPager, DEFAULT_PAGE);
        loadPage(viewPager.getCurrentItem());
    }
}
