package com.zenredor.sirix.social.join.regulated;

/**
 * @brief Interface to listen when a fragment is filled out
 *
 */
public interface FragmentFilledOutListener {
	/**
	 * Called by a fragment once the answers it needs have been given.
	 */
	public void onFragmentFilledOut();
}
