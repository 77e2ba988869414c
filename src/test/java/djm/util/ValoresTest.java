/*
 * Exercises the small helpers of djm.util that need no database: date and clock text, random
 * codes, INI-backed settings with message languages, icon loading with its red placeholder, and
 * combo elements with their cell renderer. Each test builds its own objects, so the tests can run
 * in any order. The icon test changes a JVM-wide system property and restores it before finishing.
 */
package djm.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import org.junit.Test;

public class ValoresTest {

    @Test
    public void fechasDeHoyYConversiones() {
        Fecha f = new Fecha();
        // Today is taken in the Caracas zone, so the expectations below assume Fecha computes its
        // dates in that same zone.
        LocalDate hoy = LocalDate.now(ZoneId.of("America/Caracas"));
        assertEquals(hoy.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), f.hoy());
        assertEquals(hoy.toString(), f.hoySQL());
        assertEquals(hoy.format(DateTimeFormatter.BASIC_ISO_DATE), f.dateCode());
        // 1625140800000 ms is 12:00 UTC on 1 July 2021, which is still 1 July in every zone from
        // UTC-12 to UTC+11.
        assertEquals("01/07/2021", f.getFecha(1625140800000L));
        assertEquals("2020-12-31", Fecha.fechaSQL("31/12/2020"));
        // The month comes out as a lowercase three-letter Spanish abbreviation between the year
        // and the day, joined by dashes.
        assertEquals("2021-ene-05", f.fechaMesString("05/01/2021", "/"));
        assertTrue(f.getFechaLargo().endsWith(" de " + hoy.getYear()));
        // A birth date of tomorrow thirty years ago means the birthday has not arrived yet, so the
        // age is 29, not 30.
        assertEquals("29", f.edad(hoy.plusDays(1).minusYears(30).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
        assertTrue(f.isHoy(f.hoy()));
        assertTrue(f.isAfter(f.getFecha(2)));
        assertTrue(f.isBefore(f.getFecha(-2)));
        assertTrue(f.isBetween("01/01/2020", "31/12/2020", "15/06/2020"));
        assertFalse(f.isBetween("01/01/2020", "31/12/2020", "15/06/2021"));
        // With both ends set to today, a mid-2020 date must fall outside, so an end equal to today
        // does not widen the range.
        assertFalse("un extremo en hoy no mete la fecha en el rango", f.isBetween(f.hoy(), f.hoy(), "15/06/2020"));
    }

    @Test
    public void validaFechas() {
        assertTrue(Fecha.isFechaValida("29/02/2020"));
        assertFalse("2021 no es bisiesto", Fecha.isFechaValida("29/02/2021"));
        assertFalse("abril tiene 30 dias", Fecha.isFechaValida("31/04/2021"));
        // A day above 31 or a day written with one digit fails, and so does null, so callers need
        // not check for null first.
        assertFalse(Fecha.isFechaValida("32/01/2020"));
        assertFalse(Fecha.isFechaValida("1/01/2020"));
        assertFalse(Fecha.isFechaValida(null));
        assertTrue(Fecha.isBefore("01/01/2020", "02/01/2020"));
        // Equal dates are not "before", so the comparison is strict.
        assertFalse(Fecha.isBefore("02/01/2020", "02/01/2020"));
        assertTrue(Fecha.isAfter("03/01/2020", "02/01/2020"));
        // An impossible date makes isAfter answer false instead of being compared.
        assertFalse(Fecha.isAfter("31/04/2021", "02/01/2020"));
    }

    @Test
    public void relojEnEtiquetas() {
        Hora h = new Hora();
        assertTrue(h.lHora().getText().matches("\\d\\d:\\d\\d"));
        assertTrue(h.lSegundo().getText().matches("\\d\\d"));
        // The current time is expected in 12-hour form, with a colon and a space before a.m. or
        // p.m.
        assertTrue(h.horaActual().matches("(0[1-9]|1[0-2]):[0-5]\\d: [ap]\\.m\\."));
    }

    @Test
    public void codigoAlAzar() {
        String a = new Codigo().generarCodigo();
        // Ten characters from A to Z without U, plus the odd digits 1, 3, 5, 7 and 9; the code is
        // passed as the failure message so a bad one is shown.
        assertTrue(a, a.matches("[A-TV-Z13579]{10}"));
        // Two codes in a row are expected to differ, which rests on the random source rather than
        // on a guarantee.
        assertNotEquals(a, new Codigo().generarCodigo());
    }

    @Test
    public void archivoDeConfiguracionEIdiomas() throws Exception {
        // The nanoTime suffix gives a fresh name, so the file cannot exist yet and isExistConfig
        // starts false.
        File ini = new File(System.getProperty("java.io.tmpdir"), "djm_config_" + System.nanoTime() + ".ini");
        Propiedades p = new Propiedades(ini.getPath());
        assertFalse(p.isExistConfig());
        assertNull(p.getValue("servidor"));
        p.setValue("servidor", "localhost");
        assertTrue(p.isExistConfig());
        // A second instance reads the same path, showing that setValue wrote the value to disk and
        // not only to memory.
        assertEquals("localhost", new Propiedades(ini.getPath()).getValue("servidor"));
        p.runLenguaje("es");
        assertEquals("Hola", p.getMensaje("saludo"));
        // The "in" code switches the messages to English for the same key.
        p.runLenguaje("in");
        assertEquals("Hello", p.getMensaje("saludo"));
    }

    /**
     * Paints the icon onto a fresh ARGB image at the origin so that the colour of one pixel can be
     * read, whatever image type the icon holds.
     */
    private static int pixel(ImageIcon ii, int x, int y) {
        BufferedImage img = new BufferedImage(ii.getIconWidth(), ii.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.drawImage(ii.getImage(), 0, 0, null);
        g.dispose();
        return img.getRGB(x, y);
    }

    @Test
    public void iconosYXRojaSiFalta() {
        Icono ic = Icono.getIntance(Lista.class);
        ic.setClass(Lista.class);
        ImageIcon lupa = ic.getIcon("lupatext.png");
        assertEquals(16, lupa.getIconWidth());
        assertNotEquals(Color.RED.getRGB(), pixel(lupa, 5, 5));
        // A missing resource still yields a 16-pixel icon, painted red, instead of null.
        ImageIcon falta = ic.getIcon("no_existe.png");
        assertEquals(16, falta.getIconWidth());
        assertEquals(Color.RED.getRGB(), pixel(falta, 5, 5));
        String sep = System.getProperty("file.separator");
        // The separator is forced to a backslash to check that lookup works with Windows-style
        // paths; the finally block puts the old value back so later tests see the real one.
        System.setProperty("file.separator", "\\");
        try {
            assertNotEquals("en Windows tambien se halla", Color.RED.getRGB(), pixel(ic.getIcon("lupatext.png"), 5, 5));
        } finally {
            System.setProperty("file.separator", sep);
        }
    }

    @Test
    public void elementosDeComboYSuRenderer() {
        // Only the description shows in toString, and getDataArray gives the code, the description
        // and the third value in that order.
        DataElement de = new DataElement("7", "CAFE", "kg", null, true);
        assertEquals("CAFE", de.toString());
        assertArrayEquals(new String[] {"7", "CAFE", "kg"}, de.getDataArray());
        DataList dl = new DataList("8", "ARROZ", "1,5");
        assertEquals("ARROZ", dl.toString());
        assertEquals("1,5", dl.getValor());
        MultiColumnCellRenderer r = new MultiColumnCellRenderer();
        JPanel c = (JPanel) r.getListCellRendererComponent(new JList<>(), de, 0, true, false);
        JLabel desc = (JLabel) c.getComponent(0), cod = (JLabel) c.getComponent(1);
        assertEquals("CAFE", desc.getText());
        assertEquals("7", cod.getText());
        // Index 0 with isSelected true draws the row in the light-blue selection colour.
        assertEquals(new Color(213, 239, 255), c.getBackground());
        // Index -1 is what a closed combo box passes for its displayed value, and the renderer
        // then turns transparent.
        r.getListCellRendererComponent(new JList<>(), new DataElement("9", "TE"), -1, false, false);
        assertFalse("en el combo cerrado es transparente", r.isOpaque());
    }
}
