/*
 * Binds itself as the document of the given text field so that typing admits only digits and a
 * single comma, then on focus loss rewrites the text as an amount with dot grouping and two comma
 * decimals. insertString filters each keystroke, and the focus listener normalizes the finished
 * text and passes it through formatNumBs to FormatNum.getNumberWithFormat. Empty or unparsable
 * text becomes 0,00, which is selected on the next focus so typing replaces it.
 */
package djm.util.format;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FormatMoney extends PlainDocument {

	private JTextField jtf;
	private String txt;
    private int limit;

	public FormatMoney(final JTextField tf){
                this(tf, 15);
        }

	public FormatMoney(final JTextField tf, int maxLength) {
		super();
                this.limit = maxLength;
		this.jtf = tf;
		jtf.setDocument(this);
		jtf.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
				String m = jtf.getText();
				// When both separators are present, dots are taken as grouping, so "1.234,5"
				// becomes "1234.5".
				if ((m.indexOf(".") != -1) & (m.indexOf(",") != -1))
					m = m.replace(".", "").replace(",", ".");
				if (m.isEmpty())
					jtf.setText("0,00");
				else {
					// Text that is not a number, such as a lone comma, counts as a format error.
					try { m = formatNumBs(m); } catch (NumberFormatException nfe) { m = "ERROR_FORMATO"; }
					if (m.equals("ERROR_FORMATO")) {
						jtf.setText("0,00");
						jtf.requestFocus();
					} else
						jtf.setText(m);
				}
			}

			public void focusGained(FocusEvent e) {
				if (jtf.getText().equals("0,00"))
					jtf.selectAll();
			}
		});
	}

	public void insertString(int offs, String str, AttributeSet attrs)
			throws BadLocationException {
		txt = jtf.getText();
		
		// The length is read before the insertion, so input stops only once the text already
		// exceeds limit; multi-character strings such as pastes skip the single-character filters
		// below.
		if(txt.length() > this.limit) return;
		if (str.length() == 1) {
			if (str.indexOf(",") != -1) {
				int lastDot = str.lastIndexOf(".");
				if (lastDot != -1) {
					char[] tmp = str.toCharArray();
					tmp[lastDot] = ',';
					str = new String(tmp);
					System.out.println(new String(tmp));
				}
			}
			// A typed dot becomes the decimal comma.
			str = str.replace(".", ",");
			// colocar como mensaje de error en vez de return
			if (!str.equals(",") & !Character.isDigit(str.charAt(0)))
				return;
			if (str.equals(",")) {
				String st = jtf.getText();
				if (str.equals(",") & st.indexOf(",") != -1)
					return;
			}
		}
		super.insertString(offs, str, attrs);
	}

	private String formatNumBs(String n) throws NumberFormatException {
		String numf = "0.0";
		if (n != null) {
			Pattern pat = Pattern.compile("^([0-9]+),([0-9]{2})$");
			Matcher mat = pat.matcher(n);
			if (mat.find() || n.indexOf(",") != -1) {
				// si viene con separador de miles
				// ".", se los remueve
				if (n.indexOf(".") != -1)
					n = n.replace(".", "");
				// Example: "1234,5" becomes "1234.5", parses to 1234.5 and is shown as "1.234,50".
				n = n.replace(",", ".");
			}
			double nm = Double.parseDouble(n);
			numf = FormatNum.getNumberWithFormat(nm);
		}
		return numf;
	}
}
