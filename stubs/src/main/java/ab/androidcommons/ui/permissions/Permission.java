// Stand-in for the maker's library (not served).
package ab.androidcommons.ui.permissions;

public class Permission {
    public final String name;
    public final int requestCode;

    public Permission(String name, int requestCode) {
        this.name = name;
        this.requestCode = requestCode;
    }
}
