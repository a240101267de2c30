package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.data.ITimeConverter;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Returns the whole body as text. Each line read gets a '\n' appended, so "a\r\nb" becomes
 * "a\nb\n". An empty stream gives an empty string. If reading fails partway, the request fails.
 */
public class RemoteBrandDownloadResultParser implements Parser<String> {

	@Override
	public String parse(Gson gson, JsonParser jsonParser, InputStream inputStream, Charset charset) throws FailureRequestException {
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder out = new StringBuilder();
        String line;
        try {
			while ((line = br.readLine()) != null) {
			    out.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new FailureRequestException(new RequestFailedInfo(RequestFailReason.UNABLE_TO_CONNECT_TO_SERVER));
		}
		return out.toString();
	}

	@Override
	public void setTimeConverter(ITimeConverter timeConverter) {
		// not used in this parser
	}

	@Override
	public long convertToServerTime(long clientTime) {
		// Always returns 0, whatever time is passed in.
		return 0;
	}
}
