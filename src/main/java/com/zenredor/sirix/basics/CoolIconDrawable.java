/*
 * FontIconDrawable subclass that can be built from an xml resource. It hands out a new constant
 * state on every request and wraps its saved state in its own SavedState type.
 */
package com.zenredor.sirix.basics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;

import com.shamanland.fonticon.FontIconDrawable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Icon-font drawable (text, size and colour from an xml icon resource) built on the served
 * FontIconDrawable; its constant state lets layer and state-list drawables copy it.
 */
public class CoolIconDrawable extends FontIconDrawable {

    /**
     * Reads the first element of the xml resource as the icon's attributes.
     */
    public static CoolIconDrawable inflate(Context context, int xmlId) {
        // Skips every parser event before the first element, stopping at a start tag or at the end
        // of the document.
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        try {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            // A resource with no element ends at END_DOCUMENT and is refused with an
            // InflateException naming the id.
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException("no icon element in xml resource " + xmlId);
            }
            CoolIconDrawable result = new CoolIconDrawable();
            // Only the first element's attributes are used; its children are not read.
            result.inflate(context, Xml.asAttributeSet(parser));
            return result;
        } catch (XmlPullParserException | IOException e) {
            // Parser and I/O errors are rethrown as the unchecked InflateException, so callers
            // need no checked handling.
            throw new InflateException(e);
        } finally {
            // Runs on every path, including the throws above, so the resource parser is always
            // closed.
            parser.close();
        }
    }

    @Override
    public ConstantState getConstantState() {
        // A new state object is made on each call; nothing is cached.
        return new CoolIconDrawableState(this);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast throws ClassCastException for any state that was not made by
        // onSaveInstanceState here.
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
    }

    /**
     * Wraps the icon state kept by FontIconDrawable.
     */
    static class SavedState extends View.BaseSavedState {

        /**
         * Parcelable needs this static CREATOR to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Used when the state is read back from a Parcel.
         */
        SavedState(Parcel source) {
            super(source);
        }
    }
}
