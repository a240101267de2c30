/*
 * Contract for choosing an avatar in a carousel: setup fills it, select moves it, and changes are
 * reported against a baseline.
 */
package com.zenredor.sirix.social.avatarcarousel;

import com.zenredor.sirix.widgets.carousel.CarouselView;

public interface AvatarPicker {

    String getSelectedAvatar();

    void setup(CarouselView mCarousel, String currentAvatar);

    void select(String avatar);

    boolean hasSelectionChanged();
}
