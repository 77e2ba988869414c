/*
 * Shapes a text field's content, typed one character at a time, as a type letter, a dash and
 * digits, with the com and gob letters also taking a dash and a final digit. insertString
 * uppercases input, checks the caret offset and the current length, then adds, overwrites or drops
 * the character, inserting the dash itself when it is missing. Strings longer than one character
 * are inserted unfiltered. The constructors do not install this document on the field, and jtf's
 * text is read on each insert.
 */
package djm.util.format;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *  PlainDocument que da formato de RIF o cedula al texto de un JTextField
 */
public class FormatRifCed extends PlainDocument {
	private JTextField jtf;
	private String txt;
	private String textIni = null;
	/**
	 * Letters come from the first character of each constructor string; input is compared after
	 * uppercasing, so a lowercase letter here never matches.
	 */
	private char nac, ext, gob, com;
	
	public FormatRifCed(JTextField tf) {
		this(tf, null, "V", "E", "J", "G");
	}
	
	public FormatRifCed(JTextField tf, String t) {
		this(tf, t, "V", "E", "J", "G");
	}
	
	public FormatRifCed(JTextField tf, String nacStr, String extStr, String comStr, String gobStr) {
		this(tf, null, nacStr, extStr, comStr, gobStr);
	}
	
	public FormatRifCed(JTextField tf, String t, String nacStr, String extStr, String comStr, String gobStr) {
		// Each letter string must be non-empty, since charAt(0) throws otherwise.
		nac = nacStr.charAt(0);
		ext = extStr.charAt(0);
		com = comStr.charAt(0);
		gob = gobStr.charAt(0);
		setTextInit(t);
		jtf = tf;
	}

	/** 
	 * Coloca texto con el que se va autocompletar el rif al escribir numeros
	 * En caso que ini sea == null, sera ignorado
	 *
	 */
	public void setTextInit(String ini) {
		this.textIni = ini;
	}
	
	@Override
	public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {
		str = str.toUpperCase();
		txt = jtf.getText().toUpperCase();

		if (str.length() == 1) {
			// el primer caracter debe ser la letra del tipo de documento
			if (offs == 0) {
				// Example: with textIni "V" and an empty field, typing 5 gives "V-5" and the caret
				// moves past the digit.
				if ((textIni != null && Character.isDigit(str.charAt(0))) & getLength() == 0) {
					super.insertString(0, textIni + "-" + str, a);
					jtf.setCaretPosition(3);
				} else {
					if (Character.isDigit(str.charAt(0)))
						return;
					// verificar que el rif puede comenzar por alguno de estos caracteres
					if (Character.isAlphabetic(str.charAt(0))) {
						if ((str.charAt(0) == nac)
								|| str.charAt(0) == ext
								|| str.charAt(0) == com
								|| (str.charAt(0) == gob)) {
							// The dash is added only when the text lacks one, so changing the
							// letter of "J-123" keeps a single dash.
							if (txt.indexOf("-") == -1)
								str += "-";
							// Switching to nac or ext drops the trailing check part:
							// "J-12345678-9" (12 characters) loses its last two, leaving
							// "J-12345678".
							if (((str.charAt(0) == nac) | (str.charAt(0) == ext)) & (getLength() > 10)) {
								int count = getLength() == 11 ? 1 : 2;
								super.remove(10, count);
							}
							// With the dash already at index 1, only the leading letter is swapped
							// and the caret goes to the end.
							if (txt.indexOf("-") == 1) {
								super.replace(0, 1, str, a);
								jtf.setCaretPosition(getLength());
							} else {

								super.insertString(offs, str, a);
								jtf.setCaretPosition(2);
							}
						}
					}
				}
			}
			// formatear desde el segundo caracter
			else {
				if (offs == 1) {
					if (txt.indexOf("-") == 1) {
						jtf.setCaretPosition(2);
						if (Character.isDigit(str.charAt(0))) {
							// For nac or ext at ten characters, the first digit is overwritten
							// instead of inserted.
							if (((txt.charAt(0) == nac) | (txt.charAt(0) == ext)) & (getLength() == 10))
								super.replace(2, 1, str, a);
							else
								super.insertString(offs + 1, str, a);
						}
					} else {
						if (str.charAt(0) == '-')
							super.insertString(offs, str, a);
						else {
							// The missing dash goes in at index 1, then the typed character
							// overwrites what is now at index 2, or is added when nothing is there.
							super.insertString(1, "-", a);
							super.replace(offs + 1, getLength() > offs + 1 ? 1 : 0, str, a);
						}
					}
				} else if (offs >= 2) {
					if ((txt.charAt(0) == nac) || (txt.charAt(0) == ext)) {
						// Once an nac or ext entry holds ten characters, further digits overwrite
						// at the caret rather than lengthen it.
						if ((getLength() == 10) & Character.isDigit(str.charAt(0)))
							super.replace(offs, 1, str, a);
						else if ((offs >= 2 & offs <= 10)
								& (Character.isDigit(str.charAt(0))) & (getLength() <= 10)) {
							if (txt.indexOf("-") != -1)
								super.insertString(offs, str, a);
							else {
								super.insertString(1, "-", a);
								super.replace(offs + 1, getLength() > offs + 1 ? 1 : 0, str, a);
							}
						} else if (str.equals("-") & (getLength() >= 8)
								& (offs >= 2 & offs <= 10))
							super.insertString(offs, "-", a);
						else if ((getLength() >= 9)
								& (txt.charAt(offs - 1) == '-')
								& (Character.isDigit(str.charAt(0))))
							super.insertString(offs, str, a);
					} else if ((txt.charAt(0) == com) || (txt.charAt(0) == gob)) {
						// For com and gob the dash before the last digit is supplied at offset 10:
						// typing 9 after "J-12345678" gives "J-12345678-9".
						if (getLength() < 12) {
							if (offs == 10) {
								if (Character.isDigit(str.charAt(0))) {
									super.insertString(10, "-" + str, a);
									if (getLength() > 12)
										super.replace(offs + 1, 1, str, a);
								} else if (str.charAt(0) == '-')
									super.insertString(offs, str, a);
							} else if ((Character.isDigit(str.charAt(0))))
								super.insertString(offs, str, a);
						} else if (getLength() == 12) {
							// At twelve characters the entry is full: offset 10 rewrites the final
							// digit, and other offsets overwrite in place.
							if (offs == 10) {
								if (Character.isDigit(str.charAt(0)))
									super.replace(offs + 1, 1, str, a);
								jtf.setCaretPosition(12);
							} else
								super.replace(offs, 1, str, a);
						}
					}
				}
			}
		} else
			super.insertString(offs, str, a);
	}

}
