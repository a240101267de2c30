/*
 * Carousel adapter that shows one string per item in the TextView with id android.R.id.text1 of an
 * inflated layout. Its holders register with the carousel for click forwarding, so the parent
 * passed in must be a CarouselView.
 */
package com.zenredor.sirix.widgets.carousel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextCarouselAdapter extends RecyclerViewAdapterExt<String, View>
{

  public static final Parcelable.Creator<TextCarouselAdapter> CREATOR = new TextCarouselAdapterCreator();

  public TextCarouselAdapter()
  {
    super();
  }

  public TextCarouselAdapter(Parcel source)
  {
    super(source);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View itemView = inflateLayout(parent, viewType);

    return new ViewHolder(itemView, (CarouselView) parent);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    if (holder != null)
    {
      ViewHolder vh = (ViewHolder) holder;
      String item = getItem(position);

      vh.name.setText(item);
    }
  }

  public static class ViewHolder extends CarouselView.ViewHolder
  {
    final TextView name;

    public ViewHolder(View itemView, CarouselView parent)
    {
      super(itemView, parent);

      // Looked up once per holder and reused on every bind. A layout without that id leaves name
      // null.
      name = (TextView) itemView.findViewById(android.R.id.text1);
    }
  }
}
