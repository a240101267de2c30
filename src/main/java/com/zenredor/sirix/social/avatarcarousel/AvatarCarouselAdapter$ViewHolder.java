package com.zenredor.sirix.social.avatarcarousel;

import android.view.View;
import android.widget.ImageView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.carousel.CarouselView;
import com.zenredor.sirix.widgets.carousel.CarouselView$ViewHolder;

/**
 * Holds the avatar ImageView found by id in the carousel item layout.
 */
public class AvatarCarouselAdapter$ViewHolder extends CarouselView$ViewHolder {
    final ImageView icon;

    public AvatarCarouselAdapter$ViewHolder(View itemView, CarouselView carouselView) {
        super(itemView, carouselView);
        icon = (ImageView) itemView.findViewById(R.id.avatar);
    }
}
