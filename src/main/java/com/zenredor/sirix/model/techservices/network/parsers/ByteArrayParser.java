/*
 * Reads the whole response stream into memory, then hands the bytes to the subclass's
 * parse(byte[]). The Gson, the JsonParser and the charset it receives are not used. Any
 * IOException while reading becomes a FailureRequestException with reason
 * UNABLE_TO_CONNECT_TO_SERVER, after its stack trace is printed.
 */
package com.zenredor.sirix.model.techservices.network.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public abstract class ByteArrayParser<Resp> extends TimeConverterParser<Resp> {

    public ByteArrayParser() {
    }

    @Override
    public Resp parse(Gson gson, JsonParser jsonParser, InputStream stream,
                      Charset charset) throws FailureRequestException {
        BufferedInputStream bufferedStream = new BufferedInputStream(stream);

        // The stream is copied in chunks of up to 2048 bytes.
        int bufferSize = 2048;
        byte byteBuffer[] = new byte[bufferSize];
        int bytesRead = 0;

        ByteArrayOutputStream output  = new ByteArrayOutputStream();
        try {
            // With a non-empty buffer, read blocks until it gets at least one byte or returns -1
            // at end of stream. The loop therefore stops only at end of stream.
            do {
                bytesRead = bufferedStream.read(byteBuffer);
                if (bytesRead > 0) {
                    output.write(byteBuffer, 0, bytesRead);
                }
            }
            while (bytesRead > 0);
            // The stream is closed only on the success path. If reading fails it is left open
            // here.
            bufferedStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new FailureRequestException(new RequestFailedInfo(RequestFailReason.UNABLE_TO_CONNECT_TO_SERVER));
        }

        // An empty stream gives an empty array, which the subclass must handle.
        return parse(output.toByteArray());
    }

    public abstract Resp parse(byte[] data);

}
