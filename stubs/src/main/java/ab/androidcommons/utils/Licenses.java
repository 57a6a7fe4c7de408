// Stand-in for the maker's library (not served).
package ab.androidcommons.utils;

import android.content.Context;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.model.Notices;

public class Licenses {

    public static void show(Context context, Notices notices) {
        new LicensesDialog.Builder(context).setNotices(notices).setIncludeOwnLicense(false).build().show();
    }
}
