/*
 * Fills a carousel with a fixed list of bundled default avatar names and tracks which one is
 * selected. setup must run first, because it creates and attaches the adapter and records the
 * starting index. getSelectedAvatar and hasSelectionChanged read the carousel's live position, and
 * the latter compares it with the recorded index.
 */
package com.zenredor.sirix.social.avatarcarousel;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.carousel.CarouselView;

import java.util.ArrayList;

import xdroid.collections.ArrayListExt;

public class DefaultAvatarPicker implements AvatarPicker {

	/**
	 * This order is the carousel order. Every name starts with defaultavatar, so the loader
	 * resolves each one to a bundled asset.
	 */
	private static final String[] DEFAULT_AVATARS = new String[] { "defaultavatar",
			"defaultavatar5", "defaultavatar29",
			"defaultavatar3", "defaultavatar23",
			"defaultavatar4", "defaultavatar2",
			"defaultavatar25", "defaultavatar6",
			"defaultavatar24", "defaultavatar7",
			"defaultavatar8", "defaultavatar26",
			"defaultavatar27", "defaultavatar9",
			"defaultavatar10", "defaultavatar22",
			"defaultavatar12", "defaultavatar20",
			"defaultavatar14", "defaultavatar16",
			"defaultavatar19", "defaultavatar21", "defaultavatar28"
	};

	private AvatarCarouselAdapter adapter;
	private CarouselView carousel;

	/**
	 * Index recorded by setup or select; hasSelectionChanged compares the carousel position
	 * against it.
	 */
	private int selectedIndex;

	@Override
	public String getSelectedAvatar() {
		if (carousel == null || adapter == null) {
			return null;
		}

		return adapter.getItem(carousel.getSelectedItemPosition());
	}

	@Override
	public void setup(CarouselView carousel, String currentAvatar) {
		this.carousel = carousel;

		adapter = new AvatarCarouselAdapter(carousel.getContext());
		adapter.setLayoutId(R.layout.v_avatar_carousel_item);

		ArrayListExt<String> data = new ArrayListExt<>(DEFAULT_AVATARS.length);
		data.addAll(DEFAULT_AVATARS);
		adapter.setData(data);

		this.carousel.setAdapter(adapter);

		if (currentAvatar != null && data.contains(currentAvatar)) {
			selectedIndex = data.indexOf(currentAvatar);
			this.carousel.setSelection(selectedIndex);
		} else {
			// A null or unknown current avatar falls back to position 1, which is defaultavatar5.
			selectedIndex = 1;
			this.carousel.setSelection(selectedIndex);
		}
	}

	@Override
	public void select(String name) {
		ArrayList<String> data = (ArrayListExt<String>) adapter.getData();

		// Only names found at an index above 0 move the selection; any other name leaves it
		// unchanged.
		if (((ArrayListExt<String>) data).indexOf(name) > 0) {
			selectedIndex = ((ArrayListExt<String>) data).indexOf(name);
			carousel.setSelection(selectedIndex);
		}
	}

	@Override
	public boolean hasSelectionChanged() {
		return (carousel != null && adapter != null)
				&& carousel.getSelectedItemPosition() != selectedIndex;
	}
}
