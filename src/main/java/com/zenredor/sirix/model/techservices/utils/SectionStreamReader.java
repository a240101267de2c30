/*
 * Splits a byte stream into sections framed by a start tag and an end tag and hands each section
 * to a listener as a string. write matches incoming bytes against one tag at a time: before a
 * start tag it looks only for that tag and drops other bytes, and inside a section it buffers
 * content while looking for the end tag. When the end tag completes, flush builds the section
 * string, optionally with the tags around it, passes it on and clears the buffer. Tags and content
 * are converted with the platform default charset.
 */
package com.zenredor.sirix.model.techservices.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SectionStreamReader extends OutputStream
{
    /**
     * False while looking for a start tag and true while inside a section; it decides which tag
     * reader write matches against.
     */
    private boolean                        mIsStartTagParsed;
    private final ByteArrayOutputStream    mBuffer;
    private final OnSectionObtainedListener mOnSectionObtainedListener;
    private final ByteArrayReader          mStartTagReader;
    private final ByteArrayReader          mEndTagReader;
    /**
     * When true, the section passed to the listener is wrapped in the start and end tag text.
     */
    private final boolean                  mIsTagsIncludedToResponse;


    public SectionStreamReader(final String startTag,
                               final String endTag,
                               final OnSectionObtainedListener onSectionObtainedListener)
    {
        this(startTag, endTag, onSectionObtainedListener, false);
    }

    public SectionStreamReader(final String startTag,
                               final String endTag,
                               final OnSectionObtainedListener onSectionObtainedListener,
                               final boolean isTagsIncludedToResponse)
    {
        mStartTagReader = new ByteArrayReader(startTag);
        mEndTagReader = new ByteArrayReader(endTag);
        mOnSectionObtainedListener = onSectionObtainedListener;
        mBuffer = new ByteArrayOutputStream();
        mIsTagsIncludedToResponse = isTagsIncludedToResponse;
        mIsStartTagParsed = false;
    }

    @Override
    public void close()
            throws IOException
    {
        // close does not flush, so a section whose end tag never arrived is never delivered.
        super.close();
        synchronized (mBuffer) {
            mBuffer.close();
        }
    }

    @Override
    public void flush()
            throws IOException {
        super.flush();
        // Called from write after an end tag completes, while the buffer lock is held.
        final String buffer = mIsTagsIncludedToResponse ?
                              mStartTagReader.toString() + mBuffer.toString() +
                              mEndTagReader.toString() : mBuffer.toString();
        mOnSectionObtainedListener.onSectionObtain(buffer);
        mBuffer.reset();
    }

    @Override
    public void write(int i)
            throws IOException
    {
        synchronized(mBuffer)
        {
            final byte currentByte = (byte) i;
            final ByteArrayReader reader = mIsStartTagParsed ? mEndTagReader : mStartTagReader;
            // Example with tags |S| and |E|: the input x|S|12|E| drops x, matches |S|, buffers 1
            // and 2, then matches |E| and delivers 12.
            if (currentByte == reader.getCurrByte()) {
                if (reader.incReadPosition()) {
                    if (mIsStartTagParsed) {
                        // Both readers restart and the state goes back to looking for a start tag
                        // before the section is delivered.
                        mStartTagReader.reset();
                        mEndTagReader.reset();
                        mIsStartTagParsed = false;
                        flush();
                    }
                    else {
                        mIsStartTagParsed = true;
                    }
                }
            }
            else {
                if (reader.isReadStarted()) {
                    // On a partial-match failure, if the byte could begin the tag, matching
                    // restarts on it through recursion, after the earlier partial bytes inside a
                    // section are kept as content.
                    if (reader.getByteAt(0) == currentByte) {
                        // Example with end tag |E|: the input ||E| matches the first | and then
                        // fails on the second, so the first | is buffered as content and the
                        // second | starts a new match that completes.
                        if (mIsStartTagParsed) {
                            mBuffer.write(reader.getReadBytes());
                        }
                        reader.reset();
                        write(i);
                        return;
                    }
                    else {
                        if (mIsStartTagParsed) {
                            mBuffer.write(reader.getReadBytes());
                        }
                        reader.reset();
                    }
                }
                // Outside a section an unmatched byte is dropped; inside a section it becomes
                // content.
                if (mIsStartTagParsed)
                {
                    mBuffer.write(currentByte);
                }
            }
        }
    }

    /**
     * Tracks how many leading bytes of one tag have matched so far.
     */
    static class ByteArrayReader
    {
        int  readPosition;
        byte byteArray[];

        ByteArrayReader(final String str)
        {
            this(str.getBytes());
        }

        ByteArrayReader(byte data[])
        {
            byteArray = data;
            readPosition = 0;
        }

        byte getByteAt(final int position)
        {
            return byteArray[position];
        }

        byte getCurrByte()
        {
            return getByteAt(readPosition);
        }

        /**
         * Returns a copy of the matched prefix, used to put back the bytes of a failed partial
         * match.
         */
        byte[] getReadBytes()
        {
            if (!isReadStarted()) {
                throw new IllegalStateException("Reader doesn't read any value");
            }
            byte[] buffer = new byte[readPosition];
            System.arraycopy(byteArray, 0, buffer, 0, readPosition);
            return buffer;
        }

        boolean incReadPosition()
        {
            // Returns true once every byte of the tag has matched; the position is not reset here,
            // so callers reset after a full match.
            return byteArray.length <= ++readPosition;
        }

        boolean isReadStarted()
        {
            return readPosition > 0;
        }

        void reset()
        {
            readPosition = 0;
        }

        @Override
        public String toString()
        {
            // Decodes the tag bytes with the default charset, the same one used to encode them.
            return new String(byteArray);
        }
    }

    public interface OnSectionObtainedListener {

        /**
         * Called on the thread that writes the last byte of an end tag, with the buffer lock held.
         */
        void onSectionObtain(final String section);
    }
}
