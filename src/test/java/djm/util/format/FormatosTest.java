/*
 * Tests the number, money, ID and phone formatters of djm.util.format. These are the static
 * conversions in FormatNum, the Document filters that reshape text as it is typed into a
 * JTextField, and the pattern checks of ValidTextFormat. Typing goes through teclear, which
 * returns the field's resulting text.
 */
package djm.util.format;

import static djm.Prueba.enEDT;
import static djm.Prueba.teclear;
import static org.junit.Assert.*;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import org.junit.Test;

public class FormatosTest {

    @Test
    public void numerosYMoneda() {
        // The single-argument form pads the number to four digits.
        assertEquals("0001", FormatNum.formatNum(1));
        assertEquals("00023", FormatNum.formatNum("23", "%05d"));
        // The output uses a dot for thousands and a comma for decimals, with two decimals; text
        // that is not a number gives 0,00.
        assertEquals("1.234,50", FormatNum.getNumberWithFormat("1234.5"));
        assertEquals("0,00", FormatNum.getNumberWithFormat("abc"));
        assertEquals(157500.75, FormatNum.getDouble("157.500,75"), 0);
        String bs = FormatNum.formatMoney(157500.75);
        // formatMoney puts a prefix before the number, since "157.500,75" alone is only 10
        // characters long.
        assertTrue(bs, bs.endsWith("157.500,75") && bs.length() > 10);
        assertEquals(bs, FormatNum.formatMoney("157500.75"));
        assertEquals(157500.75, FormatNum.moneyToDouble(bs), 0);
        // Without that prefix, moneyToDouble yields 0.0.
        assertEquals(0.0, FormatNum.moneyToDouble("157.500,75"), 0);
        // Whole values lose their decimals, while other values keep two decimals with the input's
        // separator; 9.999 rounds to 10.00 and then prints as 10.
        assertEquals("3", FormatNum.getIntOrDouble("3.00"));
        assertEquals("2.50", FormatNum.getIntOrDouble(2.5));
        assertEquals("3", FormatNum.getIntOrDouble("3,00"));
        assertEquals("2,50", FormatNum.getIntOrDouble("2,5"));
        assertEquals("10", FormatNum.getIntOrDouble("9.999"));
        // 157500.75 rounds up to 157501, while the tie 2.5 goes down to 2.
        assertEquals(157501, FormatNum.doubleToInt("157500.75"));
        assertEquals(2, FormatNum.doubleToInt(2.5));
    }

    @Test
    public void escribeMoneda() throws Exception {
        JTextField tf = new JTextField();
        new FormatMoney(tf);
        // The letter is dropped, and the result keeps a single comma for the decimals.
        assertEquals("1234,5", teclear(tf, "12a34.5,"));
        // Losing focus adds the thousands dots and pads the value to two decimals.
        assertEquals("1.234,50", perderFoco(tf));
        JTextField coma = new JTextField();
        new FormatMoney(coma);
        teclear(coma, ",");
        assertEquals("0,00", perderFoco(coma));
    }

    /** Avisa a los oyentes que el campo perdio el foco; devuelve el texto que queda. */
    private static String perderFoco(JTextField tf) {
        // The listeners are called directly, so no real focus change and no visible window are
        // needed.
        for (FocusListener l : tf.getFocusListeners()) {
            l.focusLost(new FocusEvent(tf, FocusEvent.FOCUS_LOST));
        }
        return tf.getText();
    }

    @Test
    public void escribeRifYCedula() throws Exception {
        JTextField tf = new JTextField();
        tf.setDocument(new FormatRifCed(tf));
        // The result starts with the letter and a dash, followed by eight digits.
        assertEquals("V-12345678", teclear(tf, "1V12345678"));
        JTextField rif = new JTextField();
        rif.setDocument(new FormatRifCed(rif));
        // A J number takes a ninth digit, which is shown after a second dash.
        assertEquals("J-12345678-9", teclear(rif, "J123456789"));
        enEDT(() -> rif.setCaretPosition(0));
        // With the caret at the start, typing V replaces the letter, and the ninth digit is
        // dropped because V numbers have none.
        assertEquals("pasar a V quita el digito del RIF", "V-12345678", teclear(rif, "V"));
        JTextField ini = new JTextField();
        ini.setDocument(new FormatRifCed(ini, "E"));
        // The second constructor argument sets the starting letter.
        assertEquals("E-81", teclear(ini, "81"));
    }

    @Test
    public void escribeTelefono() throws Exception {
        JTextField tf = new JTextField();
        tf.setDocument(new FormatTelf());
        // Eleven digits get the area code in parentheses; eight digits get only the local groups.
        assertEquals("(0212) 123-45.67", teclear(tf, "02121234567"));
        JTextField local = new JTextField();
        local.setDocument(new FormatTelf());
        assertEquals("123-45.67", teclear(local, "12345678"));
    }

    @Test
    public void validaRifCedulaNombreYCorreo() {
        ValidTextFormat v = new ValidTextFormat();
        assertTrue(v.isRIF("J-12345678-9"));
        assertTrue(v.isRIF("G-12345678-0"));
        // V is not a RIF letter, and seven digits are too few.
        assertFalse(v.isRIF("V-12345678-9"));
        assertFalse(v.isRIF("J-1234567-9"));
        // A bare eight-digit number is also accepted.
        assertTrue(v.isRIF("12345678"));
        assertTrue(v.isCed("V-12345678"));
        assertTrue(v.isCed("E-81234567"));
        assertFalse(v.isCed("V-123"));
        assertTrue(v.isNombre("Juan Perez"));
        assertFalse(v.isNombre("Juan3 Perez"));
        assertTrue(v.isEmail("ana.perez@correo.com.ve"));
        assertFalse(v.isEmail("ana@correo"));
        // The constructor arguments replace the accepted letters, so R passes here.
        assertTrue(new ValidTextFormat("C", "X", "R", "P").isRIF("R-12345678-1"));
    }
}
