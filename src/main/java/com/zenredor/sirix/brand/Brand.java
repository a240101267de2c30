/*
 * Builds a static registry of brands from the app configuration when the class first loads, one
 * brand for each non-null environment that has at least one non-null trading URL, and tracks which
 * brand is current by name. Each brand keeps five URL lists, one per BrandFeature, and a selected
 * position in each that callers can read and advance. Brands are found by list position, name,
 * lookup key or default flag. Display names come from string resources, with the raw name as
 * fallback.
 */
package com.zenredor.sirix.brand;

import java.util.List;

import xdroid.collections.ArrayListExt;
import xdroid.collections.Prototypes;
import xdroid.core.Global;
import xdroid.core.ObjectUtils;

public class Brand {

    /**
     * Keeps registration order: a brand's index is its position here, and getBrand,
     * getDisplayNames and every find method walk this order, so the first match wins.
     */
    private static final ArrayListExt<Brand> brands = Prototypes.newArrayList();

    /**
     * Holds only a name, not a brand; getCurrent resolves it on each call and replaces it with the
     * first brand's name when it matches none.
     */
    private static String currentName;

    static {
        // Runs once when the class loads, so the registry is filled before any static method
        // returns a brand.
        AppConfig config = BrandConfig.getConfig();
        load(config); // this may override `currentName`
    }

    /**
     * -1 marks the id as not looked up yet; after the first lookup the field holds the result,
     * including 0 for no match, so the lookup runs only once per brand.
     */
    private int resourceId = -1;
    private final int index;
    private final String name;
    private final boolean isDefault;
    /**
     * Holds one cycle per BrandFeature, indexed by the feature's ordinal, so the constructor's
     * order (trading, social, CRM, registration, mobile config) must match the enum's declaration
     * order.
     */
    private final OptionCycle[] options;
    private final String homeUrl;
    private String lookupKey;

    /**
     * Skips null environments and drops null entries from every URL array; a missing social, CRM
     * or registration array becomes an empty list. For example, trading {"a", null} with social
     * null registers one brand with one trading URL and no social URL, so hasSocial returns false.
     * The environment's isReal flag becomes the brand's default flag, and its platform id becomes
     * the lookup key.
     */
    static void load(AppConfig config) {
        EnvironmentConfig[] environments = config.getEnvs();
        if (!ObjectUtils.isEmpty(environments)) {
            for (EnvironmentConfig environment : environments) {
                if (environment != null) {
                    String[] tradingUrls = environment.getUrls();
                    String[] socialUrls = environment.getSocialUrls();
                    String[] crmUrls = environment.getCrmUrls();
                    String[] webRegUrls = environment.getRegistrationLinks();
                    // Always has one element, so the mobile-config list is empty only when the
                    // configured server URL is null.
                    String[] mobileConfigUrls = new String[]{
                            BrandConfig.mobileConfigServerUrl
                    };
    
                    if (!ObjectUtils.isEmpty(tradingUrls)) {
                        List<String> tradingUrlsList = Prototypes.newArrayList();
                        for (String url : tradingUrls) {
                            if (url != null) {
                                tradingUrlsList.add(url);
                            }
                        }
                        List<String> socialUrlsList = Prototypes.newArrayList();
                        if (socialUrls != null) {
                            for (String url : socialUrls) {
                                if (url != null) {
                                    socialUrlsList.add(url);
                                }
                            }
                        }
                        List<String> crmUrlsList = Prototypes.newArrayList();
                        if (crmUrls != null) {
                            for (String url : crmUrls) {
                                if (url != null) {
                                    crmUrlsList.add(url);
                                }
                            }
                        }
                        List<String> webRegUrlsList = Prototypes.newArrayList();
                        if (webRegUrls != null) {
                            for (String url : webRegUrls) {
                                if (url != null) {
                                    webRegUrlsList.add(url);
                                }
                            }
                        }
                        List<String> mobileConfigUrlsList = Prototypes.newArrayList();
                        if (mobileConfigUrls != null) {
                            for (String url : mobileConfigUrls) {
                                if (url != null) {
                                    mobileConfigUrlsList.add(url);
                                }
                            }
                        }
                        // The filtered list is still empty when all trading entries are null, and
                        // then no brand is registered for this environment.
                        if (tradingUrlsList.size() > 0) {
                            register(environment.getName(), environment.isReal(), tradingUrlsList.toArray(
                                    new String[tradingUrlsList.size()]),
                                    socialUrlsList.toArray(new String[socialUrlsList.size()]),
                                    crmUrlsList.toArray(new String[crmUrlsList.size()]),
                                    webRegUrlsList.toArray(new String[webRegUrlsList.size()]),
                                    mobileConfigUrlsList.toArray(new String[mobileConfigUrlsList.size()]),
                                    environment.getWebtraderDomainName(), environment.getPlatformId());
                        }
                    }
                }
            }
        }
        // A configured default name is stored even if no brand has it; getCurrent then falls back
        // to the first brand. Without a default, the first registered brand becomes current, and
        // with no brands the name stays unchanged.
        if (config.getDefaultEnv() != null) {
            setCurrentName(config.getDefaultEnv());
        } else if (count() > 0) {
            setCurrentName(getBrand(0).getName());
        }
    }

