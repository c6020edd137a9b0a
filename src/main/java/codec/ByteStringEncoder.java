package codec;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Base64;

/**
 * Base64: each group of 1 to 3 bytes becomes 4 characters, '=' padding the short last group.
 */
public class ByteStringEncoder extends CharacterEncoder {

	@Override
	protected void encodeLine(OutputStream outputStream, byte[] bytes, int offset, int length) throws IOException {
		outputStream.write(Base64.getEncoder().encode(Arrays.copyOfRange(bytes, offset, offset + length)));
	}
}
