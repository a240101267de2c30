/*
 * Circle dot that keeps its center, takes its radius from the size's width and its offset from its
 * height, and draws nothing until a paint has been set.
 */
package com.zenredor.sirix.social.widgets.dotindicator;

import android.graphics.Canvas;
import android.graphics.Paint;

class DotDrawable {

	DotSize size;
	float radius;
	float offset;
	float centerX;
	float centerY;
	Paint paint;

	public DotDrawable(DotSize size, float centerX, float centerY) {
		this.size = size;
		this.radius = size.width;
		this.offset = size.height;

		this.centerX = centerX;
		this.centerY = centerY;
	}

	void draw(Canvas canvas) {
		if (paint != null)
			canvas.drawCircle(centerX, centerY, radius, paint);
	}

	void setPaint(Paint paint) {
		this.paint = paint;
	}

}
