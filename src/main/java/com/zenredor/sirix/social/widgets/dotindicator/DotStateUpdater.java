package com.zenredor.sirix.social.widgets.dotindicator;

/** Applies selected and unselected paints to the dots. */
interface DotStateUpdater {

	void update();

}
