/*
 * Turns a tapped row of the country list into a Country and hands it to the list fragment's
 * country listener.
 */
package com.zenredor.sirix.selfregistration;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.zenredor.sirix.model.backend.rawdata.Country;
import com.zenredor.sirix.model.content.ContentFacade;

class CountryItemClickListener implements AdapterView.OnItemClickListener{
	final ChooseCountryListFragment fragment;

	CountryItemClickListener(ChooseCountryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter item is a cursor positioned at the tapped row, from which the countries
		// content facade reads the name, area code and dial code.
		Cursor countryCursor = (Cursor) fragment.mAdapter.getItem(position);
		String countryName = ContentFacade.getCountriesContentFacade().getCountryName(countryCursor);
		String areaCode = ContentFacade.getCountriesContentFacade().getPhoneAreaCode(countryCursor);
		String telephoneCode = ContentFacade.getCountriesContentFacade().getPhoneCountryCode(countryCursor);
		Country country = new Country(countryName, areaCode, telephoneCode);
		// With no listener set, the built Country is simply dropped.
		if (fragment.mCountryListener != null) {
			fragment.mCountryListener.onCountryChosen(country);
		}
	}
}
