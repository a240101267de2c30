/*
 * RecyclerView adapter for the avatar carousel in which each item is an avatar name string.
 * Binding hands that name, with the current trading session, to the shared avatar loader.
 */
package com.zenredor.sirix.social.avatarcarousel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.avatar.AvatarImageLoader;
import com.zenredor.sirix.social.avatar.AvatarImageLoaderImpl;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.carousel.CarouselView;
import com.zenredor.sirix.widgets.carousel.RecyclerViewAdapterExt;

public class AvatarCarouselAdapter extends RecyclerViewAdapterExt<String, View> {

    private AvatarImageLoader mAvatarManager;
    private Context mContext;

    public AvatarCarouselAdapter(Context context) {
        mContext = context;
        // Gets the shared loader, whose placeholder comes from whichever caller created it first.
        mAvatarManager = AvatarImageLoaderImpl.getInstance(UiHelper.getSocialAvatarBackground(context));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateLayout(parent, viewType);
        // The parent is cast to CarouselView, so this adapter must only be attached to a
        // CarouselView.
        RecyclerView.ViewHolder holder = new AvatarCarouselAdapter.ViewHolder(view, (CarouselView) parent);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String avatar = getItem(position);
        AvatarCarouselAdapter.ViewHolder viewHolder = (AvatarCarouselAdapter.ViewHolder) holder;
        if (viewHolder.icon != null) {
            // The session is read on every bind, so server-hosted avatars use whichever session is
            // current at that moment.
            mAvatarManager.loadAvatar(viewHolder.icon, mContext, avatar, UiHelper.getCurrentSession());
            // Tags the image view with the bound name once its load has started.
            viewHolder.icon.setTag(avatar);
        }
    }

    public static class ViewHolder extends CarouselView.ViewHolder {
        final ImageView icon;

        public ViewHolder(View itemView, CarouselView carouselView) {
            super(itemView, carouselView);
            icon = (ImageView) itemView.findViewById(R.id.avatar);
        }
    }
}
