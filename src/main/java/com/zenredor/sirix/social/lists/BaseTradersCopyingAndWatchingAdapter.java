/*
 * Base RecyclerView adapter that shows CopierInfo entries as brief trader cards with a nickname, a
 * copier count and an avatar. Each bound row carries its CopierInfo as the root view tag and gets
 * the one click listener created at construction. Subclasses decide what a click does through
 * onItemClicked. setFriendsData swaps the whole list and does not notify the view, so callers must
 * notify the adapter themselves for rows to redraw.
 */
package com.zenredor.sirix.social.lists;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.avatar.AvatarImageLoader;
import com.zenredor.sirix.social.avatar.AvatarImageLoaderImpl;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.v2.model.CopierInfo;

import java.util.ArrayList;

public abstract class BaseTradersCopyingAndWatchingAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 0 before any data is set.
     */
    protected ArrayList<CopierInfo> mMastersData;
    protected Context mContext;
    /**
     * Created once at construction and attached to every bound row's root view in
     * onBindViewHolder.
     */
    protected View.OnClickListener mOnClickListener = new ItemClickListener(this);

    protected AvatarImageLoader mAvatarManager;

    public BaseTradersCopyingAndWatchingAdapter(Context context) {
        mContext = context;
        mMastersData = new ArrayList<>();
        // The avatar loader is obtained once, using the social avatar background for this context.
        mAvatarManager = AvatarImageLoaderImpl.getInstance(UiHelper.getSocialAvatarBackground(mContext));
    }

    @Override
    public int getItemCount() {
        return mMastersData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The entry is stored as the tag on each bind, so a recycled row always refers to the
        // entry it currently shows, not the one it was first created for.
        viewHolder.mRootView.setTag(mMastersData.get(position));
        viewHolder.mRootView.setOnClickListener(mOnClickListener);
        viewHolder.mNickname.setText(mMastersData.get(position).nickname);
        // The count is turned into text first, because passing an int to setText would treat it as
        // a string resource id.
        viewHolder.mCopiersCount.setText(String.valueOf(mMastersData.get(position).copiersCount));

        Context context = viewHolder.mAvatar.getContext();
        // Uses the ImageView's own context and the current session for the avatar request.
        mAvatarManager.loadAvatar(viewHolder.mAvatar, context, mMastersData.get(position).avatar, UiHelper.getCurrentSession());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same brief master card layout. attachToRoot is false because
        // RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.v_social_card_master_brief, parent, false));
    }

    public void setFriendsData(ArrayList<CopierInfo> data) {
        // Keeps the caller's list object itself, so later changes to that list show up at the next
        // bind.
        mMastersData = data;
    }

    /**
     * Hook for subclasses; receives the row position and its entry.
     */
    protected abstract void onItemClicked(int position, CopierInfo copierInfo);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mRootView;
        public final TextView mNickname;
        public final TextView mCopiersCount;
        public final Button mActionButton;
        public final ImageView mAvatar;
        public final Button mWatchButton;

        /**
         * Looks up the card's subviews by id once per created row, so binds don't search the view
         * tree again.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            mNickname = (TextView) mRootView.findViewById(R.id.username);
            mCopiersCount = (TextView) mRootView.findViewById(R.id.copiers);
            mActionButton = (Button) mRootView.findViewById(R.id.action_button);
            mAvatar = (ImageView) mRootView.findViewById(R.id.avatar);
            mWatchButton = (Button) mRootView.findViewById(R.id.watch_button);
        }
    }
}
