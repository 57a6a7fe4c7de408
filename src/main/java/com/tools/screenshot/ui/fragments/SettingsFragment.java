/*
 * Settings screen that shows each stored preference and writes changes back to Prefs. All four
 * checkbox rows share onCheckedChanged, which maps the checkbox id to a preference key, saves the
 * value, logs an analytics event and refreshes ScreenshotManager when the service is running. Save
 * format and language are chosen in single-choice dialogs whose listeners are given this fragment;
 * the package-visible fields saveFormat, saveFormatText, language and languageText are reachable
 * from them. Save location and theme come back through onActivityResult, and a theme change offers
 * a restart. The static helpers read stored values, take their defaults from string arrays, and
 * match languages to locales by position.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.prefs.Prefs;
import ab.androidcommons.utils.Analytics;
import ab.androidcommons.utils.ThemeUtils;
import ab.util.text.Strings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot.util.ScreenshotManager;
import com.tools.screenshot_pro.R;

import java.util.Arrays;
import java.util.Locale;

public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * The two request codes must differ so that onActivityResult can tell the picker results
     * apart.
     */
    public static final int REQUEST_CODE_SAVE_LOCATION_PICKER = 1;
    public static final int REQUEST_CODE_THEME_PICKER = 2;

    private static final Logger log = new Logger(SettingsFragment.class.getSimpleName());

    private TextView themeText;
    private TextView saveLocationText;
    TextView saveFormatText;
    /**
     * Set back to empty each time the format dialog opens, so a value from an earlier opening does
     * not carry over.
     */
    String saveFormat;
    TextView languageText;
    String language;

    /**
     * Checks the stored format in advance. The default is the first entry of image_formats, and a
     * stored value no longer found in the array (indexOf gives -1) also leads to the first row.
     */
    final void showSaveFormatDialog() {
        saveFormat = "";
        final Resources res = getResources();
        final String[] values = res.getStringArray(R.array.image_formats);
        String storedFormat = Prefs.get(getContext(), "PREF_SAVE_FORMAT", values[0]);
        int selectedIndex = Arrays.asList(values).indexOf(storedFormat);
        if (selectedIndex < 0) selectedIndex = 0;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.save_as)
                .setSingleChoiceItems(values, selectedIndex, new SaveFormatChoiceListener(this, values))
                .setPositiveButton(getString(android.R.string.ok), new SaveFormatOkListener(this))
                .setNegativeButton(getString(android.R.string.cancel), null)
                .create()
                .show();

    }

    /**
     * Matches by language title, not by locale code, because the preference holds an entry of the
     * languages array, as getDefaultLanguage shows. A title that is not found leads to the first
     * row.
     */
    final void showLanguageDialog() {
        language = "";
        final Resources res = getResources();
        final String[] titles = res.getStringArray(R.array.languages);
        String storedLanguage = getLanguage(getContext());
        int selectedIndex = Arrays.asList(titles).indexOf(storedLanguage);
        if (selectedIndex < 0) selectedIndex = 0;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.select)
                .setSingleChoiceItems(titles, selectedIndex, new LanguageChoiceListener(this, titles))
                .setPositiveButton(getString(android.R.string.ok), new LanguageOkListener(this))
                .setNegativeButton(getString(android.R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * Asks whether to restart now. The later button only closes the dialog. With no attached
     * activity, it logs a warning and shows nothing.
     */
    final void restartApp() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            log.warn("restartApp(): activity is null");
            return;
        }
        new AlertDialog.Builder(activity)
           .setTitle(getString(R.string.app_will_restart))
           .setPositiveButton(getString(R.string.restart_now), new RestartClickListener(this, activity))
           .setNegativeButton(getString(R.string.restart_later), null)
           .create()
           .show();
    }

    /**
     * Uses the same default as showSaveFormatDialog: the first entry of image_formats.
     */
    public static String getSaveFormat(Context context) {
        String[] values = context.getResources().getStringArray(R.array.image_formats);
        return Prefs.get(context, "PREF_SAVE_FORMAT", values[0]);
    }

    /**
     * Returns the stored language title. If none is stored, the default comes from the device
     * language.
     */
    public static String getLanguage(Context context) {
        return Prefs.get(context, "PREF_SEL_LANGUAGE", getDefaultLanguage(context));
    }

    /**
     * Finds the device language code in locales and returns the title at the same index of
     * languages, so the two arrays must be parallel in order and length. For example, a code at
     * index 2 of locales gives the title at index 2 of languages. A code that is not listed gives
     * index 0.
     */
    public static String getDefaultLanguage(final Context context) {
        int selectedIndex = Arrays.asList(context.getResources().getStringArray(R.array.locales)).indexOf(Locale.getDefault().getLanguage());
        if (selectedIndex == -1) selectedIndex = 0;
        return context.getResources().getStringArray(R.array.languages)[selectedIndex];
    }

    /**
     * The reverse of getDefaultLanguage: it finds the stored title in languages and returns the
     * locale at the same index, or the first locale if the title is not found.
     */
    public static String getLocale(final Context context) {
        int selectedIndex = Arrays.asList(context.getResources().getStringArray(R.array.languages)).indexOf(getLanguage(context));
        if (selectedIndex == -1) selectedIndex = 0;
        return context.getResources().getStringArray(R.array.locales)[selectedIndex];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, data is read without a null check. An empty or missing path leaves the
        // shown location unchanged.
        if (requestCode == REQUEST_CODE_SAVE_LOCATION_PICKER && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("EXTRA_DIR_NAME");
            if (!Strings.isEmpty(path)) {
                saveLocationText.setText(path);
            }
        } else if (requestCode == REQUEST_CODE_THEME_PICKER && resultCode == Activity.RESULT_OK) {
            // The restart prompt appears only when a non-empty theme name comes back.
            String newTheme = data.getStringExtra("EXTRA_THEME");
            if (!Strings.isEmpty(newTheme)) {
                themeText.setText(newTheme);
                restartApp();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // TriggersFragment writes this flag after its root check. Until a check reports rooted,
        // the default of false keeps the sound and save-format rows hidden.
        final boolean isDevRooted = Prefs.get(view.getContext(), "PREF_IS_DEV_ROOTED", false);
        final int defaultIconColor = ThemeUtils.getIconColor(view.getContext());

        ((ImageView) view.findViewById(R.id.iv_auto_start)).setImageDrawable(new IconDrawable(view.getContext(), MaterialCommunityIcons.mdi_auto_fix).color(defaultIconColor));

        final CheckBox autoStart = (CheckBox) view.findViewById(R.id.cb_auto_start);
        // The listener is attached after setChecked, so loading the stored value does not call
        // onCheckedChanged and write Prefs again. The row container gets its own click listener,
        // which is handed the checkbox.
        autoStart.setChecked(Prefs.get(view.getContext(), "PREF_AUTO_START_ON_BOOT", false));
        autoStart.setOnCheckedChangeListener(this);
        view.findViewById(R.id.fl_auto_start).setOnClickListener(new AutoStartClickListener(this, autoStart));

        ((ImageView) view.findViewById(R.id.iv_sound)).setImageDrawable(new IconDrawable(view.getContext(), MaterialIcons.md_surround_sound).color(defaultIconColor));

        ((ImageView) view.findViewById(R.id.iv_message)).setImageDrawable(new IconDrawable(view.getContext(), MaterialIcons.md_message).color(defaultIconColor));

        ((ImageView) view.findViewById(R.id.iv_vibration)).setImageDrawable(new IconDrawable(view.getContext(), MaterialIcons.md_vibration).color(defaultIconColor));

        final ImageView themeImage = (ImageView) view.findViewById(R.id.iv_theme);
        themeImage.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_style).color(defaultIconColor));

        themeText = (TextView) view.findViewById(R.id.tv_theme);
        themeText.setText(ThemeUtils.getThemeName(getContext()));
        view.findViewById(R.id.fl_theme).setOnClickListener(new ThemeClickListener(this));

        ((ImageView) view.findViewById(R.id.iv_save_loc)).setImageDrawable(new IconDrawable(view.getContext(), MaterialIcons.md_folder).color(defaultIconColor));

        view.findViewById(R.id.fl_save_loc).setOnClickListener(new SaveLocationClickListener(this));

        saveLocationText = (TextView) view.findViewById(R.id.tv_loc);
        // Shows the absolute path of the directory ScreenshotManager reports; the picker result
        // later replaces this text.
        saveLocationText.setText(ScreenshotManager.getSaveDirectory(view.getContext()).getAbsolutePath());

        final CheckBox playSound = (CheckBox) view.findViewById(R.id.cb_sound);
        playSound.setChecked(Prefs.get(view.getContext(), "PREF_PLAY_SOUND", false));
        playSound.setOnCheckedChangeListener(this);
        final View soundContainer = view.findViewById(R.id.fl_sound);
        soundContainer.setOnClickListener(new SoundClickListener(this, playSound));
        soundContainer.setVisibility(isDevRooted ? View.VISIBLE : View.GONE);

        final CheckBox displayToast = (CheckBox) view.findViewById(R.id.cb_display_message);
        displayToast.setChecked(Prefs.get(view.getContext(), "PREF_DISPLAY_TOAST", false));
        displayToast.setOnCheckedChangeListener(this);
        view.findViewById(R.id.fl_message).setOnClickListener(new MessageClickListener(this, displayToast));

        final CheckBox vibrate = (CheckBox) view.findViewById(R.id.cb_vibration);
        // Vibration defaults to on; the other checkboxes here default to off.
        vibrate.setChecked(Prefs.get(view.getContext(), "PREF_VIBRATE", true));
        vibrate.setOnCheckedChangeListener(this);
        view.findViewById(R.id.fl_vibration).setOnClickListener(new VibrationClickListener(this, vibrate));

        saveFormatText = (TextView) view.findViewById(R.id.tv_save_format);
        saveFormatText.setText(getSaveFormat(view.getContext()));

        ((ImageView) view.findViewById(R.id.iv_save_format)).setImageDrawable(new IconDrawable(view.getContext(), MaterialIcons.md_save).color(defaultIconColor));

        final View formatContainer = view.findViewById(R.id.fl_save_format);
        formatContainer.setOnClickListener(new SaveFormatClickListener(this));
        formatContainer.setVisibility(isDevRooted ? View.VISIBLE : View.GONE);

        languageText = (TextView) view.findViewById(R.id.tv_language);
        languageText.setText(getLanguage(view.getContext()));
        view.findViewById(R.id.fl_language).setOnClickListener(new LanguageClickListener(this));

        ((ImageView) view.findViewById(R.id.iv_language)).setImageDrawable(new IconDrawable(view.getContext(), MaterialIcons.md_language).color(defaultIconColor));

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the checkbox id to its preference key. Only the four checkboxes set up in
        // onViewCreated use this listener, and each has a case here.
        String key = null;
        final int id = buttonView.getId();
        if (id == R.id.cb_auto_start) {
            key = "PREF_AUTO_START_ON_BOOT";
        } else if (id == R.id.cb_sound) {
            key = "PREF_PLAY_SOUND";
        } else if (id == R.id.cb_display_message) {
            key = "PREF_DISPLAY_TOAST";
        } else if (id == R.id.cb_vibration) {
            key = "PREF_VIBRATE";
        }

        Prefs.put(getContext(), key, isChecked);

        // The value is logged as 1 for checked and 0 for unchecked, with the key as the label.
        Analytics.getInstance(getContext()).trackEvent("Settings", "Preference Changed", key, isChecked ? 1L : 0L);

        // ScreenshotManager is refreshed only when the service toggle reports that the service is
        // running; otherwise the new value is only stored.
        final FragmentActivity activity = getActivity();
        if (activity != null && ServiceToggleButton.isRunning(activity))
            ScreenshotManager.refresh(activity);
    }
}
