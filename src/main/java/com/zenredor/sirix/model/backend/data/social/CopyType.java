/*
 * Enumerates copy and follow actions. Each pairs a numeric type code with an optional string
 * resource id that yields a Mixpanel label, and constants can be looked up by their code.
 */
package com.zenredor.sirix.model.backend.data.social;

import android.content.Context;

import com.zenredor.sirix.model.R;

public enum CopyType {
	COPY_BY_FIX_LOTS(1, R.string.mp_fixed),
	COPY_BY_MARGINAL_LOCATION(2, R.string.mp_equity),
	UNCOPY(3, -1),
	FOLLOW(4, -1),
	UN_FOLLOWED(-1, -1);

	public int typeValue = -1;
    int mMixpanelStringId;

	CopyType(int typeValue, int mixpanelStringId) {
		this.typeValue = typeValue;
		this.mMixpanelStringId = mixpanelStringId;
	}

	/**
	 * Scans the constants in declaration order and returns the first whose code matches, or null
	 * when none does.
	 */
	public static CopyType getByTypeValue(int typeValue){
		for (CopyType type : values()){
			if (type.typeValue == typeValue){
				return type;
			}
		}
		return null;
	}

    public String getMixpanelString(Context context) {
        if(mMixpanelStringId!=-1) {
            return context.getResources().getString(mMixpanelStringId);
        }
        return "";
    }
}
