/*
 * Encodes bytes to standard padded Base64 text and decodes it back, using a 64-character table
 * built once in the static block. Encoding packs each 3 bytes into 4 table characters. Decoding
 * reads groups of 4 characters, skips whitespace between groups, and stops at the first padding
 * sign.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class Base64 {

    /**
     * Table order is A to Z, a to z, 0 to 9, then + and /, so each character's index equals its
     * 6-bit value; charToValue reverses this.
     */
    private static char[] ALPHABET;

    static {
        // build the lookup table
        ALPHABET = new char[64];

        int i = 0;
        for(char c='A'; c<='Z'; c++) ALPHABET[i++] = c;
        for(char c='a'; c<='z'; c++) ALPHABET[i++] = c;
        for(char c='0'; c<='9'; c++) ALPHABET[i++] = c;
        ALPHABET[i++]='+';
        ALPHABET[i  ]='/';
    }

    public static String encode(byte[] buf){
        int size = buf.length;
        // Four characters per started group of three bytes: 5 bytes need ((5 + 2) / 3) * 4 = 8
        // characters.
        char[] ar = new char[((size + 2) / 3) * 4];
        int a = 0;
        int i=0;
        while(i < size){
            byte b0 = buf[i++];
            // Missing trailing bytes count as zero; their characters are replaced by padding after
            // the loop.
            byte b1 = (i < size) ? buf[i++] : 0;
            byte b2 = (i < size) ? buf[i++] : 0;

            int mask = 0x3F;
            ar[a++] = ALPHABET[(b0 >> 2) & mask];
            // Masking with 0xFF stops a negative byte from sign-extending into the upper bits
            // before the shift.
            ar[a++] = ALPHABET[((b0 << 4) | ((b1 & 0xFF) >> 4)) & mask];
            ar[a++] = ALPHABET[((b1 << 2) | ((b2 & 0xFF) >> 6)) & mask];
            ar[a++] = ALPHABET[b2 & mask];
        }
        // Case 1 has no break, so it falls through: one leftover byte turns the last two
        // characters into "==", and two leftover bytes turn only the last into "=".
        switch(size % 3){
            case 1: ar[--a]  = '=';
            case 2: ar[--a]  = '=';
        }
        return new String(ar);
    }

    public static byte[] decode(String s){
        int i=0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int len = s.length();

        while (true){
            while (i < len && s.charAt(i) <= ' ') i++;
            if (i == len) break;
            // Each group of four characters gives 24 bits, written out as up to three bytes; a
            // group is read as complete, with its padding included.
            int tri = (charToValue(s.charAt(i)) << 18)
                    + (charToValue(s.charAt(i+1)) << 12)
                    + (charToValue(s.charAt(i+2)) << 6)
                    + (charToValue(s.charAt(i+3)));
            out.write((tri >> 16) & 255);
            // Padding in the third position means only one byte was encoded, and padding in the
            // fourth position means two.
            if (s.charAt(i+2) == '=') break;
            out.write((tri >> 8) & 255);
            if (s.charAt(i+3) == '=') break;
            out.write(tri & 255);
            i += 4;
        }
        return out.toByteArray();
    }

    private static int charToValue(char c){
        if (c >= 'A' && c <= 'Z') return c - 'A';
        if (c >= 'a' && c <= 'z') return c - 'a' + 26;
        if (c >= '0' && c <= '9') return c - '0' + 26 + 26;
        switch (c) {
            case '+': return 62;
            case '/': return 63;
            // Padding counts as zero so a padded group can still be combined into tri before the
            // checks above stop early.
            case '=': return 0;
            default: throw new RuntimeException ("unexpected code: " + c);
        }
    }
}
