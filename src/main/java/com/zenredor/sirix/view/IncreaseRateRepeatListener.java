/*
 * On each repeat tick, snaps the editor to its closest rate and then calls incDeltas with the
 * tick's direction.
 */
package com.zenredor.sirix.view;

import com.zenredor.sirix.utils.IncreaseStepRepeatTouchListener;

class IncreaseRateRepeatListener extends IncreaseStepRepeatTouchListener {
  final PlusMinusEditText editor;

  IncreaseRateRepeatListener(PlusMinusEditText editor) {
    super();
    this.editor = editor;
  }

  @Override
  public void onRepeat(int repeatCount, int direction) {
    editor.setClosestRate();
    // Keeps the plus button's ancestors from intercepting the touch while repeats run.
    editor.mPlusButton.getParent().requestDisallowInterceptTouchEvent(true);
    editor.incDeltas(direction);
  }
}
