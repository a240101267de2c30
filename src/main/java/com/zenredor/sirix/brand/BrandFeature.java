/*
 * Names the five per-brand URL kinds; their ordinals index Brand's option cycles.
 */
package com.zenredor.sirix.brand;

public enum  BrandFeature {
    TRADING,
    SOCIAL,
    CRM,
    WEB_REG,
    REMOTE_BRAND;
}
