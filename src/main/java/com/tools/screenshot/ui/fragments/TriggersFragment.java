/*
 * Screen for screenshot triggers. It sets up a promotion card, a native ad view, the overlay
 * setting, a save-silently switch and the service toggle button. Once the activity exists it
 * registers on EventBus and runs a root check, but only while PREF_TEST_FOR_ROOT is true. A
 * RootCheckEvent stores the result as PREF_IS_DEV_ROOTED, which SettingsFragment reads, and clears
 * that flag. ServiceEvent and RefreshEvent are passed on to the toggle button and the overlay
 * setting.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.prefs.Prefs;
import ab.androidcommons.ui.events.ServiceEvent;
import ab.androidcommons.utils.FontUtils;
import ab.androidcommons.utils.ThemeUtils;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.tasks.RootCheckEvent;
import com.tools.screenshot.tasks.RootCheckTask;
import com.tools.screenshot.ui.widgets.NativeAdView;
import com.tools.screenshot.ui.widgets.OverlaySetting;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class TriggersFragment extends Fragment {

    static final Logger log = new Logger(TriggersFragment.class.getSimpleName());
    private ServiceToggleButton serviceToggle;
    private OverlaySetting overlaySetting;

    public static TriggersFragment newInstance() {
        return new TriggersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_triggers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set the install for call & voice recorder
        final View callRecorderCard = view.findViewById(R.id.card_ab_call_voice_recorder);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_keyboard_voice).color(ThemeUtils.getIconColor(getContext())).sizeDp(24));
        ((TextView) callRecorderCard.findViewById(R.id.tv_cta)).setText(getString(R.string.install).toUpperCase(Locale.getDefault()));
        // Clicking the promotion card opens the install page through InstallClickListener, which
        // gets this fragment for its context and strings.
        callRecorderCard.setOnClickListener(new InstallClickListener(this));

        // set the native ad
        final NativeAdView nativeAdView = (NativeAdView) view.findViewById(R.id.native_ad);
        nativeAdView.setPlacementId("YOUR_PLACEMENT_ID");
        nativeAdView.setAdListener(new NativeAdCallback(this, callRecorderCard));

        // set the triggers
        final View triggers = view.findViewById(R.id.view_screenshot_triggers);
        overlaySetting = (OverlaySetting) triggers.findViewById(R.id.overlay_setting);


        // The switch uses the app font. Its state comes from PREF_SAVE_SILENTLY, with a default of
        // off, and changes go to a listener that is given this fragment.
        final SwitchCompat silentSwitch = (SwitchCompat) view.findViewById(R.id.switch_save_silently);
        final Typeface font = FontUtils.getTypeface(getContext());
        silentSwitch.setTypeface(font);
        silentSwitch.setChecked(Prefs.get(getContext(), "PREF_SAVE_SILENTLY", false));
        silentSwitch.setOnCheckedChangeListener(new SaveSilentlyChangeListener(this));

        serviceToggle = (ServiceToggleButton) view.findViewById(R.id.btn_service_toggle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registration comes after onViewCreated, so serviceToggle and overlaySetting are already
        // set when the event handlers run. The check prevents a second registration, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        test4root();
    }

    /**
     * Passes the service state change to the toggle button on the main thread.
     */
    public void onEventMainThread(ServiceEvent event) {
        serviceToggle.handleEvent(event);
    }

    private void test4root() {
        // The check is skipped once PREF_TEST_FOR_ROOT is false. It is also skipped, with a
        // warning, when no activity is attached.
        if (Prefs.get(getContext(), "PREF_TEST_FOR_ROOT", true)) {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                log.warn("activity is null");
            } else {
                new RootCheckTask(activity).execute();
            }
        }
    }

    public void onEventMainThread(RootCheckEvent event) {
        // Clearing PREF_TEST_FOR_ROOT means later creations of this fragment skip the check; the
        // stored result stays until another check overwrites it.
        Prefs.put(getContext(), "PREF_IS_DEV_ROOTED", event.rooted);
        Prefs.put(getContext(), "PREF_TEST_FOR_ROOT", false);
    }

    public void onEventMainThread(RefreshEvent refreshEvent) {
        // Asks the overlay setting widget to refresh itself.
        overlaySetting.refresh();
    }

    @Override
    public void onDestroy() {
        // Unregisters so that events stop reaching this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
