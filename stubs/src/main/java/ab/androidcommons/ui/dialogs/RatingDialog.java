// Stand-in for the maker's library (not served): asks to rate the app; "rate" opens the store
// page. showIfNeeded shows it from the fifth launch on, never again once answered.
package ab.androidcommons.ui.dialogs;

import ab.androidcommons.prefs.Prefs;
import ab.androidcommons.utils.MarketUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconDrawable;
import com.tools.screenshot.logging.Logger;

public class RatingDialog implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final Icon icon;
    private Logger logger;

    private RatingDialog(Activity activity, Icon icon) {
        this.activity = activity;
        this.icon = icon;
    }

    public static RatingDialog create(Activity activity, Icon icon) {
        return new RatingDialog(activity, icon);
    }

    public RatingDialog setLogger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public void showIfNeeded() {
        final int launches = PreferenceManager.getDefaultSharedPreferences(activity).getInt("PREF_LAUNCHES", 0) + 1;
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("PREF_LAUNCHES", launches).apply();
        if (launches >= 5 && !Prefs.get(activity, "PREF_RATED", false)) {
            show();
        }
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setIcon(new IconDrawable(activity, icon).colorRes(android.R.color.black))
                .setTitle("Rate this app")
                .setPositiveButton("Rate", this)
                .setNegativeButton("No, thanks", this)
                .show();
        logger.debug("rating dialog shown");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Prefs.put(activity, "PREF_RATED", true);
        if (which == DialogInterface.BUTTON_POSITIVE) {
            MarketUtils.openAppPage(activity, activity.getPackageName(), "Rate");
        }
    }
}
