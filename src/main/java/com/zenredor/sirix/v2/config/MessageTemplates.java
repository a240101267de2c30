/*
 * Fills numbered placeholders in a message template from tracker attribution values and the given
 * arguments, and forwards info logs to the remote logger.
 */
package com.zenredor.sirix.v2.config;

import android.util.Log;

import com.logging.remote.RemoteLogger;
import com.zenredor.sirix.v2.session.AppsFlyerTracker;

public class MessageTemplates {
    public static String formatMessage(String template, String author, String content, String signature){
        if(template == null)
            return "";
        // A non-empty sub2 value from the tracker takes precedence over signature for {0}.
        if(AppsFlyerTracker.getInstance().getSub2() != null && AppsFlyerTracker.getInstance().getSub2().length() > 0){
            template = template.replace("{0}",AppsFlyerTracker.getInstance().getSub2());
        }
        else
            template = template.replace("{0}",signature);
        // A null author blanks {1}, whereas a null content or a missing tracker value leaves its
        // placeholder in the text.
        if(author != null)
            template = template.replace("{1}",author);
        else
            template = template.replace("{1}","");
        if(content != null)
            template = template.replace("{2}",content);

        if(AppsFlyerTracker.getInstance().getSub5() != null){
            template = template.replace("{4}", AppsFlyerTracker.getInstance().getSub5());
        }
        if(AppsFlyerTracker.getInstance().getCampaignId() != null){
            template = template.replace("{5}", AppsFlyerTracker.getInstance().getCampaignId());
        }
        return  template;
    }

    /**
     * Sends msg at Log.INFO level under tag.
     */
    public static void logInfo(String tag, String msg){
        RemoteLogger.log(Log.INFO,tag,msg);
    }
}
