/*
 * Streams market rates for a trading session over one long-lived HTTP GET and turns each framed
 * message into a list of raw rates. runRequest opens the stream and feeds every byte into a
 * SectionStreamReader, which cuts out the text between the message start and end markers. Each cut
 * section is parsed by parseRates and reported through notifyRequestSuccess, with results
 * delivered through the UI handler. setSession must be called before a run or the run does
 * nothing, and interrupt may be called from another thread to close the open stream and end the
 * read loop.
 */
package com.zenredor.sirix.model.techservices.tradingserver.rates;

import android.content.Context;
import android.os.Handler;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.IMessageBus;
import com.zenredor.sirix.model.backend.data.TradingSession;
import com.zenredor.sirix.model.backend.rawdata.RawRate;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.model.techservices.network.AErrorHandlingRequestRunnable;
import com.zenredor.sirix.model.techservices.network.RequestExecutionListener;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.gson.GsonFactory;
import com.zenredor.sirix.model.techservices.network.parsers.RatesParser;
import com.zenredor.sirix.model.techservices.utils.SectionStreamReader;
import com.zenredor.sirix.model.utils.Settings;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

import xdroid.core.Global;
import xdroid.core.IoUtils;
import xdroid.core.ObjectUtils;
import xdroid.core.ThreadUtils;

public class RatesRunnable extends AErrorHandlingRequestRunnable<List<RawRate>>
{
    private static final String           LOG_TAG              = RatesRunnable.class.getSimpleName();
    /**
     * Read once into a local at the start of each run, so a session set while a run is in progress
     * only applies to the next run.
     */
    private              TradingSession   mSession;
    private final        Gson             mGson;
    private final        JsonParser       mParser;
    private final        IMessageBus      mMessageBus;
    private final Context mContext;
    private final int     mKeyStoreResId;
    private final Settings mSettings;
    private final Handler                 mUiHandler;
    private final RatesParser             mRatesParser;
    private final RatesConnectionListener mRatesConnectionListener;
    /**
     * Holds the response stream only while the read loop runs; interrupt and the loop share it
     * across threads, and the loop stops as soon as it becomes null.
     */
    private       volatile Closeable      mStream;
    /**
     * Set by interrupt and cleared at the start of each run; it catches an interrupt that lands
     * before the stream has been stored in mStream.
     */
    private       volatile boolean        mInterrupted;

    //--------------------------------------------------------------------------
    public RatesRunnable(RequestExecutionListener<List<RawRate>> requestExecutionListener,
                         RatesConnectionListener ratesConnectionListener,
                         IMessageBus messageBus,
                         Settings settings,
                         Context context,
                         int loggingKeyStoreResId)
    {
        super(requestExecutionListener, messageBus);
        mContext = context;
        mKeyStoreResId = loggingKeyStoreResId;
        mRatesConnectionListener = ratesConnectionListener;
        mRatesParser = new RatesParser();
        mGson = GsonFactory.create();
        mParser = new JsonParser();
        mMessageBus = messageBus;
        mSettings = ObjectUtils.notNull(settings);
        // Results go through a handler built on the app-wide UI handler, so they are delivered
        // there rather than on the reading thread.
        mUiHandler = ThreadUtils.newHandler(Global.getUiHandler(), ThreadUtils.ObjAsRunnableCallback.INSTANCE);
    }

    //--------------------------------------------------------------------------
    final List<RawRate> parseRates(final String json)
            throws FailureRequestException
    {
        // The section text is turned back into bytes and decoded with the same default charset, so
        // the round trip does not change its characters.
        return mRatesParser.parse(mGson,
                                  mParser,
                                  new ByteArrayInputStream(json.getBytes()),
                                  Charset.defaultCharset());
    }

    //--------------------------------------------------------------------------
    @Override
    protected Handler getResultHandler()
    {
        return mUiHandler;
    }

    //--------------------------------------------------------------------------
    public void interrupt()
    {
        // The flag is set before the stream is closed, so a run that has not yet stored its stream
        // still sees the interrupt.
        mInterrupted = true;
        IoUtils.close(mStream);
        mStream = null;
    }

