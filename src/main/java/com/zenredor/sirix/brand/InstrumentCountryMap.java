/*
 * Holds a fixed lookup table from lower-case instrument symbols to a short tag. A tag is either a
 * region code such as "us" or "de", or a commodity word such as "oil" or "gold". The static block
 * fills the map once, when the class is initialized, and getCountry only reads it. No shown code
 * adds or removes entries later. Lookups match the exact string, so a caller must pass the same
 * spelling that is stored as the key.
 */
package com.zenredor.sirix.brand;

import java.util.HashMap;

/**
 * Every member is static, so callers use getCountry directly without creating an instance.
 */
public class InstrumentCountryMap {
    /**
     * Written only inside the static block below, so its contents are fixed once class
     * initialization finishes. HashMap keeps neither insertion order nor the group headings shown
     * in the source.
     */
    private static final HashMap<String, String> symbolCountries = new HashMap<String, String>();

    /**
     * Returns the stored tag, or null for a symbol with no entry. That includes null input,
     * because HashMap accepts a null key and none is stored. Matching is sensitive to case and
     * spacing: "ngas" returns "gas", but "NGAS" and "ngas " return null. Calling this static
     * method triggers class initialization, which completes first, so the table is fully populated
     * when read.
     */
    public static String getCountry( String symbol ) {
        return symbolCountries.get( symbol );
    }

