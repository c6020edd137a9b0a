/*
 * Converts a byte array to standard Base64 text, padding with "=" and adding a space after every
 * 15 four-character groups. Each full 3-byte group is packed into a 24-bit value and split into
 * four 6-bit alphabet indices. One or two leftover bytes are handled after the loop.
 */
package cn.gov.renrerio.nc.util;

public final class Base64Encoder {
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    
    public static String encode (final byte[] data) {
        
        final int dataLength = data.length;
        
        final StringBuffer encoded = new StringBuffer(3 * data.length / 2);
        
        int lineEnding = 0;
        int i = 0;
        // Runs only while three whole bytes remain, so a 7-byte input encodes bytes 0-5 here and
        // leaves i at 6.
        while (i <= dataLength - 3) {
        	
            final int d0 = data[i+0] & 0xff;
            final int d1 = data[i+1] & 0xff;
            final int d2 = data[i+2] & 0xff;
            
            final int bits = (d0 << 16) | (d1 << 8) | d2;

            final int a = (bits >> 18) & 0x3f;
            final int b = (bits >> 12) & 0x3f;
            final int c = (bits >> 6 ) & 0x3f;
            final int d = bits & 0x3f;

            encoded.append(alphabet[a]);
            encoded.append(alphabet[b]);
            encoded.append(alphabet[c]);
            encoded.append(alphabet[d]);

            i += 3;   
            
            // The counter is tested before it increments, so a space follows groups 15, 30, 45 and
            // so on.
            if (lineEnding++ >= 14) {
                encoded.append(" ");
                lineEnding = 0;
            }
        }
        
        // Two leftover bytes give three characters and one pad, and one leftover byte gives two
        // characters and two pads. An empty array yields an empty string.
        if (i == dataLength - 2) {
        	
            final int d0 = data[i+0] & 0xff;
            final int d1 = data[i+1] & 0xff;
            final int bits = (d0 << 16) | (d1 << 8);

            final int a = (bits >> 18) & 0x3f;
            final int b = (bits >> 12) & 0x3f;
            final int c = (bits >> 6 ) & 0x3f;

            encoded.append(alphabet[a]);
            encoded.append(alphabet[b]);
            encoded.append(alphabet[c]);
            encoded.append("=");
            
        } else if (i == dataLength - 1) {
        	
            final int d0 = data[i+0] & 0xff;
            final int bits = (d0 << 16);

            final int a = (bits >> 18) & 0x3f;
            final int b = (bits >> 12) & 0x3f;

            encoded.append(alphabet[a]);
            encoded.append(alphabet[b]);
            encoded.append("==");
        }

        return encoded.toString();
    }
}
