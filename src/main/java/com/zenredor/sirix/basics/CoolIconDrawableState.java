package com.zenredor.sirix.basics;

import android.graphics.drawable.Drawable;

/**
 * Constant state that creates copies of a CoolIconDrawable from its saved state.
 */
class CoolIconDrawableState extends Drawable.ConstantState {
    
    final CoolIconDrawable drawable;

    CoolIconDrawableState(CoolIconDrawable coolIconDrawable) {
        drawable = coolIconDrawable;
    }

    /**
     * The changing configurations for this drawable, or 0 if none.
     */
    @Override
    public int getChangingConfigurations() {
        // Zero: no configuration changes are declared.
        return 0;
    }

    /**
     * Create a new drawable restored from the saved state of the wrapped drawable.
     */
    @Override
    public Drawable newDrawable() {
        CoolIconDrawable ret = new CoolIconDrawable();
        // Each copy starts from a snapshot taken now, so later changes to the wrapped drawable are
        // not shared.
        ret.onRestoreInstanceState(drawable.onSaveInstanceState());
        return ret;
    }
}
