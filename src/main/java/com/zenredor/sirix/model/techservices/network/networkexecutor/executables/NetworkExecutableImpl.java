/*
 * Runs one NetworkRequest synchronously through its own OkHttpClient and turns the outcome into an
 * ExecutableResult. execute stores the response and its status in fields, then builds a normal
 * result. Any Throwable thrown on the way, including one raised while parsing the body, is caught
 * and turned into an exception result instead, so execute itself does not throw.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.executables;

import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.networkexecutor.requests.NetworkRequest;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class NetworkExecutableImpl implements NetworkExecutable {
    private final String LOG_TAG = NetworkExecutableImpl.class.getSimpleName();

    /**
     * Status of the last response. On a fresh instance it stays 0 when the call fails before any
     * response arrives, and it holds the real code when only body parsing fails.
     */
    private int mCode;

    private Response mResponse;

    private ExecutableResult getExceptionResult(Throwable t, int attempts, boolean isUpgradeToLive) {
        ExecutableResultImpl result = new ExecutableResultImpl();
        result.setHttpStatusCode(mCode);
        result.setThrowable(t);
        result.setAttempts(attempts);
        result.setUpgradeToLive(isUpgradeToLive);
        // IO failures may be retried, so the job is only done for other errors
        result.setJobDone(!(t instanceof IOException));
        return result;
    }

    private <Resp> ExecutableResult getNormalResult(NetworkRequest<Resp> request, Response response)
            throws FailureRequestException, IOException {
        ExecutableResultImpl result = new ExecutableResultImpl();
        result.setHttpStatusCode(mCode);
        result.setJobDone(true);

        // Only 2xx bodies are parsed. For other statuses the body is closed unread and the success
        // result stays null, leaving the status code for the parsers to act on.
        if (response.isSuccessful())
            result.setSuccessResult(request.getResult(response));
        else {
            try {
                response.body().close();
            } catch (IOException ignored) {
            }
        }

        return result;
    }

    @Override
    public <Resp> ExecutableResult execute(NetworkRequest<Resp> request) {
        ExecutableResult executableResult;
        try {
            OkHttpClient client = request.getOkHttpClient();
            Request call = request.getRequest();

            writeInLog(call, request);

            mResponse = client.newCall(call).execute();

            mCode = mResponse.code();

            executableResult = getNormalResult(request, mResponse);
        } catch (Throwable t) {
            executableResult = getExceptionResult(t, request.getAttempts(),
                    request.isUpgradeToLive());
        }
        return executableResult;
    }

    private <Resp> void writeInLog(Request request, NetworkRequest<Resp> networkRequest) {

    }
}
