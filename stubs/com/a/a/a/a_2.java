// Stand-in for the outside translation client's language list (no translation service here).
// Each language's toString is its language code.
package com.a.a.a;

public enum a_2 {
    AUTO_DETECT(""),
    ARABIC("ar"),
    CHINESE_SIMPLIFIED("zh-Hans"),
    CHINESE_TRADITIONAL("zh-Hant"),
    CZECH("cs"),
    DANISH("da"),
    DUTCH("nl"),
    ENGLISH("en"),
    FINNISH("fi"),
    FRENCH("fr"),
    GERMAN("de"),
    GREEK("el"),
    HUNGARIAN("hu"),
    INDONESIAN("id"),
    ITALIAN("it"),
    JAPANESE("ja"),
    KOREAN("ko"),
    LATVIAN("lv"),
    NORWEGIAN("no"),
    POLISH("pl"),
    PORTUGUESE("pt"),
    ROMANIAN("ro"),
    RUSSIAN("ru"),
    SLOVAK("sk"),
    SPANISH("es"),
    SWEDISH("sv"),
    TURKISH("tr"),
    VIETNAMESE("vi"),
    HAITIAN_CREOLE("ht"),
    THAI("th"),
    HINDI("hi"),
    CATALAN("ca"),
    HEBREW("he"),
    BULGARIAN("bg"),
    ESTONIAN("et"),
    LITHUANIAN("lt"),
    SLOVENIAN("sl"),
    UKRAINIAN("uk");

    private final String code;

    a_2(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
