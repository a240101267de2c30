/*
 * Adapts a Brand into the registration status the flow queries: demo follows the brand's CRM flag,
 * lead its web-registration flag, and the URL its current WEB_REG option. A null brand disables
 * both and gives a null URL.
 */
package com.zenredor.sirix.selfregistration.flow;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.selfregistration.session.CrmStatusHolder;

public class EnvironmentRegistrationStatus implements CrmStatusHolder {

    private Brand environment;


    public EnvironmentRegistrationStatus(Brand environment) {
        this.environment = environment;
    }


    @Override
    public boolean isDemoEnabled() {
        return environment != null && environment.hasCrm();
    }

    @Override
    public boolean isLeadEnabled() {
        return environment != null && environment.hasWebReg();
    }

    @Override
    public String getWebRegistrationUrl() {
        return environment != null ? environment.getCurrentOption(BrandFeature.WEB_REG) : null;
    }
}
