/*
 * Sets a chooser's selection when run, using the position captured at construction.
 */
package com.zenredor.sirix.view;

class SetSelectionTask implements Runnable {
  final HorizontalChooser chooser;
  final int position;
  SetSelectionTask(HorizontalChooser chooser, int position) {
    this.chooser = chooser;
    this.position = position;
  }

  @Override
  public void run() {
    chooser.setSelection(position);
  }
}
