/*
 * Caches a row's icon and four column views so getView skips repeated lookups.
 */
package com.zenredor.sirix.social.fullprofile.pages.positions.tabs.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class PositionViewHolder {
    ImageView icon;
    TextView column1;
    TextView column2;
    TextView column3;
    TextView column4;
}
