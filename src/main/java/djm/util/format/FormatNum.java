package djm.util.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Formatter;
import java.util.Locale;

/**
 * Clase para formatear números
 */
public class FormatNum {

	/**
	 * The currency symbol follows the default locale, but the separators are fixed below to a
	 * comma for decimals and a dot for grouping in every locale.
	 */
	private static DecimalFormatSymbols simbolo = null;
	private static String simbMon = "";
	private static String pattern;

	static {
		simbolo = DecimalFormatSymbols.getInstance(Locale
				.getDefault());
		// A dot inside a DecimalFormat pattern means the decimal separator, so it is removed from
		// the symbol before the symbol is used as a prefix.
		simbMon = simbolo.getCurrencySymbol().replace(".", "");
		simbolo.setDecimalSeparator(',');
		simbolo.setGroupingSeparator('.');
		// Groups of three, at least one integer digit and exactly two decimals: 157500.75 gives
		// "157.500,75".
		pattern = "###,##0.00";
	}

	/**
	 * @param n
	 *            recibe entero de tipo int
	 * @return retorna entero con cuatro digitos ejemplo, si recibe 1 retorna
	 *         0001, si recibe 23 retorna 0023
	 */
	public static String formatNum(int n) {
		// 1 gives "0001". Longer numbers are not cut, so 12345 gives "12345".
		return formatNum(n, "%04d");
	}

	/**
	 * @param n
	 *            recibe cadena
	 * @return retorna entero con cuatro digitos
	 */
	public static String formatNum(String n) {
		return formatNum(n, "%04d");
	}

	/**
	 * @param n
	 *            recibe entero de tipo int
	 * @param format
	 *            recibe la cadena con el formato a utilizar ejemplo: %05d
	 * @return retorna entero con el tamaño de digitos indicados ejemplo, si
	 *         recibe el 1, %05d y retorna 00001
	 */
	public static String formatNum(int n, String format) {
		Formatter fmt = new Formatter();
		fmt.format(format, n);
		return ( fmt.toString() );
	}

	/**
	 * @param n
	 *            recibe cadena
	 * @param format
	 *            recibe la cadena con el formato a utilizar ejemplo: %05d
	 * @return retorna entero con el tamaño de digitos indicados ejemplo, si
	 *         recibe el 1, %05d y retorna 00001
	 */
	public static String formatNum(String n, String format) {
		Formatter fmt = new Formatter();
		// Text that is not an integer, such as "12.0", makes Integer.parseInt throw
		// NumberFormatException.
		int nm = Integer.parseInt(n);
		fmt.format(format, nm);
		return ( fmt.toString() );
	}

	/**
	 * @param value
	 *            recibe cadenas numericas a formatear
	 * @return Retorna cualquier valor numerico entero o decimal formateado como
	 *         moneda local ejemplo $ 0,00 Bs 0,00 S. 0,00 etc, por defecto el
	 *         separador de decimales es la coma (,) ejemplo ( 157.500,75 )
	 */
	public static String formatMoney(String value) {
		double v = 0.0;
		// Input must use a dot decimal: "157500.75" parses, but "157.500,75" throws.
		v = Double.parseDouble(value);
		// The symbol is joined to the number with no space, so a symbol "$" gives "$1.234,50".
		return ( customFormat(simbMon + pattern, v) );
	}

	/**
	 * @param value
	 *            recibe numero (double) a formatear
	 * @return Retorna cualquier valor numerico entero o decimal formateado como
	 *         moneda local ejemplo $ 0,00 Bs 0,00 S. 0,00 etc, por defecto el
	 *         separador de decimales es la coma (,) ejemplo ( 157.500,75 )
	 */
	public static String formatMoney(double value) {
		return ( customFormat(simbMon + pattern, value) );
	}

	/**
	 * @param n
	 *            recibe el numero a formatear
	 * @return si en el numero ambos decimales son cero retorna cadena sin
	 *         decimales ejemplo 0.00 retorna 0
	 */
	public static String getIntOrDouble(double n) {
		return ( getIntOrDouble(String.valueOf(n)) );
	}

