/*
 * Plain holder for the card's views, filled by BaseTutorial.createView from the inflated layout
 * and handed to fillViews.
 */
package com.zenredor.sirix.tutorial;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenredor.sirix.widgets.tutorial.TextWithIconView;

public class TutorialViews {
	public ImageView icon;
	public TextView header;
	public TextWithIconView text;
	public TextWithIconView newlineText;
	public Button nextButton;
	public Button skipButton;
}
