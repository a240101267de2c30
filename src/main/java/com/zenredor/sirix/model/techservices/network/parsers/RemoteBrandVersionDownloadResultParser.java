/*
 * Reads an XML body with JDOM's SAXBuilder and returns the string value of the first content node
 * under the root element, which may be text, an element or other content. Time conversion is not
 * supported here: setTimeConverter ignores its argument and convertToServerTime returns 0 for any
 * input.
 */
package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.data.ITimeConverter;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

import org.jdom2.input.SAXBuilder;
import org.jdom2.Content;
import org.jdom2.Document;
import org.jdom2.JDOMException;

public class RemoteBrandVersionDownloadResultParser implements Parser<String> {

	private static final String TAG = RemoteBrandVersionDownloadResultParser.class.getSimpleName();

	@Override
	public String parse(Gson gson, JsonParser jsonParser, InputStream inputStream, Charset charset) throws FailureRequestException {
		SAXBuilder documentReader = new SAXBuilder();
		Document resultDocument = null;
		try {
			resultDocument = documentReader.build(inputStream);
		} catch (JDOMException | IOException e) {
		}
		String currentVersion = null;
		// the version is the text of the first child of the root element
		List<Content> children = resultDocument.getRootElement().getContent();
		if (children != null) {
			Content resultItem = children.get(0);
			// For an element, getValue joins the text of all its descendants. With "<root>\n
			// <v>1.2</v></root>", the first content is the whitespace text before v, and that
			// whitespace is what gets returned.
			currentVersion = resultItem.getValue();
		}
		return currentVersion;
	}

	@Override
	public void setTimeConverter(ITimeConverter timeConverter) {
		// not used in this parser
	}

	@Override
	public long convertToServerTime(long clientTime) {
		return 0;
	}
}
