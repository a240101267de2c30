/*
 * Hands out one lazily built facade per facade interface and caches it in a static map keyed by
 * that interface's Class. A static initializer installs a default factory for each facade type and
 * for ContentValues, and the public setters let callers replace any of them. The first request for
 * a type calls its current factory, gives the new facade the current ContentValues factory, and
 * stores it. Every later request returns the cached instance without consulting any factory. So a
 * replacement factory must be set before its facade type is first requested, or it is never used.
 */
package com.zenredor.sirix.model.content;

import android.content.ContentValues;

import com.zenredor.sirix.model.content.facadeimpl.ContentValuesFactory;
import com.zenredor.sirix.model.content.facadeimpl.CountriesContentFacadeFactory;
import com.zenredor.sirix.model.content.facadeimpl.CrmContentFacadeFactory;
import com.zenredor.sirix.model.content.facadeimpl.PositionsContentFacadeFactory;
import com.zenredor.sirix.model.content.facadeimpl.ProfileTradesContentFacadeFactory;
import com.zenredor.sirix.model.content.facadeimpl.SettingsContentFacadeFactory;
import com.zenredor.sirix.model.content.facadeimpl.TraderStreamContentFacadeFactory;
import com.zenredor.sirix.model.content.facadeimpl.UsersContentFacadeFactory;
import com.zenredor.sirix.model.techservices.login.LoginContentFacade;
import com.zenredor.sirix.model.techservices.login.LoginContentFacadeFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton content facade
 */
public class ContentFacade {

    /**
     * Created facades keyed by interface class; the shown code only ever adds entries, so each
     * type keeps its first instance for as long as this class is loaded.
     */
    private static final Map<Class<?>, ContentValuesFactoryHolder> FACADES = new HashMap<>();

    /**
     * Default facade factories, installed by the static block below.
     */
    private static final Factory<PositionsContentFacade> POSITIONS_CONTENT_FACADE_FACTORY = new PositionsContentFacadeFactory();
    private static final Factory<UsersContentFacade> USERS_CONTENT_FACADE_FACTORY = new UsersContentFacadeFactory();
    private static final Factory<SettingsContentFacade> SETTINGS_CONTENT_FACADE_FACTORY = new SettingsContentFacadeFactory();
    private static final Factory<CrmContentFacade> CRM_CONTENT_FACADE_FACTORY = new CrmContentFacadeFactory();
    private static final Factory<CountriesContentFacade> COUNTRIES_CONTENT_FACADE_FACTORY = new CountriesContentFacadeFactory();
    private static final Factory<ProfileTradesContentFacade> PROFILE_TRADES_CONTENT_FACADE_FACTORY = new ProfileTradesContentFacadeFactory();
    private static final Factory<TraderStreamContentFacade> TRADER_STREAM_CONTENT_FACADE_FACTORY = new TraderStreamContentFacadeFactory();
    private static final Factory<LoginContentFacade> LOGIN_CONTENT_FACADE_FACTORY = new LoginContentFacadeFactory();

    /**
     * Default factory for the ContentValues instances given to each facade when it is created.
     */
    private static final Factory<ContentValues> CONTENT_VALUES_FACTORY = new ContentValuesFactory();
    /**
     * Currently active factories; the setters overwrite these and get reads them only when a
     * facade type is first created.
     */
    private static Factory<ContentValues> sContentValuesFactory;
    private static Factory<CountriesContentFacade> sCountriesContentFacadeFactory;
    private static Factory<CrmContentFacade> sCrmContentFacadeFactory;
    private static Factory<LoginContentFacade> sLoginContentFacadeFactory;
    private static Factory<PositionsContentFacade> sPositionsContentFacadeFactory;
    private static Factory<ProfileTradesContentFacade> sProfileTradesContentFacadeFactory;
    private static Factory<SettingsContentFacade> sSettingsContentFacadeFactory;
    private static Factory<TraderStreamContentFacade> sTraderStreamContentFacadeFactory;

    private static Factory<UsersContentFacade> sUsersContentFacadeFactory;

    static {
        // default factories
        setPositionsContentFacadeFactory(POSITIONS_CONTENT_FACADE_FACTORY);
        // The defaults go through the same public setters a caller would use, so a later setter
        // call simply overwrites the field set here.
        setUsersContentFacadeFactory(USERS_CONTENT_FACADE_FACTORY);
        setSettingsContentFacadeFactory(SETTINGS_CONTENT_FACADE_FACTORY);
        setCrmContentFacadeFactory(CRM_CONTENT_FACADE_FACTORY);
        setCountriesContentFacadeFactory(COUNTRIES_CONTENT_FACADE_FACTORY);
        setProfileTradesContentFacadeFactory(PROFILE_TRADES_CONTENT_FACADE_FACTORY);
        setTraderStreamContentFacadeFactory(TRADER_STREAM_CONTENT_FACADE_FACTORY);
        setLoginContentFacadeFactory(LOGIN_CONTENT_FACADE_FACTORY);
        // The static block finishes before any getter can run, so this factory is already in place
        // when the first facade is created.
        setContentValuesFactory(CONTENT_VALUES_FACTORY);
    }

