// Stand-in for the maker's library (not served): string checks.
package ab.util.text;

public class Strings {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
