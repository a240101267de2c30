/*
 * Keeps the current trading session, copies its session id into the client config as the user
 * name, and tells a one-shot listener about the next session that is set.
 */
package com.zenredor.sirix.model.techservices.tradingserver;

import com.zenredor.sirix.model.backend.ISessionHolder;
import com.zenredor.sirix.model.backend.data.TradingSession;
import com.zenredor.sirix.v2.config.ClientConfig;

import xdroid.core.ObjectUtils;

public class SessionHolder implements ISessionHolder {

   private TradingSession mTradingSession;
   private OnSessionListener mOnSessionListener;

   @Override
   public TradingSession getSession() {
      return mTradingSession;
   }

   public boolean isSessionNull() {
      return mTradingSession == null;
   }

   public void setOnSessionListener(final OnSessionListener onSessionListener) {
      mOnSessionListener = onSessionListener;
   }

   @Override
   public void setSession(final TradingSession session) {
      mTradingSession = ObjectUtils.notNull(session);
      ClientConfig.getInstance().setUserName(mTradingSession.getSessionId());

      if (mOnSessionListener != null) {
         mOnSessionListener.onNewSession(mTradingSession);
         // The listener is dropped after one call, so it must be registered again to hear about a
         // later session.
         mOnSessionListener = null;
      }
   }

   public interface OnSessionListener {

      void onNewSession(TradingSession tradingSession);

   }

}
