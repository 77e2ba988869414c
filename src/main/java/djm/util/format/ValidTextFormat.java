package djm.util.format;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidTextFormat {
	private String NAC = "V", EXT = "E", COM = "J", GOB = "G";
	
	/**
	 * Contructor que recibe los caracteres que identifican 
	 * el tipo de cedula
	 * 
	 */
	public ValidTextFormat(String nac, String ext, String com, String gob) {
		NAC = nac;
		EXT = ext;
		COM = com;
		GOB = gob;
	}
	
	public ValidTextFormat() {
		NAC = "V";
		EXT = "E";
		COM = "J";
		GOB = "G";
	}

	/**
	 * Metodo que verifica si el valor pasado a la funcion
	 * continene un numero de rif valido,
	 * En caso que sea valido retorna true
	 * 
	 */
	public boolean isRIF(String rif) {
		boolean cont = true;
		// All-digit text, including the empty string, counts as a valid RIF.
		for (byte i = 0; i < rif.length(); i++) {
			cont = Character.isDigit(rif.charAt(i));
			if (!cont)
				break;
		}
		if (cont)
			return true;
		else {
			// The letters go inside a character class, so each of their characters is accepted as
			// the first letter. An example match is "J-12345678-9".
			Pattern pat = Pattern.compile("^[" + COM + GOB + "]\\-([0-9]{8})\\-([0-9]{1})$");
			Matcher mat = pat.matcher(rif);
			if (mat.find()) {
				return true;
			} else
				return false;
		}
	}

	/**
	 * Metodo que verifica si el valor pasado a la funcion
	 * Cumple con el formato de Cedula o RIF
	 * retorna true o false
	 * 
	 */
	public boolean isCed(String ced) {
		String query = null;
		// Any text that does not start with NAC is checked against the EXT rules. Only the first
		// alternative is anchored at the start and it has no end anchor, so "V-12345" followed by
		// anything matches, and "E-" followed by any word characters matches.
		if (ced.startsWith(NAC))
			query = "^[" + NAC	+ "]\\-([0-9]{5,9})|" + "[" + NAC
				+ "]\\-([0-9]{5,9})\\-([0-9]{1})$";
		else
			query = "^[" + EXT	+ "]\\-([\\w]+)|" + "[" + EXT
				+ "]\\-([0-9]{5,9})\\-([0-9]{1})$";
		Pattern pat = Pattern.compile(query);
		Matcher mat = pat.matcher(ced);
		if (mat.find()) {
			return true;
		} else
			return false;
	}

	/**
	 * Metodo que verifica si el valor pasado a la funcion
	 * Cumple con el formato de Nombre
	 * retorna true o false
	 * 
	 */
	public boolean isNombre(String nombre) {
		// The whole group is optional and repeated, so the empty string matches. Each repetition
		// needs two words separated by whitespace.
		Pattern pat = Pattern
				.compile("^(([a-zA-Z ñ Ñ]+)\\s([a-zA-Z ñ Ñ]+))*$");
		Matcher mat = pat.matcher(nombre);
		if (mat.find()) {
			return true;
		} else
			return false;
	}

	/**
	 * Metodo que verifica si el valor pasado a la funcion
	 * Cumple con el formato de Email
	 * retorna true o false
	 * 
	 */
	public boolean isEmail(String correo) {
		// The final domain label must be 2 to 4 letters.
		Pattern pat = Pattern.compile("^[\\w\\-\\_\\+]+(\\.[\\w\\-\\_]+)*@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}$");
		Matcher mat = pat.matcher(correo);
		if (mat.find()) {
			return true;
		} else
			return false;
	}
}
