/*
 * Splits text on semicolons into a Vector of trimmed statements. A part that opens with "{"
 * becomes a String[] of the statements inside the braces. For "a;{b;c;};d;" the result is "a",
 * then {"b","c"}, then "d". Text after the last semicolon is dropped.
 */
package cn.gov.renrerio.nc.util;

import java.util.Vector;

public final class StatementParser {

	public static Vector parse(String statement) {
		return splitStatements(statement);
	}

	private static String[] parseBlock(StringBuffer stringBuffer) {
		Vector vector = null;
		try {
			vector = new Vector();
			// The closing brace must come right after the block's last semicolon, and the delete
			// after the loop removes that brace and the character after it. If no semicolon is
			// found before the brace, the exception is printed and null is returned.
			while (stringBuffer.toString().indexOf("}") != 0) {
				int indexOf = stringBuffer.toString().indexOf(";");
				vector.addElement(stringBuffer.toString().substring(0, indexOf)
						.trim());
				stringBuffer.delete(0, indexOf + 1);
			}
			stringBuffer.delete(0, 2);
			String[] block = new String[vector.size()];
			for (int i = 0; i < block.length; i++) {
				block[i] = (String) vector.firstElement();
				vector.removeElementAt(0);
			}
			return block;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (vector != null) {
				vector.removeAllElements();
			}
		}
		return null;
	}

	private static Vector splitStatements(String statement) {
		Vector vector = null;
		try {
			vector = new Vector();
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(statement);
			int indexOf;
			do {
				indexOf = stringBuffer.toString().indexOf(";");
				if (indexOf == -1)
					break;
				if (stringBuffer.toString().indexOf("{") == 0) {
					stringBuffer.delete(0, 1);
					vector.addElement(parseBlock(stringBuffer));
				} else {
					vector.addElement(stringBuffer.toString()
							.substring(0, indexOf).trim());
					stringBuffer.delete(0, indexOf + 1);
				}
			} while (indexOf != -1);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return vector;
	}
}
