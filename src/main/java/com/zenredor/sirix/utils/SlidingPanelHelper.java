/*
 * Reports whether the activity's sliding-up panel is neither expanded nor being dragged, trying
 * three known layout ids in turn.
 */
package com.zenredor.sirix.utils;

import android.app.Activity;

import com.hxfx.mobile.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

public class SlidingPanelHelper {

	public static boolean isPanelNotExpanded(final Activity activity) {
		// The first id that resolves wins; later ids are tried only when earlier ones find no
		// view.
		SlidingUpPanelLayout panel = (SlidingUpPanelLayout) activity
				.findViewById(R.id.hl_sliding_up_panel);
		if (panel == null) {
			panel = (SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout_1);
		}
		if (panel == null) {
			panel = (SlidingUpPanelLayout) activity
					.findViewById(R.id.two_side_moving_panels_sliding_up_panel);
		}
		if (panel != null) {
			if (panel.getPanelState() == PanelState.EXPANDED) {
				return false;
			}
			PanelState state = panel.getPanelState();
			if(state == PanelState.EXPANDED || state == PanelState.DRAGGING) {
				return false;
			}
		}
		// With no panel found under any id, the panel counts as not expanded.
		return true;
	}
}
