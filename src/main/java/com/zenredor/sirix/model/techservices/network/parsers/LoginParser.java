/*
 * After ErrorParser's success check, reads the Data object. A nonzero ResultType becomes a
 * FailureRequestException built through LOGIN_CONVERTER. Otherwise it pulls the session id, the
 * account, the instruments, the daily instruments, the pending-order expiration flag and the
 * platform time from ApplicationData. It also records how far the device clock is from the
 * platform clock.
 */
package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.rawdata.RawAccount;
import com.zenredor.sirix.model.backend.rawdata.RawDailyInstrument;
import com.zenredor.sirix.model.backend.rawdata.RawInstrument;
import com.zenredor.sirix.model.techservices.network.error.ErrorUtils;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.responses.LoginResponse;

import java.util.Calendar;

public class LoginParser extends ErrorParser<LoginResponse> {

    private static final String LOG_TAG = LoginParser.class.getSimpleName();

    private void checkErrors(int resultType) throws FailureRequestException {
        if (resultType != 0) {
            // The reason, message id and analytics message id all come from LOGIN_CONVERTER for
            // the same ResultType, with INVALID_CREDENTIALS passed as the second argument to
            // getReason.
            throw new FailureRequestException(new RequestFailedInfo(ErrorUtils.LOGIN_CONVERTER.getReason(resultType, RequestFailReason.INVALID_CREDENTIALS),
                    ErrorUtils.LOGIN_CONVERTER.getMessageId(resultType),
                    ErrorUtils.LOGIN_CONVERTER.getAnalyticsMessageId(resultType)));
        }
    }

    @Override
    protected LoginResponse parseRootJsonObject(Gson gson,
                                                JsonParser jsonParser, JsonObject rootJsonObject)
            throws FailureRequestException {
        JsonObject data = rootJsonObject.get("Data").getAsJsonObject();
        int resultType = data.get("ResultType").getAsInt();
        // The check runs before any other field is read, so a nonzero ResultType throws the mapped
        // failure without touching SessionID or ApplicationData.
        checkErrors(resultType);
        String sessionId = data.get("SessionID").getAsString();
        JsonObject applicationData = data.get("ApplicationData").getAsJsonObject();
        RawAccount rawAccount = gson.fromJson(applicationData.get("AccountInfo"), RawAccount.class);
        RawInstrument[] rawInstruments = gson.fromJson(
                    applicationData.getAsJsonArray("InstrumentsInfo"), RawInstrument[].class);
        RawDailyInstrument[] rawDailyInstruments = gson.fromJson(applicationData.getAsJsonArray("DailyInstrumentInfo"), RawDailyInstrument[].class);
        boolean canSetExpirationForPendingOrders = applicationData.get("CanSetExpirationForPendingOrders").getAsBoolean();
        // How CurrentPlatformTime becomes a Calendar depends on the Gson that GsonFactory builds.
        long currentPlatformTime = gson.fromJson(applicationData.get("CurrentPlatformTime"), Calendar.class).getTimeInMillis();
        // Example: device 1,000,005,000 ms and platform 1,000,000,000 ms give 5000. A positive
        // value means the device clock is ahead.
        long timeDifference = System.currentTimeMillis() - currentPlatformTime;
        return new LoginResponse(sessionId, rawAccount,
                rawInstruments, rawDailyInstruments, canSetExpirationForPendingOrders, timeDifference);
    }
}
