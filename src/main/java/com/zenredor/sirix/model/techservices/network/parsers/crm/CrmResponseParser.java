package com.zenredor.sirix.model.techservices.network.parsers.crm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;
import com.zenredor.sirix.model.techservices.network.parsers.TimeConverterParser;

/**
 * Base for CRM parsers. It reads the body directly rather than through an error wrapper, and
 * provides required and optional string lookups.
 */
public abstract class CrmResponseParser<T> extends TimeConverterParser<T> {

	/**
	 * Retrieves node as string value or throw {@link FailureRequestException} if there is no such node or string value is empty.
	 *
	 * @param jsonObject JSON object to retrieve node from.
	 * @param nodeName   Name of the node to retrieve.
	 *
	 * @return Node value.
	 */
	public String getNodeAsString(JsonObject jsonObject, String nodeName) throws FailureRequestException {
		String nodeValue = null;
		JsonElement nodeElement = jsonObject.get(nodeName);
		if (nodeElement != null && !nodeElement.isJsonNull()) {
			// getAsString throws for objects and arrays, so the node must be a JSON primitive; a
			// JSON null counts as missing.
			nodeValue = nodeElement.getAsString();
		}
		// Whitespace-only values count as empty, so "   " fails the same way as a missing node.
		if (nodeValue == null || nodeValue.trim().length() == 0) {
			throw new FailureRequestException(nodeName + " node cannot be null or empty", new RequestFailedInfo(RequestFailReason.UNKNOWN));
		}
		return nodeValue;
	}

	/**
	 * Retrieves node as string value or returns default value if there is no such node.
	 *
	 * @param jsonObject   JSON object to retrieve node from.
	 * @param nodeName     Name of the node to retrieve.
	 * @param defaultValue Default value that will be returned if node does not exist.
	 *
	 * @return Node value or default value if node is not existent.
	 */
	public String getNodeAsString(JsonObject jsonObject, String nodeName, String defaultValue) {
		JsonElement nodeElement = jsonObject.get(nodeName);
		// The default is used when the key is absent or holds JSON null. Any other present key is
		// passed to getAsString.
		return nodeElement != null && !nodeElement.isJsonNull() ? nodeElement.getAsString() : defaultValue;
	}
}
