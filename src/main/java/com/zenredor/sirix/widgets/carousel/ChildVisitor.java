/*
 * Receives each child visited by a centering scan, together with its distance.
 */
package com.zenredor.sirix.widgets.carousel;

import android.view.View;

interface ChildVisitor
{
  public void visitChild(View childView, float distance);
}
