/*
 * A radio button that sets its label and the community tab it stands for from XML attributes,
 * choosing the left-to-right or right-to-left attribute by the app's layout direction. Each
 * constructor runs init, which reads the attributes once; getCommunityTabType later returns the
 * field matching the direction at call time.
 */
package com.zenredor.sirix.social.fullprofile.pages.community.tabs.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.zenredor.sirix.social.fullprofile.FullProfileUtils;
import com.zenredor.sirix.social.fullprofile.LayoutDirection;
import com.zenredor.sirix.social.fullprofile.pages.community.CommunityTabType;
import com.zenredor.sirix.widgets.StyleableRes;

public class SwitchCommunityRadioButton extends RadioButton implements CommunityTabTyped {

    private CommunityTabType mLtrType;
    /**
     * Only the field for the direction seen at inflation is set; the other stays null, as do both
     * when no attributes were given.
     */
    private CommunityTabType mRtlType;

    public SwitchCommunityRadioButton(Context context) {
        super(context);
        init(context, null);
    }

    public SwitchCommunityRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public SwitchCommunityRadioButton(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet,
                    StyleableRes.CommunityRadioButton, 0, 0);
            try {
                // index 0 holds the left-to-right attribute, index 1 the right-to-left one
                if (isLTR()) {
                    setText(a.getString(0));
                    // getResourceId yields 0 when the attribute is missing, and that 0 is passed
                    // on to fromStringResId.
                    mLtrType = CommunityTabType.fromStringResId(a.getResourceId(0, 0));
                } else {
                    setText(a.getString(1));
                    mRtlType = CommunityTabType.fromStringResId(a.getResourceId(1, 0));
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if reading it fails.
                a.recycle();
            }
        }
    }

    private boolean isLTR() {
        LayoutDirection direction = FullProfileUtils.getLayoutDirection();
        return direction == LayoutDirection.LTR;
    }

    @Override
    public CommunityTabType getCommunityTabType() {
        return isLTR() ? mLtrType : mRtlType;
    }
}
