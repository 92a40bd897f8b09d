/*
 * Holds app-wide constants; keyMaterial is built once, when the class loads, by decoding hex text.
 */
package unnamed;

public class AppConstants {
    public static String tag = "BaseApp";
    public static final String keyMaterial = hexToString("335a4c52435577543862633964353257");

    public static String hexToString(String txtInHex) {
        StringBuilder returnString = new StringBuilder();
        // Each pair of hex digits becomes one char, and a trailing odd digit is ignored.
        for (int i = 0; i < txtInHex.length() - 1; i += 2) {
            int decimalvalue = Integer.parseInt(txtInHex.substring(i, (i + 2)), 16);
            char ch = (char) decimalvalue;
            returnString.append(ch);
        }
        return returnString.toString();
    }
}
