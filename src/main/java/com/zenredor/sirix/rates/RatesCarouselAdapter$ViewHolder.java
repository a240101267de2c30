package com.zenredor.sirix.rates;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.view.RateTextView;
import com.zenredor.sirix.widgets.carousel.CarouselView;
import com.zenredor.sirix.widgets.carousel.CarouselView$ViewHolder;
import com.shamanland.fonticon.FontIconView;

public class RatesCarouselAdapter$ViewHolder extends CarouselView$ViewHolder {

    final TextView name;
    final RateTextView bid;
    final RateTextView ask;
    final ImageView icon;
    final FontIconView arrow;
    private final View view;

    public RatesCarouselAdapter$ViewHolder(View itemView, CarouselView carouselView) {
        super(itemView, carouselView);
        view = itemView;
        // Each view may be missing from the layout, and binding checks every one for null.
        name = (TextView) itemView.findViewById(R.id.name);
        bid = (RateTextView) itemView.findViewById(R.id.bid);
        ask = (RateTextView) itemView.findViewById(R.id.ask);
        icon = (ImageView) itemView.findViewById(android.R.id.icon);
        arrow = (FontIconView) itemView.findViewById(R.id.arrow);
    }
}
