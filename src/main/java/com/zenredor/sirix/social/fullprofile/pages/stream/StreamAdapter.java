/*
 * Binds a list of TradeRecord objects to list rows. Each row shows an instrument icon and a
 * one-line description built from the event status, instrument name, direction or pending order
 * type, and a rate. Earning and copier labels are shown only for closed positions whose rounded
 * profit is positive. Status, direction and pending type are integer fields on the record, mapped
 * through the order enums by position. Rows are recycled with a StreamItemHolder kept in the view
 * tag, so child views are looked up only once per inflated row.
 */
package com.zenredor.sirix.social.fullprofile.pages.stream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.fullprofile.pages.stream.order.EventStatus;
import com.zenredor.sirix.social.fullprofile.pages.stream.order.PendingOrderType2;
import com.zenredor.sirix.social.fullprofile.pages.stream.order.TradeDirection;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.v2.model.TradeRecord;

import java.util.List;

public class StreamAdapter extends BaseAdapter {

    /**
     * Kept as the caller passed it, so the adapter reads the caller's list directly rather than a
     * copy.
     */
    final private List<TradeRecord> mTradeEvents;

    private Context mContext;

    public StreamAdapter(Context context, List<TradeRecord> tradeEvents) {
        mContext = context;
        mTradeEvents = tradeEvents;
    }

    @Override
    public int getCount() {
        return mTradeEvents.size();
    }

    @Override
    public TradeRecord getItem(int i) {
        return mTradeEvents.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order and are not tied to a
        // particular record.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Only newly inflated rows get a holder here; a recycled convertView already carries one
        // in its tag, which is read back below.
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; the parent is passed
            // only so the row's layout params are resolved.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.v_full_profile_stream_list_item, viewGroup, false);

            final StreamItemHolder holder = new StreamItemHolder();
            holder

                    .icon = (ImageView) convertView.findViewById(R.id.instrument_icon);
            holder.firstLine = (TextView) convertView.findViewById(R.id.first_line);
            holder.earning = (TextView) convertView.findViewById(R.id.earning);
            holder.copiersNumber = (TextView) convertView.findViewById(R.id.copiers_number);
            convertView.setTag(holder);
        }

        final StreamItemHolder holder = (StreamItemHolder) convertView.getTag();
        final TradeRecord trade = this.getItem(i);

        String earning;
        String copiers;

        // fromIndex indexes values() directly, so trade type 0 is OPEN, 1 is CLOSE and 2 is
        // PENDING, and any other value throws ArrayIndexOutOfBoundsException.
        EventStatus status = EventStatus.fromIndex(trade.getTradeType());
        TradeDirection direction;
        PendingOrderType2 pending;

        StringBuilder b = new StringBuilder();
        b.append(status.getLabel(mContext));

        String instrument = trade.getInstrumentName();

        b.append(" ").append(instrument);
        UiHelper.setCarouselImage(instrument, holder.icon);
        // Each branch sets the label visibility explicitly, because a recycled row keeps whatever
        // visibility the previous record left on it.
        switch (status) {
            case OPEN:
                direction = TradeDirection.fromIndex(trade.getTradeActionType());
                b.append(" ").append(direction.getLabel(mContext));
                b.append(" ").append(mContext.getString(R.string.position_at_rate, trade.getOpenPrice()));
                earning = "";
                copiers = "";
                holder.earning.setVisibility(View.INVISIBLE);
                holder.copiersNumber.setVisibility(View.INVISIBLE);
                break;
            case CLOSE:
                direction = TradeDirection.fromIndex(trade.getTradeActionType());
                b.append(" ").append(direction.getLabel(mContext));
                b.append(" ").append(mContext.getString(R.string.position_at_rate, trade.getClosePrice()));
                earning = String.valueOf(trade.getProfitLoss());
                // The profit string is parsed back, multiplied by 10000, rounded, then divided by
                // 100.0, giving a percentage with two decimals; e.g. 0.12345 gives 1234.5, rounds
                // to 1235, and becomes 12.35. A profit of 0.00004 gives 0.4, rounds to 0, and so
                // falls to the hidden branch.
                double earnings = Math.round(Double.valueOf(earning) * 10000) / 100.0;
                if (earnings > 0) {
                    holder.earning.setVisibility(View.VISIBLE);
                    // formatPercent receives the raw profit string; the rounded value only decides
                    // whether the labels show.
                    earning = UiHelper.formatPercent(earning, true);
                    earning = mContext.getString(R.string.earning_rate, earning);
                    holder.copiersNumber.setVisibility(View.VISIBLE);
                    copiers = mContext.getString(R.string.num_copiers, String.valueOf(trade.getNumberOfCopiedPositions()));
                } else {
                    copiers = "";
                    holder.earning.setVisibility(View.INVISIBLE);
                    holder.copiersNumber.setVisibility(View.INVISIBLE);

                }

                break;
            case PENDING:
                pending = PendingOrderType2.fromIndex(trade.getPendingType());
                b.append(" ").append(pending.getLabel(mContext));
                b.append(" ").append(mContext.getString(R.string.position_at_rate, trade.getPrice()));
                earning = "";
                copiers = "";
                holder.earning.setVisibility(View.INVISIBLE);
                holder.copiersNumber.setVisibility(View.INVISIBLE);
                break;
            // Not reached by the three current constants; it clears both texts but leaves
            // visibility as the recycled row had it.
            default:
                earning = "";
                copiers = "";
        }
        // The texts are set after the switch so that every branch, including default, overwrites
        // the recycled row's old values.
        holder.firstLine.setText(b.toString());

        holder.earning.setText(earning);
        holder.copiersNumber.setText(copiers);
        return convertView;
    }
}
