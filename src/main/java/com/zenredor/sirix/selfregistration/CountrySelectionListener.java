/*
 * Lets a host keep the chosen country and be told when one is picked.
 */
package com.zenredor.sirix.selfregistration;

import com.zenredor.sirix.model.backend.rawdata.Country;

interface CountrySelectionListener {

	Country getCountry();

	void onCountryChosen(Country country);

}
