package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.rawdata.RawTradingData;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.responses.TradingDataResponse;

/**
 * Create {@link com.zenredor.sirix.model.techservices.network.responses.TradingDataResponse}
 * object from incoming InputStream
 * Example of incoming json:
 * 	{
 *		"Data": {
 *			"Queues": [{
 *				"FinancialInstruments": [{
 *					"Id": "4004",
 *					"SpecialFlags": "VisibilityFlags.HasChainsL1Snapshots CreationFlags.TradeNow",
 *					"QuotationVisibility": "VisibilityFlags.HasChainsL1Snapshots",
 *					"OpeningHours": "0800-1700",
 *					"ExpectedQuoteExpiration": "10000",
 *					"MarketType": "TheBest",
 *					"Unit": "1",
 *					"Factor": "0",
 *					"MinPriceIncrement": "1",
 *					"MinQuantityIncrement": "1",
 *					"ChainId": "4002",
 *					"FirstTradingDay": "20091218",
 *					"ExpiryDate": "20500618",
 *					"TradingSystemId": "100"
 *			}],
 *			"Name": "Forex",
 *			"Id": "26",
 *		}],
 *		"LastQueueUpdateNode": "1260365363877",
 *		"LastFinancialInstrumentsUpdateNode": "7386788363927"
 *	}
 */
public class TradingDataParser extends ErrorParser<TradingDataResponse> {
	
	@Override
	protected TradingDataResponse parseRootJsonObject(Gson gson, JsonParser jsonParser, JsonObject rootJsonObject) throws FailureRequestException {
		// Only the "Data" object is mapped. The queue and update-node fields come from
		// RawTradingData. A missing "Data" makes get return null, and the chained call then throws
		// NullPointerException.
		RawTradingData rawTradingData = gson.fromJson(rootJsonObject.get("Data").getAsJsonObject(), RawTradingData.class);
		// The response wraps the mapped data as is, with no further checks.
		return new TradingDataResponse(rawTradingData);
	}

}
