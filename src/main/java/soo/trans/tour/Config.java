/*
 * Holds app-wide mutable defaults and the ad-loaded flag as static fields.
 */
package soo.trans.tour;

class Config {
    static int defaultVoiceLang = 15;
    static int defaultTransLang = 6;
    static boolean adLoaded = false;
}
