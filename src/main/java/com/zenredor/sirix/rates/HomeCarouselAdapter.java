/*
 * Supplies a RecyclerView with zero items. Under RecyclerView's contract it is therefore never
 * asked to create or bind holders, and a list using it stays empty.
 */
package com.zenredor.sirix.rates;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenredor.sirix.widgets.carousel.CarouselView;

public class HomeCarouselAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Passes the item view and its owning carousel straight to CarouselView.ViewHolder without
     * adding any fields.
     */
    public static class ViewHolder extends CarouselView.ViewHolder {

        public ViewHolder(View view, CarouselView carouselView) {
            super(view, carouselView);
        }
    }
}
