/*
 * onCreate inflates the screen, logs an analytics event and starts the native ads. It then runs
 * inData, inView and inFunction, in that order, because inView uses the adapter that inData
 * creates. keySet holds the pending language code: the adapter callback overwrites it on each tap,
 * and the save button persists it and applies its Locale. Nothing is stored until save is pressed.
 */
package com.ralriren.tienbac.tvremote.language;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.ralriren.tienbac.tvremote.App;
import com.ralriren.tienbac.tvremote.OnboardActivity;
import com.ralriren.tienbac.tvremote.R;
import com.ralriren.tienbac.tvremote.SplashActivity;
import com.ralriren.tienbac.tvremote.databinding.ActivityLanguageBinding;
import com.ralriren.tienbac.tvremote.utils.AdsUtils;
import com.ralriren.tienbac.tvremote.utils.Constants;
import com.ralriren.tienbac.tvremote.utils.MyUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity;
import com.zeugmasolutions.localehelper.Locales;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lets the user pick a listed language, store its code under Constants.LANGUAGE, and restart into
 * that locale.
 */
public class LanguageActivity extends LocaleAwareCompatActivity {

    private ActivityLanguageBinding binding;
    private LanguageAdapter languageAdapter;
    private ArrayList<LanguageObject> mListLanguage;
    /**
     * Starts as "en" but is replaced in inData by the stored or device language code.
     */
    private String keySet = "en";
    /**
     * Adapter position of the preselected row. Its value depends on the order of entries in
     * getListLanguage.
     */
    private int indexLanguageSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MyUtils.Companion.setUpStatusBar(this, R.color.white);
        Bundle params = new Bundle();
        FirebaseAnalytics.getInstance(this).logEvent("Language", params);
        // The native ad is shown 300 ms later on this thread's Handler. The load call on the next
        // line runs right away.
        new Handler().postDelayed(() -> new AdsUtils().showNative(LanguageActivity.this), 300);
        new AdsUtils().loadNativeonBoarding(LanguageActivity.this, false);
        inData();
        inView();
        inFunction();


    }
    private void inData() {
        mListLanguage = getListLanguage();
        String key = Locale.getDefault().getLanguage();
        // Uses the stored code, falling back to the device language. For example, a device in "fr"
        // with nothing stored gives "fr", which is index 4.
        keySet = App.defaultMMKV.decodeString(Constants.LANGUAGE, key);
        // Codes that are not in the list map to index 0 (English). keySet, however, keeps the
        // stored code itself until a row is tapped.
        indexLanguageSelected = getCheckIndex(App.defaultMMKV.decodeString(Constants.LANGUAGE, key));
        // The callback only updates keySet. Persisting waits for the save click.
        languageAdapter = new LanguageAdapter(this, mListLanguage, indexLanguageSelected, position -> {
            keySet = mListLanguage.get(position).getKey();
        });
    }
    private void inView() {
        binding.rvListLanguage.setAdapter(languageAdapter);
        // Scrolls so that the preselected row is visible even when it lies past the first screen.
        binding.rvListLanguage.scrollToPosition(indexLanguageSelected);
    }

    private void inFunction() {
        // Back closes the screen without saving, so the tapped choice is discarded.
        binding.back.setOnClickListener(view -> finish());
        binding.save.setOnClickListener(view -> {
            Bundle params = new Bundle();
            FirebaseAnalytics.getInstance(this).logEvent("Language_save", params);
            // Persists the code first, then switches the activity to the matching Locale.
            App.defaultMMKV.encode(Constants.LANGUAGE, keySet);
            updateLocale(fromLanguageCodeToLocale(keySet));
            Log.d("LanguageDebug", keySet);
            // In the first-run flow, the persisted SET_LANGUAGE flag is cleared and the app
            // continues to onboarding.
            if (getIntent().getBooleanExtra(Constants.SET_LANGUAGE, false)) {
                App.defaultMMKV.encode(Constants.SET_LANGUAGE, false);
                startActivity(new Intent(LanguageActivity.this, OnboardActivity.class));
                finish();
            } else {
                // Outside the first-run flow, the app restarts from SplashActivity in a cleared
                // task, and finishAffinity closes the activities of this task so that they are
                // rebuilt in the new language.
                Intent intent = new Intent(LanguageActivity.this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finishAffinity();
            }
        });

    }

    /**
     * List order sets the adapter positions and what getCheckIndex returns. English is first, so
     * the fallback index 0 means English.
     */
    private ArrayList<LanguageObject> getListLanguage() {
        ArrayList<LanguageObject> list = new ArrayList<>();
        list.add(new LanguageObject(getString(R.string.english), "en"));
        list.add(new LanguageObject(getString(R.string.dutch), "nl"));
        list.add(new LanguageObject(getString(R.string.german), "de"));
        list.add(new LanguageObject(getString(R.string.spanish), "es"));
        list.add(new LanguageObject(getString(R.string.french), "fr"));
        list.add(new LanguageObject(getString(R.string.hindi), "hi"));
        list.add(new LanguageObject(getString(R.string.hebrew), "he"));
        list.add(new LanguageObject(getString(R.string.indonesian), "id"));
        list.add(new LanguageObject(getString(R.string.italian), "it"));
        list.add(new LanguageObject(getString(R.string.japanese), "ja"));
        list.add(new LanguageObject(getString(R.string.korean), "ko"));
        list.add(new LanguageObject(getString(R.string.portuguese), "pt"));
        list.add(new LanguageObject(getString(R.string.russian), "ru"));
        list.add(new LanguageObject(getString(R.string.turkish), "tr"));
        list.add(new LanguageObject(getString(R.string.thai), "th"));
        list.add(new LanguageObject(getString(R.string.vietnamese), "vi"));
        return list;
    }
    /**
     * Linear search by code. key must be non-null because equals is called on it.
     */
    private int getCheckIndex(String key) {
        for (int i = 0; i < mListLanguage.size(); i++) {
            if (key.equals(mListLanguage.get(i).getKey())) return i;
        }
        return 0;
    }

    /**
     * Every listed code except "en" has a case. "en" and any unknown code fall through to English.
     */
    private Locale fromLanguageCodeToLocale(String key) {
        switch (key) {
            case "de":
                return Locales.INSTANCE.getGerman();
            case "es":
                return Locales.INSTANCE.getSpanish();
            case "fr":
                return Locales.INSTANCE.getFrench();
            case "hi":
                return Locales.INSTANCE.getHindi();
            case "he":
                return Locales.INSTANCE.getHebrew();
            case "it":
                return Locales.INSTANCE.getItalian();
            case "ja":
                return Locales.INSTANCE.getJapanese();
            case "ko":
                return Locales.INSTANCE.getKorean();
            case "nl":
                return Locales.INSTANCE.getDutch();
            case "pt":
                return Locales.INSTANCE.getPortuguese();
            case "ru":
                return Locales.INSTANCE.getRussian();
            case "th":
                return Locales.INSTANCE.getThai();
            case "tr":
                return Locales.INSTANCE.getTurkish();
            case "vi":
                return Locales.INSTANCE.getVietnamese();
            case "id":
                return Locales.INSTANCE.getIndonesian();

        }
        return Locales.INSTANCE.getEnglish();
    }
}
