/*
 * Call-to-action for copying a trader from a demo account. The base init builds the frame and
 * click wiring, this init binds the avatar and title views, and setMasterData fills them with the
 * trader's nickname and avatar. The labels and both listeners do not depend on mCtaType.
 */
package com.zenredor.sirix.view.cta;

import android.content.Context;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.avatar.AvatarImageLoader;
import com.zenredor.sirix.social.avatar.AvatarImageLoaderImpl;
import com.zenredor.sirix.utils.UiHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class CTADemoCopyTraderView extends CTABaseView {


    private CircleImageView mAvatarImage;
    private TextView mTitle;

    public CTADemoCopyTraderView(Context context) {
        super(context);
    }

    @Override
    protected String getCtaCloseText() {
        return getContext().getString(R.string.not_now);
    }

    @Override
    protected int getCtaLayoutId() {
        return R.layout.v_cta_demo_copy_trader_layout;
    }

    @Override
    public void init(CTAType ctaType) {
        super.init(ctaType);
        mAvatarImage = (CircleImageView) findViewById(R.id.ctaDemoCopyTraderAvatarIcon);
        mTitle = (TextView) findViewById(R.id.ctaDemoCopyTraderTitleTV);
    }

    @Override
    protected String getActionButtonText() {
        return getContext().getString(R.string.create_a_real_account);
    }

    /**
     * Must follow init, which binds mTitle and mAvatarImage. The nickname is formatted into a
     * string resource, and the avatar is loaded by a loader built with the avatar background and
     * the current session.
     */
    public void setMasterData(String masterNickName, String masterAvatar){
        AvatarImageLoader imageLoader = AvatarImageLoaderImpl.getInstance(UiHelper.getSocialAvatarBackground(getContext()));
        String titleText = getContext().getString(R.string.to_copy_you_need_to_create_real_trading_account_two_lines, masterNickName);
        mTitle.setText(titleText);
        imageLoader.loadAvatar(mAvatarImage, getContext(), masterAvatar, UiHelper.getCurrentSession());
    }

    @Override
    protected void updateActionClicks() {
        mActionBtn.setOnClickListener(new DemoCopyTraderActionListener(this));
        mBottomUnderlineTV.setOnClickListener(new DemoCopyTraderCloseListener(this));
    }

}
