/*
 * Caches the four row views that StreamAdapter stores in each row's tag.
 */
package com.zenredor.sirix.social.fullprofile.pages.stream;

import android.widget.ImageView;
import android.widget.TextView;

class StreamItemHolder {
    ImageView icon;
    TextView firstLine;
    TextView earning;
    TextView copiersNumber;

}
