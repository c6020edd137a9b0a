package codec;

import java.io.IOException;
import java.util.Base64;

/**
 * Inverse of ByteStringEncoder: line breaks between the groups are skipped.
 */
public class Base64Decoder {

	public byte[] decode(String text) throws IOException {
		try {
			return Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
