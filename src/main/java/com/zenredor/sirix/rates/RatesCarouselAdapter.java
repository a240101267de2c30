/*
 * Binds InstrumentRate items to carousel cards. An InstrumentRateItem entry renders as a favorites
 * tile with a star icon, blank stale-coloured bid and ask, and no arrow. Any other item shows its
 * name, bid and ask with a text style chosen by digit count, an instrument icon, and a trend
 * arrow. The Parcel constructor and CREATOR let the adapter be rebuilt from a Parcel.
 */
package com.zenredor.sirix.rates;

import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.shamanland.fonticon.FontIconView;
import com.zenredor.sirix.model.backend.domain.Changes;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.utils.UpperDigitsSettings;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.RateTextView;
import com.zenredor.sirix.widgets.carousel.CarouselView;
import com.zenredor.sirix.widgets.carousel.RecyclerViewAdapterExt;

import xdroid.core.Global;

public class RatesCarouselAdapter extends RecyclerViewAdapterExt<InstrumentRate, View> {

    public static final Parcelable.Creator<RatesCarouselAdapter> CREATOR = new RatesCarouselAdapterCreator();

    public RatesCarouselAdapter() {
        super();
    }

    public RatesCarouselAdapter(Parcel in) {
        super(in);
    }

    // Number of digits in the formatted rate, or -1 when there is no rate.
    private static int getRateLength(String rate) {
        // For example, "1.23456" becomes "123456", length 6, and "12,345.67" becomes "1234567",
        // length 7. A null rate yields -1, which stays below 7 and so gets the regular style.
        String correctedRate = null;
        if (rate != null) {
            correctedRate = rate.replaceAll("\\D", "");
        }
        return correctedRate != null ? correctedRate.length() : -1;
    }

    // Rates with seven or more digits use their own text appearance.
    private static void setRateTextViewStyle(RateTextView rateTextView, int length, int style) {
        int attrId;
        if (length >= 7) {
            attrId = R.attr.ratesCarouselTextViewStyleSevenDigit;
        } else {
            attrId = R.attr.ratesCarouselTextViewStyle;
        }
        // The attribute is resolved from the style passed in (callers pass AppTheme), not from the
        // current theme. Its first entry is the text appearance resource id, with -1 when the
        // attribute is unset.
        TypedArray typedArray = Global.getContext().obtainStyledAttributes(style, new int[]{attrId});
        int id = typedArray.getResourceId(0, -1);
        rateTextView.setTextAppearance(Global.getContext(), id);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InstrumentRate item = getItem(position);
        // The cast holds only for holders made by this adapter's onCreateViewHolder.
        RatesCarouselAdapter.ViewHolder viewHolder = (RatesCarouselAdapter.ViewHolder) holder;
        // Holders are recycled, so every view of the favorites tile is reset explicitly, including
        // hiding an arrow a rate card may have shown.
        if (item instanceof InstrumentRateItem) {
            if (viewHolder.name != null) {
                viewHolder.name.setText(R.string.my_favorites);
            }
            if (viewHolder.bid != null) {
                viewHolder.bid.useColorStale();
                viewHolder.bid.setText(null);
            }
            if (viewHolder.ask != null) {
                viewHolder.ask.useColorStale();
                viewHolder.ask.setText(null);
            }
            if (viewHolder.icon != null) {
                viewHolder.icon.setImageDrawable(UiHelper.createCarouselIcon(holder.itemView.getContext(), R.xml.ic_carousel_star));
                viewHolder.icon.setTag(null);
            }
            if (viewHolder.arrow != null) {
                viewHolder.arrow.setVisibility(View.GONE);
            }
        } else {
            boolean isFullTrade = item.isFullTrade();

            if (viewHolder.name != null) {
                viewHolder.name.setText(item.getName());
            }

            // The digit settings are looked up once by instrument name and shared by the bid and
            // ask views.
            UpperDigitsSettings upperDigitsSettings = ServiceLocator.getDataFormatter().getRatesFormatter()
                    .getInstrumentUpperDigitsSettings(item.getName());

            if (viewHolder.bid != null) {
                // The text appearance is applied before the rate is set, because applying it
                // afterwards could overwrite colours set by setRateWithIcon.
                setRateTextViewStyle(viewHolder.bid, getRateLength(item.getBidFormatted()), R.style.AppTheme);
                UiHelper.setRateWithIcon(viewHolder.bid, item.getBidFormatted(), item.getBidChanges(),
                        isFullTrade, upperDigitsSettings, item.isUpdated());
            }
            if (viewHolder.ask != null) {
                setRateTextViewStyle(viewHolder.ask, getRateLength(item.getAskFormatted()), R.style.AppTheme);
                UiHelper.setRateWithIcon(viewHolder.ask, item.getAskFormatted(), item.getAskChanges(),
                        isFullTrade, upperDigitsSettings, item.isUpdated());
            }

            if (viewHolder.icon != null) {
                UiHelper.setCarouselImage(item.getName(), viewHolder.icon);
            }

            if (viewHolder.arrow != null) {
                // Example: on a full-trade item with a bid, CHANGES_NONE and isUpdated true, the
                // arrow shows pointing up, since only CHANGES_DOWN selects the down arrow. Without
                // a bid, or with no change and no update, the arrow is hidden.
                if (isFullTrade && item.getBidFormatted() != null
                        && (item.getBidChanges() != Changes.CHANGES_NONE || item.isUpdated())) {
                    viewHolder.arrow.setVisibility(View.VISIBLE);
                    UiHelper.setArrowIcon(viewHolder.arrow, item.getBidChanges() != Changes.CHANGES_DOWN, R.dimen.action_icon_big_padding);
                } else {
                    viewHolder.arrow.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateLayout(parent, viewType);
        // The parent is cast to CarouselView, so this adapter must only be attached to a
        // CarouselView, or a ClassCastException follows.
        return new RatesCarouselAdapter.ViewHolder(itemView, (CarouselView) parent);
    }

    public static class ViewHolder extends CarouselView.ViewHolder {

        final TextView name;
        final RateTextView bid;
        final RateTextView ask;
        final ImageView icon;
        final FontIconView arrow;
        private final View view;

        /**
         * Child views are looked up once per holder. Any of them is null when the inflated layout
         * for the view type lacks that id, which is why binding null-checks each one.
         */
        public ViewHolder(View itemView, CarouselView carouselView) {
            super(itemView, carouselView);
            view = itemView;
            name = (TextView) itemView.findViewById(R.id.name);
            bid = (RateTextView) itemView.findViewById(R.id.bid);
            ask = (RateTextView) itemView.findViewById(R.id.ask);
            icon = (ImageView) itemView.findViewById(android.R.id.icon);
            arrow = (FontIconView) itemView.findViewById(R.id.arrow);
        }
    }
}
