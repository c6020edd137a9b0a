/*
 * Drives a byte-to-text encoding and leaves the format of each group to subclasses through
 * encodeLine. encode wraps the input and output in byte-array streams, and encodeBuffer reads
 * 57-byte blocks and passes each block on in 3-byte groups. A line break follows each block, and
 * the result is decoded in the platform charset.
 */
package codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class CharacterEncoder {
	
	protected PrintStream printStream;
	
	protected abstract void encodeLine(OutputStream outputStream, byte[] bytes, int offset, int length) throws IOException;

	private static int readBlock(InputStream inputStream, byte[] bytes) throws IOException {
		int i = 0;
		for (i = 0; i < bytes.length; ++i) {
			int read = inputStream.read();
			if (read == -1) { break; }
			bytes[i] = (byte)read;
		}
		return i;
	}
	
	private void encodeBuffer(InputStream inputStream, OutputStream outputStream) throws IOException {
		byte[] bytes = new byte[57];
		printStream = new PrintStream(outputStream);
		int read;
		do {
			read = readBlock(inputStream, bytes);
			// The loop stops after a short block, or when a read returns nothing, as happens with
			// empty input or a length that is an exact multiple of 57.
			if (read == 0) break;
			for (int i = 0; i < read; i = i + 3) {
				if (i + 3 <= read) {
					encodeLine(outputStream, bytes, i, 3);
				} else {
					// Only the last group in a block can be shorter than three bytes, because 57
					// is a multiple of 3.
					encodeLine(outputStream, bytes, i, read - i);
				}
			}
			printStream.println();
		} while (read >= bytes.length);
	}
	
	public final String encode(byte[] bytes) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
		try {
			encodeBuffer(byteArrayInputStream, byteArrayOutputStream);
		} catch (Exception e) {
			throw new Error("CharacterEncoder.encodeBuffer internal error");
		}
		return byteArrayOutputStream.toString();
	}
}