    static {
        //Commodities
        symbolCountries.put( "ngas", "gas" );

        // "cl" maps to "oil", the same tag that "hoil" gets near the end of the block. Several
        // symbols can share one tag, so a tag cannot be mapped back to a single symbol.
        symbolCountries.put( "cl", "oil" );

        symbolCountries.put( "sug", "sugar" );

        symbolCountries.put( "coffe", "coffee" );

        // The key is stored whole, so only the full string "xagusd" returns "silver". Any shorter
        // or longer form returns null.
        symbolCountries.put( "xagusd", "silver" );

        //metals
        symbolCountries.put( "xauusd", "gold" );

        // "pallad" near the end of the block maps to this same "paladium" string. A consumer that
        // compares tags must use exactly this spelling.
        symbolCountries.put( "xpdusd", "paladium" );

        symbolCountries.put( "xptusd", "platinum" );

        //indexes for US
        symbolCountries.put( "dow", "us" );

        // Index symbols and stock symbols alike get the plain tag "us". The value does not
        // distinguish instrument types, only the grouping.
        symbolCountries.put( "nsdq", "us" );

        symbolCountries.put( "sp", "us" );

        symbolCountries.put( "mcap", "us" );

        symbolCountries.put( "russ", "us" );

        // "usndx" here and "usdndx" at the end of this group are separate keys that both map to
        // "us". Every spelling a caller may pass needs its own entry, because lookups never
        // normalise the symbol.
        symbolCountries.put( "usndx", "us" );

        //US for stocks&bonds
        symbolCountries.put( "3m", "us" );

        // From here down to "usdndx", every entry maps to "us", which makes it the most common
        // value in the table. Adding a symbol to this group takes one more put with the exact
        // lower-case key.
        symbolCountries.put( "aig", "us" );

        symbolCountries.put( "alcoa", "us" );

        symbolCountries.put( "altgr", "us" );

        symbolCountries.put( "amazon", "us" );

        symbolCountries.put( "amdocs", "us" );

        symbolCountries.put( "amex", "us" );

        symbolCountries.put( "apple", "us" );

        symbolCountries.put( "atnt", "us" );

        symbolCountries.put( "baidu", "us" );

        symbolCountries.put( "boa", "us" );

        symbolCountries.put( "berkb", "us" );

        symbolCountries.put( "boeing", "us" );

        symbolCountries.put( "cater", "us" );

        symbolCountries.put( "checkp", "us" );

        symbolCountries.put( "chevron", "us" );

        symbolCountries.put( "chmo", "us" );

        symbolCountries.put( "cisco", "us" );

        symbolCountries.put( "citi", "us" );

        symbolCountries.put( "coke", "us" );

        symbolCountries.put( "dell", "us" );

        symbolCountries.put( "disney", "us" );

        symbolCountries.put( "dupont", "us" );

        symbolCountries.put( "ebay", "us" );

        symbolCountries.put( "exxm", "us" );

        symbolCountries.put( "facebook", "us" );

        symbolCountries.put( "fsolar", "us" );

        // Short keys such as "ge" and "gm" are ordinary HashMap keys. They match only the
        // identical two-letter string, never a longer symbol that starts with them.
        symbolCountries.put( "ge", "us" );

        symbolCountries.put( "gm", "us" );

        symbolCountries.put( "gs", "us" );

        symbolCountries.put( "google", "us" );

        symbolCountries.put( "groupon", "us" );

        symbolCountries.put( "hpack", "us" );

        symbolCountries.put( "hdep", "us" );

        symbolCountries.put( "honey", "us" );

        symbolCountries.put( "ibm", "us" );

        symbolCountries.put( "intel", "us" );

        symbolCountries.put( "jnj", "us" );

        symbolCountries.put( "jpm", "us" );

        symbolCountries.put( "kb", "us" );

        symbolCountries.put( "kepco", "us" );

        symbolCountries.put( "kraft", "us" );

        symbolCountries.put( "lg", "us" );

        symbolCountries.put( "marvell", "us" );

        symbolCountries.put( "mcdon", "us" );

        symbolCountries.put( "mechel", "us" );

        symbolCountries.put( "merck", "us" );

        symbolCountries.put( "mgm", "us" );

        symbolCountries.put( "msft", "us" );

        symbolCountries.put( "monsanto", "us" );

        symbolCountries.put( "morstan", "us" );

        symbolCountries.put( "noble", "us" );

        symbolCountries.put( "nokia", "us" );

        symbolCountries.put( "oracle", "us" );

        symbolCountries.put( "prgo", "us" );

        symbolCountries.put( "petch", "us" );

        symbolCountries.put( "perto", "us" );

        symbolCountries.put( "pfizer", "us" );

        symbolCountries.put( "posco", "us" );

        symbolCountries.put( "pot", "us" );

        symbolCountries.put( "pg", "us" );

        symbolCountries.put( "sandisk", "us" );

        symbolCountries.put( "shinhan", "us" );

        symbolCountries.put( "sk", "us" );

        symbolCountries.put( "sony", "us" );

        symbolCountries.put( "teva", "us" );

        symbolCountries.put( "tlsystm", "us" );

        symbolCountries.put( "toyota", "us" );

        symbolCountries.put( "ubs", "us" );

        symbolCountries.put( "ussteel", "us" );

        symbolCountries.put( "utx", "us" );

        symbolCountries.put( "verizon", "us" );

        symbolCountries.put( "vimpel", "us" );

        symbolCountries.put( "wmart", "us" );

        symbolCountries.put( "wfargo", "us" );

        symbolCountries.put( "yahoo", "us" );

        symbolCountries.put( "yandex", "us" );

        symbolCountries.put( "zynga", "us" );

        symbolCountries.put( "vix", "us" );

        // If a put ever reused a key, it would replace the earlier value, and the last put in the
        // block would decide the tag. Each key in this block appears only once.
        symbolCountries.put( "manchester", "us" );

        symbolCountries.put( "petro", "us" );

        symbolCountries.put( "bbry", "us" );

        symbolCountries.put( "tvix", "us" );

        symbolCountries.put( "usdndx", "us" );

        //FR
        symbolCountries.put( "bnpeu", "fr" );

        // Entries under the FR heading map to "fr". Moving a line between groups changes nothing
        // at runtime; only the tag string matters.
        symbolCountries.put( "cac", "fr" );

        symbolCountries.put( "cap", "fr" );

        symbolCountries.put( "carref", "fr" );

        symbolCountries.put( "agric", "fr" );

        symbolCountries.put( "edf", "fr" );

        symbolCountries.put( "frtele", "fr" );

        symbolCountries.put( "gsz", "fr" );

        symbolCountries.put( "mchlin", "fr" );

        symbolCountries.put( "sgobain", "fr" );

        symbolCountries.put( "snfeur", "fr" );

        symbolCountries.put( "societe", "fr" );

        symbolCountries.put( "total", "fr" );

        symbolCountries.put( "vinci", "fr" );

        symbolCountries.put( "vivf", "fr" );

        symbolCountries.put( "nicox", "fr" );

        symbolCountries.put( "vallourex", "fr" );

        //DE
        symbolCountries.put( "dax", "de" );

        symbolCountries.put( "mdax", "de" );

        symbolCountries.put( "adidas", "de" );

        symbolCountries.put( "alli", "de" );

        symbolCountries.put( "bayer", "de" );

        symbolCountries.put( "bmw", "de" );

        symbolCountries.put( "commbk", "de" );

        symbolCountries.put( "dbfra", "de" );

        symbolCountries.put( "dtele", "de" );

        symbolCountries.put( "eoan", "de" );

        symbolCountries.put( "inftech", "de" );

        // "k+s" shows that keys may contain characters such as "+". HashMap stores and matches
        // them literally, with no escaping.
        symbolCountries.put( "k+s", "de" );

        symbolCountries.put( "sap", "de" );

        symbolCountries.put( "sie", "de" );

        symbolCountries.put( "vowgen", "de" );

        symbolCountries.put( "daim", "de" );

        symbolCountries.put( "metro", "de" );

        //India
        symbolCountries.put( "nifty", "in" );

        // "nifty" and "snifty" are separate keys. A lookup of "snifty" never falls back to
        // "nifty", since the map matches whole strings only.
        symbolCountries.put( "snifty", "in" );

        symbolCountries.put( "usdinr", "in" );

        symbolCountries.put( "eurinr", "in" );

        // Indian stock keys keep a "-nse" suffix and may contain dots. getCountry("infosys")
        // therefore returns null, while getCountry("infosys-nse") returns "in".
        symbolCountries.put( "axis.ba-nse", "in" );

        symbolCountries.put( "balchin-nse", "in" );

        symbolCountries.put( "bhel-nse", "in" );

        symbolCountries.put( "bharti-nse", "in" );

        symbolCountries.put( "cairn-nse", "in" );

        symbolCountries.put( "dlf-nse", "in" );

        symbolCountries.put( "gail-nse", "in" );

        symbolCountries.put( "gujnre-nse", "in" );

        symbolCountries.put( "hdfc.ba-nse", "in" );

        symbolCountries.put( "h.honda-nse", "in" );

        symbolCountries.put( "hindun-nse", "in" );

        symbolCountries.put( "hdfc-nse", "in" );

        symbolCountries.put( "icici-nse", "in" );

        symbolCountries.put( "idea-nse", "in" );

        symbolCountries.put( "idfc-nse", "in" );

        symbolCountries.put( "ioc-nse", "in" );

        symbolCountries.put( "infosys-nse", "in" );

        symbolCountries.put( "itc-nse", "in" );

        symbolCountries.put( "jindal-nse", "in" );

        symbolCountries.put( "larsen-nse", "in" );

        symbolCountries.put( "maruti-nse", "in" );

        symbolCountries.put( "ntpc-nse", "in" );

        symbolCountries.put( "ongc-nse", "in" );

        symbolCountries.put( "powgrid-nse", "in" );

        symbolCountries.put( "pnb-nse", "in" );

        symbolCountries.put( "ranbaxy-nse", "in" );

        symbolCountries.put( "reliance-nse", "in" );

        symbolCountries.put( "rnrl-nse", "in" );

        symbolCountries.put( "rpower-nse", "in" );

        symbolCountries.put( "renuka-nse", "in" );

        symbolCountries.put( "sbin-nse", "in" );

        symbolCountries.put( "sail-nse", "in" );

        symbolCountries.put( "ster-nse", "in" );

        symbolCountries.put( "sunphar-nse", "in" );

        symbolCountries.put( "tata.cs-nse", "in" );

        symbolCountries.put( "tata.mo-nse", "in" );

        symbolCountries.put( "tata.st.nse", "in" );

        symbolCountries.put( "unitech-nse", "in" );

        symbolCountries.put( "voltas-nse", "in" );

        symbolCountries.put( "wipro-nse", "in" );

        symbolCountries.put( "relianc-nse", "in" );

        // "cnxnifty" is one more plain, suffix-free key in the Indian group and maps to "in" like
        // its neighbours.
        symbolCountries.put( "cnxnifty", "in" );

        //IT
        symbolCountries.put( "lvmh", "it" );

        // Entries under the IT heading map to "it". The heading is only a source comment and has
        // no effect on lookup.
        symbolCountries.put( "spmib", "it" );

        symbolCountries.put( "bpomil", "it" );

        symbolCountries.put( "buzzi", "it" );

        symbolCountries.put( "eni", "it" );

        symbolCountries.put( "fiat", "it" );

        symbolCountries.put( "gene", "it" );

        symbolCountries.put( "intesa", "it" );

        symbolCountries.put( "telita", "it" );

        symbolCountries.put( "unispa", "it" );

        symbolCountries.put( "vivi", "it" );

        //EU
        symbolCountries.put( "axa", "eu" );

        //AU
        symbolCountries.put( "asx", "au" );

        //Brazil
        symbolCountries.put( "brsp", "br" );

        //CA
        symbolCountries.put( "tsx", "ca" );

        //UK
        symbolCountries.put( "ftse", "uk" );

        //EU
        symbolCountries.put( "djxx", "eu" );

        //NL
        symbolCountries.put( "aex", "nl" );

        //HK
        symbolCountries.put( "hang", "hk" );

        //JP
        symbolCountries.put( "nk", "jp" );

        // "nk" and "topix" both map to "jp", another case of several symbols sharing one region
        // tag.
        symbolCountries.put( "topix", "jp" );

        //SG
        symbolCountries.put( "mscis", "sg" );

        //SA
        symbolCountries.put( "jse", "za" );

        //ES
        symbolCountries.put( "ibex", "es" );

        // Entries under the ES heading map to "es", and "ibex" on the line above shares that tag.
        symbolCountries.put( "bsanmd", "es" );

        symbolCountries.put( "bbva", "es" );

        symbolCountries.put( "iber", "es" );

        symbolCountries.put( "intex", "es" );

        symbolCountries.put( "repsol", "es" );

        symbolCountries.put( "telfon", "es" );

        //Switzerland
        symbolCountries.put( "smi", "ch" );

        //TW
        symbolCountries.put( "mscit", "tw" );

        //BE
        symbolCountries.put( "bel", "be" );

        // "bel" and "belgacom" both map to "be". A lookup of "bel" never matches "belgacom",
        // because keys are compared as whole strings.
        symbolCountries.put( "belgacom", "be" );

        //RU
        symbolCountries.put( "rts", "ru" );

        // Entries under the RU heading map to "ru", as "rts" does above.
        symbolCountries.put( "gazprom", "ru" );

        symbolCountries.put( "rosneft", "ru" );

        //SA
        symbolCountries.put( "tadawul", "sa" );

        // These entries follow "tadawul" with no heading and go back to commodity-style tags such
        // as "oil", "copper" and "cow". Their position in the block has no effect on lookup.
        symbolCountries.put("hoil","oil");
        symbolCountries.put("rbob","brent");

        symbolCountries.put("copp","copper");

        symbolCountries.put("cott","cotton");
        // The trailing digit is part of the key, so "cott" and "cott2" each need their own entry
        // to return "cotton".
        symbolCountries.put("cott2","cotton");

        // Several keys can share one value: "lead", "nickel" and "tin" all map to "zinc".
        symbolCountries.put("lead","zinc");
        symbolCountries.put("nickel","zinc");

        symbolCountries.put("pallad","paladium");

        symbolCountries.put("plat","platinum");

        symbolCountries.put("tin","zinc");

        // Values are free-form words, not a closed set; "fcatt" and "lcatt" give "cow", and
        // "lhogs" gives "pig". Code that switches on the tag must handle words it does not expect.
        symbolCountries.put("fcatt","cow");
        symbolCountries.put("lcatt","cow");

        symbolCountries.put("lhogs","pig");
        symbolCountries.put("oats","oat");

        symbolCountries.put("orang","orange");

        // This is the last put. No code in this class writes to the map after the static block
        // completes.
        symbolCountries.put("sbean","beans");
    }
}
