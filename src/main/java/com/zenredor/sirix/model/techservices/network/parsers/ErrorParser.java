/*
 * Parses the stream as one JSON object and decides whether the server reported success. On failure
 * it throws FailureRequestException with the server's Message and a reason mapped from ErrorType.
 * On success it passes the root object to the subclass's parseRootJsonObject.
 */
package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public abstract class ErrorParser<Resp> extends TimeConverterParser<Resp> {

    @Override
    public Resp parse(Gson gson, JsonParser jsonParser, InputStream stream,
                      Charset charset) throws FailureRequestException {
        Resp parserResult = null;
        // getAsJsonObject throws IllegalStateException when the root is not an object. That
        // exception is unchecked, not a FailureRequestException.
        final JsonObject rootJsonObject = jsonParser
                .parse(new InputStreamReader(stream, charset)).getAsJsonObject();

        boolean success = false;
        String message = null;
        // The capitalised key is tried first and the lowercase one is the fallback. When neither
        // exists, success starts out false.
        JsonElement jsonSuccessProperty = rootJsonObject.get("Success");

        if (jsonSuccessProperty == null) {
            jsonSuccessProperty = rootJsonObject.get("success");
        }

        if (jsonSuccessProperty != null) {
            success = jsonSuccessProperty.getAsBoolean();
        }

        // When the Success flag is false or absent, a status of "ok" in any letter case still
        // counts as success. Example: {"Success":false,"status":"OK"} passes, and so does
        // {"status":"ok"} with no flag at all.
        if (!success) {

            String status = null;
            JsonElement statusProperty = rootJsonObject.get("status");
            if (statusProperty != null && !statusProperty.isJsonNull()) {
                status = statusProperty.getAsString();
            }
            success = status != null && status.toLowerCase().compareTo("ok") == 0;
        }

        if (!success) {

            // The message stays null when Message is missing or JSON null.
            JsonElement jsonMessageProperty = rootJsonObject.get("Message");
            if (jsonMessageProperty != null && !jsonMessageProperty.isJsonNull()) {
                message = jsonMessageProperty.getAsString();
            }

            // A missing ErrorType passes -1 to responseErrorCodeToReason.
            int errorType = -1;
            JsonElement errorTypeProperty = rootJsonObject.get("ErrorType");
            if (errorTypeProperty != null) {
                errorType = errorTypeProperty.getAsInt();
            }
            RequestFailedInfo fails = new RequestFailedInfo(RequestFailReason.responseErrorCodeToReason(errorType));
            throw new FailureRequestException(message, fails);
        }

        // Subclasses run only after the success check, so they may assume the response is not an
        // error.
        parserResult = parseRootJsonObject(gson, jsonParser, rootJsonObject);

        return parserResult;
    }

    protected abstract Resp parseRootJsonObject(Gson gson,
            JsonParser jsonParser, JsonObject rootJsonObject)
            throws FailureRequestException;

}
