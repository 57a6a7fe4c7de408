// Stand-in for the maker's library (not served).
package ab.androidcommons.ui.events;

public class PermissionGrantedEvent {
    public final String permission;
    public final int requestCode;

    public PermissionGrantedEvent(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
    }
}
