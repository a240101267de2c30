/*
 * Binds an instrument to a row of the favorites list and wires listeners onto each new row.
 * onNewView runs once per created view and attaches the touch and click listeners, while onNewData
 * rebinds the row through bind whenever it shows an instrument. bind reads favorite state from the
 * favorites provider and the rate from the fragment. Every child lookup is null-checked, so
 * layouts that lack a given view still bind. The got-it view carries the instrument name as its
 * tag, and GotItClickListener reads it back.
 */
package com.zenredor.sirix.favorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.utils.UpperDigitsSettings;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.RateTextView;
import com.shamanland.fonticon.FontIconView;

import xdroid.adapter.ViewBinder;
import xdroid.viewholder.ViewHolder;

class InstrumentViewBinder implements ViewBinder {
    final ManageFavoritesFragment fragment;

    InstrumentViewBinder(final ManageFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    public void bind(int position, View view, Instrument instrument) {
        // The holder keeps the current position and instrument, so the holder that
        // RowClickListener passes to onItemClicked matches the row's latest bind.
        final ViewHolder holder = ViewHolder.obtain(view);
        holder.set(position);
        holder.set(instrument);

        boolean isFavorite = ServiceLocator.getFavoritesProvider().isFavoriteInstrument(instrument.getName());

        // A row is busy only when the instrument is both modified in the fragment and a favorite;
        // a busy row shows the got-it view in place of the bid/ask pair.
        boolean isBusy = fragment.isModified(instrument.getName()) && isFavorite;

        view.setEnabled(true);

        ImageView flagImageView = (ImageView) holder.get(R.id.flag);
        if (flagImageView != null) {
            UiHelper.setCarouselImage(instrument.getName(), flagImageView);
        }

        final TextView instrumentNameTextView = (TextView) holder.get(R.id.instrument_name);
        if (instrumentNameTextView != null) {
            instrumentNameTextView.setText(instrument.getName());
        }

        RateTextView bidTextView = (RateTextView) holder.get(R.id.bid);
        RateTextView askTextView = (RateTextView) holder.get(R.id.ask);
        final InstrumentRate instrumentRate = fragment.getRate(instrument.getName());
        // A null rate means no quote is available, so both prices show the no-value text in the
        // stale color.
        if (instrumentRate != null) {
            // Digit settings are looked up once per instrument name and shared by bid and ask.
            final UpperDigitsSettings upperDigitsSettings = ServiceLocator.getDataFormatter().getRatesFormatter().getInstrumentUpperDigitsSettings(instrument.getName());

            if (bidTextView != null) {
                UiHelper.setRateWithIcon(
                        bidTextView,
                        instrumentRate.getBidFormatted(),
                        instrumentRate.getBidChanges(),
                        instrumentRate.isFullTrade(),
                        upperDigitsSettings,
                        instrumentRate.isUpdated());
            }
            if (askTextView != null) {
                UiHelper.setRateWithIcon(
                        askTextView,
                        instrumentRate.getAskFormatted(),
                        instrumentRate.getAskChanges(),
                        instrumentRate.isFullTrade(),
                        upperDigitsSettings,
                        instrumentRate.isUpdated());
            }
        } else {
            if (bidTextView != null) {
                bidTextView.setText(R.string.no_value_text);
                bidTextView.useColorStale();
            }
            if (askTextView != null) {
                askTextView.setText(R.string.no_value_text);
                askTextView.useColorStale();
            }
        }

        View bidAskContainer = holder.get(R.id.bid_ask_container);
        if (bidAskContainer != null) {
            // Busy rows hide their prices with INVISIBLE rather than GONE, so the row keeps its
            // layout size.
            bidAskContainer.setVisibility(isBusy ? View.INVISIBLE : View.VISIBLE);
        }

        View gotItTextView = holder.get(R.id.got_it);
        if (gotItTextView != null) {
            // This is the inverse of the bid/ask container's visibility, so exactly one of the two
            // shows.
            gotItTextView.setVisibility(isBusy ? View.VISIBLE : View.INVISIBLE);
            // The tag is set even while the view is hidden, so it always names the instrument
            // currently bound.
            gotItTextView.setTag(instrument.getName());
        }

        FontIconView favoritesIcon = (FontIconView) holder.get(R.id.favorites_icon);
        if (favoritesIcon != null) {
            // Favorites get the filled star in the accent color; other instruments get the outline
            // star in the primary text color.
            favoritesIcon.setText(isFavorite ? R.string.ic_star_fill_01 : R.string.ic_star_01);
            int primaryColor = UiHelper.getThemeResourceId(fragment.getContext(), android.R.attr.textColorPrimary);
            int accentColor = UiHelper.getThemeResourceId(fragment.getContext(), R.attr.colorAccent);
            favoritesIcon.setTextColor(fragment.getResources().getColor(isFavorite ? accentColor : primaryColor));
        }

        View itemOverlay = holder.get(R.id.item_overlay);
        if (itemOverlay != null) {
            // The overlay covers only non-favorite rows and is removed from the layout for
            // favorites.
            itemOverlay.setVisibility(isFavorite ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onNewData(int i, View view, Object data) {
        // The adapter's data is cast to Instrument, so data of any other type throws
        // ClassCastException.
        bind(i, view, (Instrument) data);
    }

    @Override
    public void onNewView(int position, View view) {

        final ViewHolder holder = ViewHolder.obtain(view);

        // The row and its got-it view share one touch listener, so a touch on either updates the
        // fragment's touch flag and hides the keyboard.
        RowTouchListener rowTouchListener = new RowTouchListener(this);

        view.setOnTouchListener(rowTouchListener);
        view.setOnClickListener(new RowClickListener(this, holder));

        View gotItTextView = holder.get(R.id.got_it);
        if (gotItTextView != null) {
            gotItTextView.setOnTouchListener(rowTouchListener);
            // This listener is set once per view; the instrument it acts on comes from the tag
            // that each bind refreshes.
            gotItTextView.setOnClickListener(new GotItClickListener(this));
        }
    }

}