    /**
     * Double-checked creation: a first lookup without the lock, then a second one inside the class
     * lock, so two threads requesting the same new type do not both build it.
     */
    private static <T extends ContentValuesFactoryHolder> T get(Class<T> clazz,
            Factory<T> facadeFactory) {
        ContentValuesFactoryHolder facade = FACADES.get(clazz);
        if (facade == null) {
            synchronized (ContentFacade.class) {
                // Re-read under the lock because another thread may have stored the facade between
                // the first check and acquiring the lock.
                facade = FACADES.get(clazz);
                if (facade == null) {
                    // The facade factory is consulted only here, on the first request for this
                    // type.
                    facade = facadeFactory.newInstance(); // instantiate
                    // The ContentValues factory current at this moment is fixed into the facade; a
                    // later setContentValuesFactory call does not reach facades already cached.
                    facade.setContentValuesFactory(sContentValuesFactory);
                    FACADES.put(clazz, facade);
                }
            }
        }
        // The cast holds because each getter stores a key only together with a facade built by the
        // factory of the matching type.
        return (T) facade;
    }

    /**
     * Each getter pairs the interface class with its current factory field; caching and creation
     * happen in get.
     */
    public static CountriesContentFacade getCountriesContentFacade() {
        return ContentFacade.get(CountriesContentFacade.class, sCountriesContentFacadeFactory);
    }

    public static CrmContentFacade getCrmContentFacade() {
        return ContentFacade.get(CrmContentFacade.class, sCrmContentFacadeFactory);
    }

    public static LoginContentFacade getLoginContentFacade() {
        return ContentFacade.get(LoginContentFacade.class, sLoginContentFacadeFactory);
    }

    public static PositionsContentFacade getPositionsContentFacade() {
        return ContentFacade.get(PositionsContentFacade.class, sPositionsContentFacadeFactory);
    }

    public static ProfileTradesContentFacade getProfileTradesContentFacade() {
        return ContentFacade.get(ProfileTradesContentFacade.class, sProfileTradesContentFacadeFactory);
    }

    public static SettingsContentFacade getSettingsContentFacade() {
        return ContentFacade.get(SettingsContentFacade.class, sSettingsContentFacadeFactory);
    }

    public static TraderStreamContentFacade getTraderStreamContentFacade() {
        return ContentFacade.get(TraderStreamContentFacade.class, sTraderStreamContentFacadeFactory);
    }

    public static UsersContentFacade getUsersContentFacade() {
        return ContentFacade.get(UsersContentFacade.class, sUsersContentFacadeFactory);
    }

    /**
     * Affects only facades created after this call; facades already cached keep the factory they
     * were given.
     */
    public static void setContentValuesFactory(Factory<ContentValues> contentValuesFactory) {
        sContentValuesFactory = contentValuesFactory;
    }

    /**
     * Has no effect once this facade type has been fetched, because get then returns the cached
     * instance; the same holds for each facade factory setter below.
     */
    public static void setCountriesContentFacadeFactory(Factory<CountriesContentFacade> factory) {
        sCountriesContentFacadeFactory = factory;
    }

    public static void setCrmContentFacadeFactory(Factory<CrmContentFacade> factory) {
        sCrmContentFacadeFactory = factory;
    }

    public static void setLoginContentFacadeFactory(Factory<LoginContentFacade> factory) {
        sLoginContentFacadeFactory = factory;
    }

    public static void setPositionsContentFacadeFactory(Factory<PositionsContentFacade> factory) {
        sPositionsContentFacadeFactory = factory;
    }

    public static void setProfileTradesContentFacadeFactory(Factory<ProfileTradesContentFacade> factory) {
        sProfileTradesContentFacadeFactory = factory;
    }

    public static void setSettingsContentFacadeFactory(Factory<SettingsContentFacade> factory) {
        sSettingsContentFacadeFactory = factory;
    }

    public static void setTraderStreamContentFacadeFactory(Factory<TraderStreamContentFacade> factory) {
        sTraderStreamContentFacadeFactory = factory;
    }

    public static void setUsersContentFacadeFactory(Factory<UsersContentFacade> factory) {
        sUsersContentFacadeFactory = factory;
    }
}
