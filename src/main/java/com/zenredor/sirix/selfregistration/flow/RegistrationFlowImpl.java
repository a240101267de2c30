/*
 * Runs registration in one of two modes chosen by flags set before execute. In reduced mode it
 * shows the blocker and asks the actions listener to start registration, leaving the blocker up
 * until the status handler hides it; in web mode it clears the CRM session status, opens the web
 * registration URL in WebBrowserActivity and logs the opening. If both flags are set reduced mode
 * wins; with neither, execute only hides the secondary view.
 */
package com.zenredor.sirix.selfregistration.flow;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.deposit.DefaultTradingInfoSource;
import com.zenredor.sirix.deposit.TradingInfoSource;
import com.zenredor.sirix.deposit.WebBrowserActivity;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.v2.config.MessageTemplates;

public class RegistrationFlowImpl implements RegistrationFlow {

    /**
     * Set by setListener; proceed calls it without a check, so it must be set before the prompt is
     * shown.
     */
    private RegistrationActions listener;
    private final PromptController controller;
    private final Context context;
    private boolean reducedFlow;
    private boolean webFlow;
    private String webUrl;


    public RegistrationFlowImpl(Context context, PromptController promptController) {
        this.context = context;
        this.controller = promptController;
    }


    @Override
    public void setListener(RegistrationActions actions) {
        listener = actions;
    }


    private void clearCrmSession(Context context) {
        ContentFacade.getCrmContentFacade().clearCrmSessionStatus(context);
    }

    private void openWebRegistration() {
        TradingInfoSource source = new DefaultTradingInfoSource();
        // webUrl is passed as the template together with the environment URL, session id and
        // device id.
        String resultUrl = MessageTemplates.formatMessage(webUrl,
                source.getTradingEnvironmentUrl(), source.getSessionId(), source.getDeviceId());

        Log.d("WebViewLink", resultUrl);

        Intent i = WebBrowserActivity.getStartIntent(context, context.getString(R.string.registration), resultUrl);
        context.startActivity(i);
    }


    private void trackWebRegistration() {
        Analytics.getEvents().trackCreateAccountFormOpenedBroker();
    }

    
    @Override
    public void proceed() {
        listener.trackPrompt();
    }

    
    @Override
    public void setWebUrl(String url) {
        webUrl = url;
    }

    
    @Override
    public void setWebFlow(boolean enable) {
        webFlow = enable;
    }

    
    @Override
    public void setReducedFlow(boolean enable) {
        reducedFlow = enable;
    }

    
    @Override
    public void execute() {
        controller.hideSecondary();
        
        // Reduced mode is checked first, so it wins when both flags are true, as when demo and
        // lead are both enabled.
        if (reducedFlow) {
            controller.showBlocker();

            if (listener != null) {
                listener.startRegistration2();
            }
        } else if (webFlow) {
            clearCrmSession(context);
            openWebRegistration();
            // Unlike reduced mode, web mode hides the blocker right after launching the browser.
            controller.hideBlocker();
            trackWebRegistration();
        }
    }
    

}
