/*
 * Holds app-wide static values: a log tag, selection limits that start at 0, purchase SKU names,
 * an ad flag that starts false, and shared strings that start empty, all readable from anywhere.
 */
package com.brirovex.hpr.utils;

public class GlbVariables {
    public static final String TAG = "HPR App";
    public static int MAX_SELECTION_LIMIT = 0;
    public static int MAX_SELECTION_LIMIT_BR = 0;
    public static int MIN_SELECTION_LIMIT = 0;
    public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    public static final String SEL10_NOADS_SKU = "hpr_sel10_noads";
    public static final String NOADS_SKU = "hpr_noads";
    public static final String SEL10_SKU = "hpr_sel10";
    public static boolean noAds = false;
    public static String strSNA = "";
    public static String strSN = "";
    public static String strNA = "";
}
