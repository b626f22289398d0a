/*
 * Converts an HTML string to styled Spanned text. It uses the flag-taking Html.fromHtml on Android
 * N and later, and the single-argument form on older versions.
 */
package com.brirovex.hpr.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlHelper {

    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
}
