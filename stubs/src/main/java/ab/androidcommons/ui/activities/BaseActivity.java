// Stand-in for the maker's library (not served): the app's base activity, with screen analytics,
// runtime permissions and the chosen language.
package ab.androidcommons.ui.activities;

import ab.androidcommons.ui.permissions.Permission;
import ab.androidcommons.utils.Analytics;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract String getScreenName();

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance(this).trackEvent("Screen", "View", getScreenName(), null);
    }

    protected void setLocale(String language) {
        final Configuration configuration = getResources().getConfiguration();
        configuration.locale = new Locale(language);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        getApplicationContext().getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    public boolean hasPermission(Permission permission) {
        return ContextCompat.checkSelfPermission(this, permission.name) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Permission permission) {
        ActivityCompat.requestPermissions(this, new String[]{permission.name}, permission.requestCode);
    }

    public void onPermissionGranted(Permission permission) {
    }

    public void onPermissionDenied(Permission permission) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {
            return;
        }
        final Permission permission = new Permission(permissions[0], requestCode);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(permission);
        } else {
            onPermissionDenied(permission);
        }
    }
}
