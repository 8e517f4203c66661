package com.ralriren.tienbac.tvremote.language;

/**
 * One row of the language list: the name shown to the user and its locale code.
 */
public class LanguageObject {
    private final String lang;
    private final String key;

    public LanguageObject(String lang, String key) {
        this.lang = lang;
        this.key = key;
    }

    public String getLang() {
        return lang;
    }

    public String getKey() {
        return key;
    }
}