	/**
	 * @param n
	 *            recibe la cadena a formatear
	 * @return si en la cadena hay separador de decimales y ambos decimales son
	 *         cero retorna cadena sin decimales ejemplo 0.00 retorna 0
	 */
	public static String getIntOrDouble(String n) {
		String num = "0";
		if ( n != null ) {
			num = n;
			String ch = "."; /* por defecto el separador decimal es el punto */
			/* ubico cual es el separador de decimales */
			int i = num.indexOf(ch);
			if ( i == -1 ) {
				ch = ",";
				i = num.indexOf(ch);
			}
			/* si hay un separador de decimales ejecuta */
			if ( i != -1 ) {
				/* le doy formato de dos decimales a la cadena */
				DecimalFormat f = new DecimalFormat("0.00");
				// This DecimalFormat uses the default locale's symbols, so 2.5 gives "2.50" or
				// "2,50".
				num = f.format(Double.parseDouble(num.replace(ch, ".")));
				// The separator is read again from the formatted text, which always has two
				// decimals: "9.999" gives "10,00" and 1.0E7 gives "10000000,00".
				i = num.length() - 3;
				if ( i != -1 ) {
					String ent = num.substring(0, i);
					String dec = null;
					if ( (i + 1) <= num.length() )
						dec = num.substring(i + 1);
					// "2.50" is kept whole, while "3.00" is cut to "3".
					if ( dec == null || (!dec.isEmpty() && Integer.parseInt(dec) == 0) )
						num = ent;
				}
				// A comma produced by the locale is turned back into the dot the input used.
				if ( ch.equals(".") )
					num = num.replace(",", ".");
			}
		}
		return ( num );
	}

	/**
	 * @param value
	 *            recibe el valor a formatear
	 * @return Retorna cualquier valor numerico formateado ejemplo 157.500,75
	 */
	public static String getNumberWithFormat(double value) {
		return ( getNumberWithFormat(String.valueOf(value)) );
	}

	/**
	 * @param value
	 *            recibe la cadena a formatear
	 * @return Retorna cualquier valor numerico formateado ejemplo 157.500,75
	 */
	public static String getNumberWithFormat(String value) {
		double num = 0.0;
		if ( value != null )
			try {
				// Null or unparseable text is formatted as 0.0, giving "0,00".
				num = Double.parseDouble(value);
			} catch(NumberFormatException e) {
			}
		DecimalFormat formatter = new DecimalFormat(pattern, simbolo);
		String numf = formatter.format(num);
		return ( numf );
	}

	/**
	 * @param num
	 *            recibe la cadena a formatear
	 * @return retorna un valor tipo double
	 */
	public static double getDouble(String num) {
		double rtn = 0.0;
		if ( num != null ) {
			try {
				DecimalFormat formatter = new DecimalFormat(pattern, simbolo);
				// Expects the comma-decimal form, so "157.500,75" gives 157500.75. Unparseable
				// text gives 0.0.
				rtn = formatter.parse(num).doubleValue();
			} catch(ParseException e) {
			}
		}
		return ( rtn );
	}

	/**
	 * @param value
	 *            recibe la cadena a convertir
	 * @return Retorna el valor enviado redondeado a entero ejemplo recibe
	 *         157500.75 retorna 157501
	 */
	public static int doubleToInt(String value) {
		int nn = 0;
		if ( value != null ) {
			nn = doubleToInt(Double.parseDouble(value));
		}
		return ( nn );
	}

	/**
	 * @param n
	 *            recibe el valor
	 * @return Retorna el valor enviado redondeado a entero ejemplo recibe
	 *         157500.75 retorna 157501
	 */
	public static int doubleToInt(double n) {
		// The "#" pattern rounds half-even with no grouping: 157500.75 gives 157501, 2.5 gives 2
		// and 3.5 gives 4.
		DecimalFormat formatter = new DecimalFormat("#", simbolo);
		int numf = Integer.parseInt(formatter.format(n));
		return ( numf );
	}

	/**
	 * @param num
	 *            recibe los valores en moneda local (Bs 0,00) a formatear
	 * @return Retorna los valores enviados tipo double
	 */
	public static double moneyToDouble(String num) {
		double rtn = 0.0;
		String pattern0 = simbMon + pattern;
		try {
			DecimalFormat formatter = new DecimalFormat(pattern0, simbolo);
			// The text must begin with the currency symbol. Otherwise a ParseException occurs and
			// 0.0 is returned.
			rtn = formatter.parse(num).doubleValue();
		} catch(ParseException e) {
		}
		return ( rtn );
	}

	/**
	 * @return cadena con valor formateado de acuerdo al patron descrito
	 */
	private static String customFormat(String patron, double value) {
		DecimalFormat myFormatter = new DecimalFormat(patron, simbolo);
		String output = myFormatter.format(value);
		return ( output );
	}
}
