package com.zenredor.sirix.widgets.community;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenredor.sirix.model.backend.rawdata.social.community.FriendDetails;
import com.zenredor.sirix.social.avatar.AvatarImageLoader;
import com.zenredor.sirix.social.avatar.AvatarImageLoaderImpl;

import java.util.List;

/**
 * Adapter over a FriendDetails list built from a Cursor by subclasses; the most recently appended
 * range is tracked for paging.
 */
public abstract class CommunityRecyclerViewAdapter extends RecyclerView.Adapter {

    private List<FriendDetails> mDataSet;
    private View.OnClickListener mOnClickListener;
    private AvatarImageLoader mAvatarManager;
    private boolean mIsLTR;

    private int mStartRange, mEndRange;
    private boolean mIsPaginationEnabled;


    public CommunityRecyclerViewAdapter(Cursor data, boolean isLTR,
                                        View.OnClickListener onclickListener, Drawable avatar,
                                        boolean paginationEnabled) {
        this.mOnClickListener = onclickListener;
        // Calls the abstract getDataSetFromCursor from the constructor, so a subclass
        // implementation runs before the subclass's own fields are initialized.
        this.mDataSet = getDataSetFromCursor(data);
        this.mAvatarManager = AvatarImageLoaderImpl.getInstance(avatar);
        this.mIsLTR  = isLTR;
        mIsPaginationEnabled = paginationEnabled;
    }

    /**
     * Creates a view holder through createPreparedViewHolder() and sets its weights
     * according to the layout direction (isLTR).
     *
     * @param parent     the parent view group
     * @param viewType   the view type
     * @return the prepared view holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder preparedViewHolder = createPreparedViewHolder(parent, viewType);
        manageWeights(preparedViewHolder, mIsLTR);
        return preparedViewHolder;
    }

    public abstract RecyclerView.ViewHolder createPreparedViewHolder(ViewGroup parent, int viewType);

    /**
     * set the weighted parameters of the viewHolder based on the directionality of
     * the language the app is using
     * @param viewHolder the view to be initialized
     * @param isLTR true if current language is left to right
     */
    public abstract void manageWeights(RecyclerView.ViewHolder viewHolder, boolean isLTR);

    /**
     * Sets the LinearLayout weight of the given view and requests a new layout.
     *
     * @param meta   view inside a LinearLayout to be set with weight; ignored when null
     * @param weight float parameter to specify weight of the view
     */
    public void setWeight(View meta, float weight) {
        if (null == meta) {
            return;
        }
        // Assumes the view sits in a LinearLayout; other layout params make this cast throw
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) meta.getLayoutParams();
        params.weight = weight;
        meta.requestLayout();
    }

    /**
     * Returns the nickname of the friend at the given position, or an empty string
     * when the position is out of range.
     *
     * @param item position in the data set
     */
    public  String getName(int item) {
        // Guards both ends, so an empty data set always yields an empty string.
        if(item < 0 || item > getDataSet().size() -1) {
            return "";
        }
        return getDataSet().get(item).getNickname();
    }

    /**
     * Unlike getName, no range check: an invalid index throws IndexOutOfBoundsException.
     */
    public String getNickname(int user) {
        return getDataSet().get(user).getNickname();
    }


    public List<FriendDetails> getDataSet() {
        return mDataSet;
    }


    public abstract List<FriendDetails> getDataSetFromCursor(Cursor data);

    public View.OnClickListener getOnClickListener() {return mOnClickListener;}

    public AvatarImageLoader getAvatarManager() { return mAvatarManager;}

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    public void setCursor(Cursor data) {
        List<FriendDetails> newSet = getDataSetFromCursor(data);
        // Without pagination the list is replaced; with it, new rows are appended after the
        // existing ones.
        if (!mIsPaginationEnabled) mDataSet.clear();
        // Start and end bound the rows just added: 10 existing plus 5 new gives start 10, end 15.
        // Without pagination start is always 0.
        mStartRange = mDataSet.size();
        for (FriendDetails item : newSet) {
            mDataSet.add(item);
        }
        mEndRange = mDataSet.size();

    }

    public int getStartRange() {
        return mStartRange;
    }

    public int getEndRange() {
        return mEndRange;
    }

    public void setEndRange(int endRange) {
        mEndRange = endRange;
    }

    public void setStartRange(int startRange) {
        mStartRange = startRange;
    }
}