    public static int count() {
        return brands.size();
    }

    public static Brand getBrand(int position) {
        return brands.get(position);
    }

    /**
     * Returns the first brand, in registration order, whose default flag equals the argument, or
     * null if none matches.
     */
    public static Brand findDefault(Boolean isDefault) {
        for (Brand brand : brands) {
            if (brand.isDefault() == isDefault) {
                return brand;
            }
        }
        return null;
    }

    /**
     * With reverse true, the names run from the last registered brand to the first; each name
     * comes from getDisplayName.
     */
    public static ArrayListExt<String> getDisplayNames(boolean reverse) {
        ArrayListExt<String> result = Prototypes.newArrayList();
        if (reverse) {
            for (int i = brands.size() - 1; i >= 0; --i) {
                result.add(brands.get(i).getDisplayName());
            }
        } else {
            for (Brand brand : brands) {
                result.add(brand.getDisplayName());
            }
        }
       return result;
    }

    static void setCurrentName(String name) {
        currentName = name;
    }

    /**
     * The new brand's index is the list size before the add, so it equals the brand's position in
     * the list.
     */
    static void register(String name, boolean isDefault, String[] urls, String[] socialURLs,
            String[] crmURLs, String[] regURLs, String[] mobileURLs, String homeUrl, String lookupKey) {
        brands.add(new Brand(brands.size(), name, isDefault, urls, socialURLs, crmURLs, regURLs,
                mobileURLs, homeUrl, lookupKey));
    }

    /**
     * Needs at least one registered brand when the stored name matches none, because the fallback
     * reads position 0. The fallback also stores that brand's name, so later calls find it by name
     * directly.
     */
    public static Brand getCurrent() {
        Brand brand = findByName(currentName);
        if (brand == null) {
            // fall back to the first registered brand
            brand = brands.get(0);
            currentName = brand.getName();
        }
        return brand;
    }

    public static Brand findByName(String name) {
        for (Brand brand : brands) {
            if (brand.getName().equals(name)) {
                return brand;
            }
        }
        return null;
    }
    
    /**
     * Returns the name of the brand registered with the given lookup key.
     * 
     * @param key the lookup key of a brand
     * @return the brand name, or null if no brand has this key
     */
    public static String findByLookupKey(String key) {
        for (Brand brand : brands) {
            if (brand.lookupKey != null && brand.lookupKey.equals(key)) {
                return brand.name;
            }
        }
        return null;
    }

    private Brand(int index, String name, boolean isDefault, String[] urls,
                  String[] socialUrls, String[] crmUrls, String[] registrationLinks, String[] mobileConfigUrls,
                  String homeUrl, String lookupKey) {
        this.index = index;
        this.name = name;
        this.isDefault = isDefault;
        this.options = new OptionCycle[]{
                new OptionCycle(urls),
                new OptionCycle(socialUrls),
                new OptionCycle(crmUrls),
                new OptionCycle(registrationLinks),
                new OptionCycle(mobileConfigUrls)
        };
        this.homeUrl = homeUrl;
        this.lookupKey = lookupKey;
    }

    /**
     * Looks up a string resource named brand_env_ plus the brand name in the app's package; for a
     * brand named demo that is brand_env_demo. Resources.getIdentifier returns 0 when no such
     * resource exists.
     */
    private int resolveStringId() {
        if (resourceId == -1) {
            resourceId = Global.getResources().getIdentifier("brand_env_" + name, "string",
                    Global.getContext().getPackageName());
        }

        return resourceId;
    }

    public int getOptionCount(BrandFeature features) {
        // The feature's ordinal selects the cycle: CRM has ordinal 2 and reads the third cycle,
        // which holds the CRM URLs.
        return options[features.ordinal()].values.length;
    }

    /**
     * Returns null when the feature has no values, because selected starts at 0 and 0 is not less
     * than a length of 0.
     */
    public String getCurrentOption(BrandFeature features) {
        OptionCycle cycle = options[features.ordinal()];
        int current = cycle.selected;
        if (cycle.values.length > current) {
            return cycle.values[cycle.selected];
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    public void cycleOption(BrandFeature feature) {
        // Advances the selection and wraps to the start: with three options and selected 2, (2 +
        // 1) % 3 gives 0.
        options[feature.ordinal()].selected = (options[feature.ordinal()].selected + 1) % getOptionCount(feature);
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Falls back to the raw name when resolveStringId found no resource and returned 0.
     */
    public String getDisplayName() {
        if (resolveStringId() != 0) {
            return Global.getResources().getString(resolveStringId());
        }

        return name;
    }

    public boolean hasSocial() {
        return getOptionCount(BrandFeature.SOCIAL) > 0;
    }

    public boolean hasCrm() {
        return getOptionCount(BrandFeature.CRM) > 0;
    }

    public boolean hasWebReg() {
        return getOptionCount(BrandFeature.WEB_REG) > 0;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

}
