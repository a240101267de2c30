/*
 * Builds the edit-profile form from the trader and avatar names in its arguments. It shows the
 * name, sets up an avatar carousel picker, and shows the leave-community control only in social
 * environments. Click listeners call back into handleLeaveCommunity and handleUpdateAvatar.
 * Outcomes reach the host activity through mCallbacks, which onAttach takes from the activity.
 */
package com.zenredor.sirix.social.editprofile;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.social.avatarcarousel.AvatarPicker;
import com.zenredor.sirix.social.avatarcarousel.DefaultAvatarPicker;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.SirixDialogFragment;
import com.zenredor.sirix.widgets.carousel.CarouselView;

import xdroid.core.BundleBuilder;

public class EditProfileFragment extends Fragment {

    public static final String TRADER_NAME = "trader_name";
    public static final String AVATAR_NAME = "avatar_name";

    /**
     * Package-private so the dialog and request callbacks can reach the host through the fragment.
     * The cast in onAttach throws ClassCastException if the activity does not implement
     * EditProfileListener.
     */
    EditProfileListener mCallbacks;
    private AvatarPicker mAvatarCarouselController;
    /**
     * Kept so handleUpdateAvatar can name the trader whose avatar changes.
     */
    private String mTraderName;

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCallbacks = (EditProfileListener) activity;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v_edit_profile, container, false);
        // The fragment must be created with an arguments bundle; without one, getArguments()
        // returns null and this line throws.
        mTraderName = getArguments().getString(TRADER_NAME);
        String avatarName = getArguments().getString(AVATAR_NAME);

        TextView nick = ((TextView) view.findViewById(R.id.trader_name));
        nick.setText(mTraderName);

        CarouselView av = (CarouselView) view.findViewById(R.id.avatar_carousel);
        // A new picker is built on each view creation and seeded with the avatar name from the
        // arguments.
        mAvatarCarouselController = new DefaultAvatarPicker();
        mAvatarCarouselController.setup(av, avatarName);

        View lv = view.findViewById(R.id.leave_community);
        if (ServiceLocator.getTradingEnvironment().getEnvironment().hasSocial()) {
            lv.setVisibility(View.VISIBLE);
            lv.setOnClickListener(new LeaveCommunityClickListener(this));
        } else {
            lv.setVisibility(View.GONE);
        }

        View up = view.findViewById(R.id.update_button);
        up.setOnClickListener(new UpdateAvatarClickListener(this));

        // Tracked on every view creation, so a recreated view records another opening.
        Analytics.getEvents().trackEditProfileFormOpened();
        return view;
    }

    final void handleLeaveCommunity() {
        // The positive button is labelled Cancel and the negative one Yes.
        // LeaveCommunityDialogCallback relies on this: positive declines, negative leaves.
        SirixDialogFragment d = (SirixDialogFragment) Fragment.instantiate(getActivity(),
                SirixDialogFragment.class.getName(), new BundleBuilder()
                        .put("title",
                                getString(R.string.are_you_sure_you_want_to_leave_the_social_community))
                        .put("message",
                                getString(R.string.by_leaving_the_community_all_actions_related_to_a_master_will_be_unlinked_you_will_need_to_manually_manage_and_close_all_transactions))
                        .put("positive.button.text", getString(R.string.cancel))
                        .put("negative.button.text", getString(R.string.yes)).get());
        d.setAlertDialogCallback(new LeaveCommunityDialogCallback(this));
        d.show(getActivity().getSupportFragmentManager(), null);
    }

    final void handleUpdateAvatar() {
        // The update request is issued and the host is told right away, so the screen closes
        // without waiting for any result.
        ContentFacade.getUsersContentFacade().updateAvatar(mTraderName,
                mAvatarCarouselController.getSelectedAvatar());
        mCallbacks.onAvatarUpdate();
    }

}
