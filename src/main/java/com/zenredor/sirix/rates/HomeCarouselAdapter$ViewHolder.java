package com.zenredor.sirix.rates;

import android.view.View;

import com.zenredor.sirix.widgets.carousel.CarouselView;
import com.zenredor.sirix.widgets.carousel.CarouselView$ViewHolder;

/**
 * Adds nothing to the carousel base holder.
 */
public class HomeCarouselAdapter$ViewHolder extends CarouselView$ViewHolder {

    public HomeCarouselAdapter$ViewHolder(View view, CarouselView carouselView) {
        super(view, carouselView);
    }
}
