/*
 * Callback that the language list calls with the adapter position of a newly chosen row.
 */
package com.ralriren.tienbac.tvremote.language;

@FunctionalInterface
public interface IClickItemLanguage {
    void onClickItemLanguage(int checked);
}
