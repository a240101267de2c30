/*
 * Carries out the flow's side effects through app-wide services: analytics events for the prompt
 * and the link, starting CRM registration against the current trading environment's home URL, and
 * posting a create-account event on the event bus. Which event id is posted depends on
 * BrandConfig.reducedFormEnabled.
 */
package com.zenredor.sirix.selfregistration.flow;

import android.content.Context;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.frontend.providers.TradingEnvironmentService;
import com.zenredor.sirix.utils.ServiceLocator;

import xdroid.eventbus.EventBus;

public class RegistrationActionsImpl implements RegistrationActions {

    private final Context context;

    
    public RegistrationActionsImpl(Context context) {
        this.context = context;
    }

    /**
     * Returns null when there is no environment service or it has no environment; that null is
     * then passed on to startRegistration.
     */
    private String getEnvironmentUrl() {
        TradingEnvironmentService service = ServiceLocator.getTradingEnvironmentService();
        Brand environment = service != null ? service.getEnvironment() : null;
        
        return environment != null ? environment.getHomeUrl() : null;        
    }
    
    
    @Override
    public void trackPrompt() {
        Analytics.getEvents().linkAppeared();
    }

    @Override
    public void startRegistration2() {
        String environmentUrl = getEnvironmentUrl();
        Analytics.getEvents().linkClicked();
        ContentFacade.getCrmContentFacade().startRegistration(context, environmentUrl);
    }

    @Override
    public void sendCreateAccountEvent() {
        // The global flag is read at send time, so each event follows its current value.
        if (BrandConfig.reducedFormEnabled) {
            EventBus.send(context, R.id.ev_reduced_create_account);
        } else {
            EventBus.send(context, R.id.ev_create_account);
        }
    }
    
}
