// Stand-in for the maker's library (not served).
package ab.util.text;

public class Strings {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
