/*
 * Formats a phone number while it is typed: a leading 0 opens a parenthesized code and adds
 * separators at fixed offsets, otherwise a dash and a dot are inserted after short groups.
 */
package djm.util.format;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FormatTelf extends PlainDocument {

	private String txt;
	private boolean mod = false, 
			code = false;

	@Override
	public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {
		txt = getText(0, getLength());

		if (txt.isEmpty()) {
			mod = false;
			code = false;
		}
		if (offs == 0 & str.equals("0")) {
			code = true;
			mod = true;
			str = "(" + str;
		}
		if (txt.startsWith("(")) {
			code = true;
			mod = true;
		}

		// Example: after "(041", typing 2 at offset 4 gives "(0412) ".
		if (mod & offs == 4) {
			mod = false;
			str += ") ";
		}
		if (offs == 5 & (mod && (!str.equals(")"))))
			str = ") " + str;
		else if (offs == 10 & (mod && (!str.equals("-"))))
			str = "-" + str;
		else if (offs == 13 & txt.startsWith("(") && (!str.equals(".")))
			str = "." + str;

		if (code) {
			if (txt.length() > 15)
				return;
		} else {
			if (offs == 2)
				str += "-";

			if (offs == 6 && (!str.equals(".")))
				return;
			else if (((offs == 5) & (txt.length() > 5 ? txt.charAt(5) != '.' : true)))
				str = str + ".";
			else if (txt.length() > 8)
				return;
		}

		super.insertString(offs, str, a);
	}
}
