/*
 * Holds the preference key constant AgreeDeal as a static string.
 */
package com.jalnoren.qyl.app;

public class AppPreference {
    public static final String AgreeDeal = "APP_AgreeDeal";
}
