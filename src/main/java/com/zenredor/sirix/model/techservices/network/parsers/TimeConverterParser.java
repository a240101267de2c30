/*
 * Holds an optional ITimeConverter set through setTimeConverter. convertToServerTime passes values
 * to it once it is set, and otherwise returns the client time unchanged.
 */
package com.zenredor.sirix.model.techservices.network.parsers;

import com.zenredor.sirix.model.backend.data.ITimeConverter;

public abstract class TimeConverterParser <Resp> implements Parser<Resp> {

	private ITimeConverter mTimeConverter;
	
	@Override
	public void setTimeConverter(ITimeConverter timeConverter) {
		this.mTimeConverter = timeConverter;
	}
	
	@Override
	public long convertToServerTime(long clientTime) {
		if (mTimeConverter != null) {
			return mTimeConverter.convertToServerTime(clientTime);
		}
		return clientTime;
	}
	
}
