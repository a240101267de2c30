/*
 * Cursor used while filling items. It yields views in itemDirection order, taken either from a
 * supplied scrap list or from the recycler, and advances currentPosition each time. hasMore keeps
 * the cursor within the state's item count.
 */
package com.zenredor.sirix.widgets.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

class LayoutState
{

  boolean includeRemoved = false;

  int availableSpace;

  int currentPosition;

  boolean shouldLayout = true;

  int firstPosition = 0;

  int lastScrollDelta;

  int itemDirection;

  int scrollOffset;

  int extraSpace;

  List<RecyclerView.ViewHolder> scrapList = null;

  private View findNextScrapView()
  {
    RecyclerView.ViewHolder closest = null;
    int closestDistance = Integer.MAX_VALUE;
    for (int i = 0, size = scrapList.size(); i < size; i++)
    {
      RecyclerView.ViewHolder other = scrapList.get(i);
      boolean ignore = false;
      try
      {
        // Reads the holder's removed flag through reflection. If reflection fails for any reason,
        // the holder counts as not removed.
        ignore = (Boolean) other.getClass().getMethod("isRemoved").invoke(other);
      }
      catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e)
      {
        e.printStackTrace();
      }
      if (!includeRemoved && ignore)
      {
        continue;
      }
      // Distance along itemDirection. Holders behind the cursor give negative values and are
      // skipped.
      final int distance = (other.getLayoutPosition() - currentPosition) * itemDirection;
      if (distance < 0)
      {
        continue;
      }
      if (distance < closestDistance)
      {
        closest = other;
        closestDistance = distance;

        // An exact match cannot be beaten, so the scan stops here.
        if (distance == 0)
        {
          break;
        }
      }
    }
    if (closest != null)
    {
      // The cursor continues past the chosen holder, not from its old place. For example, cursor
      // 4, direction 1 and nearest scrap at 6 leave the cursor at 7.
      currentPosition = closest.getLayoutPosition() + itemDirection;
    }

    // Null when no scrap holder lies at or ahead of the cursor.
    return closest != null ? closest.itemView : null;
  }

  View nextView(RecyclerView.Recycler recycler)
  {
    View view;

    if (scrapList != null)
    {
      view = findNextScrapView();
    }
    else
    {
      view = recycler.getViewForPosition(currentPosition);
      currentPosition += itemDirection;
    }

    return view;
  }

  boolean hasMore(RecyclerView.State state)
  {
    return currentPosition >= 0 && currentPosition < state.getItemCount();
  }
}
