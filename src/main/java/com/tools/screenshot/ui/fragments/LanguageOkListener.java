/*
 * On confirming the language dialog, saves the staged choice under PREF_SEL_LANGUAGE, shows it in
 * the row and restarts the app.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.prefs.Prefs;
import ab.util.text.Strings;

import android.content.DialogInterface;

class LanguageOkListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    LanguageOkListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String language = fragment.language;
        // Skipped when nothing was picked or the pick equals the current language, so confirming
        // the same one causes no restart.
        if (!Strings.isEmpty(language) && !language.equals(SettingsFragment.getLanguage(fragment.getContext()))) {
            Prefs.put(fragment.getContext(), "PREF_SEL_LANGUAGE", language);
            fragment.languageText.setText(language);
            fragment.restartApp();
        }
    }
}