    //--------------------------------------------------------------------------
    /**
     * Returns true if this object has been canceled.
     */
    @Override
    protected boolean isCanceled()
    {
        // A run counts as canceled whenever no stream is held, which is also true before the
        // response arrives and after the run ends.
        return mStream == null;
    }

    //--------------------------------------------------------------------------
    @Override
    protected void runRequest()
    {
        InputStream is = null;
        SectionStreamReader reader = null;
        mInterrupted = false;
        try {
            final TradingSession session = mSession;
            if (session != null) {
                Request request;
                Response response;
                StringBuilder sb;
                request = new Request.Builder()
                        .url(session.getUrl() + "/StreamMarketRates.axd?sessionID=" +
                           session.getSessionId())
                        .get()
                        .build();
                // Each complete section between the two markers, with the markers left out, is
                // parsed and reported as one success; a parse error goes to handleException
                // without ending the stream.
                reader = new SectionStreamReader("|MessageStart|", "|MessageEnd|",
                                                 new SectionStreamReader.OnSectionObtainedListener()
                                                 {
                                                     @Override
                                                     public void onSectionObtain(final String section)
                                                     {
                                                         try {
                                                             final List<RawRate> orders =
                                                                     parseRates(section);
                                                             notifyRequestSuccess(orders);
                                                         }
                                                         catch(Throwable throwable)
                                                         {
                                                             handleException(throwable);
                                                         }
                                                     }
                                                 });
                // A new HTTP client is built for each run, and execute blocks this thread until
                // the response is available.
                response = Container.newHttpClient(mContext, mSettings, mKeyStoreResId).newCall(request).execute();
                if (response.isSuccessful()) {
                    int startCount = 0;
                    sb = new StringBuilder();
                    is = response.body().byteStream();
                    // Publishing the stream lets interrupt close it; if interrupt already ran,
                    // clearing mStream means the loop never starts.
                    mStream = is;
                    if (mInterrupted) {
                        mStream = null;
                    }
                    while (mStream != null) {
                        int ch = is.read();
                        // A zero byte or the end of the stream, where read returns -1, is treated
                        // as the server ending the stream.
                        if (ch > 0) {
                            reader.write(ch);
                            // Once the initial marker has been confirmed, bytes go only to the
                            // section reader and are no longer collected here.
                            if (startCount != 0) {
                                continue;
                            }
                            sb.append((char) ch);
                            // The check waits for twice the marker length: the marker has 21
                            // characters, so 42 are collected, leaving room for text before it,
                            // and the match ignores case.
                            if (sb.length() ==
                                ("|InitialMessageStart|").length() * 2) {
                                if (sb.toString().toLowerCase(Locale.US).contains("|InitialMessageStart|".toLowerCase(Locale.US))) {
                                    startCount++;
                                }
                                else {
                                    // If the first 42 characters do not contain the initial
                                    // marker, the listener is told and reading stops.
                                    mRatesConnectionListener.wrongStreamStart();
                                    break;
                                }
                            }
                        }
                        else
                        {
                            mRatesConnectionListener.endStreamExceed();
                            break;
                        }
                    }
                }
                else {
                    // A non-success response is reported as a failure, and its body is closed unread.
                    handleRequestFailed(response);
                    IoUtils.close(response.body());
                    is = null;
                }
            }
        } catch (Throwable throwable) {
            handleException(throwable);
        }
        finally
        {
            // Clearing mStream marks the run as finished for isCanceled; closing the reader does
            // not deliver a section whose end marker never arrived.
            mStream = null;
            IoUtils.close(is);
            IoUtils.close(reader);
            IoUtils.close((Closeable) null);
        }
    }

    //--------------------------------------------------------------------------
    public void setSession(final TradingSession session)
    {
        mSession = session;
    }

    //--------------------------------------------------------------------------
    public interface InterruptionListener
    {
        void onInterrupted();
    }

    //--------------------------------------------------------------------------
    public interface RatesConnectionListener
    {
        /**
         * Called when a successful response's stream ends, either at end of stream or on a zero
         * byte.
         */
        void endStreamExceed();
        /**
         * Called when the first 42 characters of the stream do not contain the initial message
         * marker.
         */
        void wrongStreamStart();
    }
}
