/*
 * Exercises the djm.ui controls by painting them into off-screen images and sending them synthetic
 * mouse and key events, then checking pixels, text and the action commands their listeners record.
 * The helpers here build solid-color icons, paint a component onto a white image of a chosen size,
 * and count exact-color or dark pixels in a column range; djm.Prueba supplies the EDT, typing and
 * waiting helpers. Tests that need focus or a popup window show their controls in a real frame
 * through mostrar, and cerrar disposes that frame after each test.
 */
package djm.ui;

import static djm.Prueba.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.text.MaskFormatter;

import org.junit.After;
import org.junit.Test;

public class ControlesTest {
    /**
     * Listeners append their action command or a tag here in firing order, and tests compare the
     * whole list with List.of, so both which listeners fired and their order are checked. JUnit
     * builds a new instance per test, so each test starts with an empty list.
     */
    private final List<String> acciones = new ArrayList<>();
    /**
     * Set only by mostrar; it stays null in tests that paint off-screen, which is why cerrar
     * checks it before disposing.
     */
    private JFrame frame;

    @After
    public void cerrar() throws Exception {
        if (frame != null) {
            // The frame was built on the EDT, so it is also disposed there.
            enEDT(frame::dispose);
        }
    }

    private static ImageIcon icono(Color c) {
        // A 16 x 16 image filled with a single color, so a fully painted icon leaves 256 pixels of
        // exactly that color; the tests require more than 100 of them, which still passes if part
        // of the icon is clipped.
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        return new ImageIcon(img);
    }

    /** Pinta el componente en una imagen blanca del tamano dado. */
    private static BufferedImage pintar(JComponent c, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // The white fill means any pixel the component does not touch counts neither as dark nor
        // as a tested color.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        // Sizing and laying out before painting places children and text for the requested width
        // and height; paint then draws straight into the image, with no window shown.
        c.setBounds(0, 0, w, h);
        c.doLayout();
        c.paint(g);
        g.dispose();
        return img;
    }

    private static int contar(BufferedImage img, int x0, int x1, Color c) {
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                // Exact RGB equality: antialiased or blended edge pixels do not count, only pixels
                // drawn in the icon's own color.
                n += img.getRGB(x, y) == c.getRGB() ? 1 : 0;
            }
        }
        return n;
    }

    private static int oscuros(BufferedImage img, int x0, int x1) {
        // Checks the full image height between columns x0 and x1; a pixel counts as dark when its
        // blue channel is below 128.
        return djm.Prueba.oscuros(img, x0, x1, 0, img.getHeight());
    }

    /** Color de la barra: mucho mas azul que rojo. */
    private static boolean azul(int rgb) {
        // Compares the blue byte with the red byte of the packed RGB. For example 0x2050C0 has
        // blue 192 and red 32, a difference of 160, so it counts as bar color, while white gives 0
        // and does not.
        return (rgb & 0xff) - ((rgb >> 16) & 0xff) > 60;
    }

    private static void clic(Component c) throws Exception {
        // A MOUSE_CLICKED at (5, 5) with click count 1, dispatched straight to the component so
        // its mouse listeners run on the EDT.
        enEDT(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
    }

    private static void tipear(Component c, char ch) throws Exception {
        // KEY_TYPED events carry VK_UNDEFINED as key code, so any filter in the field sees only
        // the character.
        tecla(c, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ch);
    }

    private void mostrar(JComponent... cs) throws Exception {
        enEDT(() -> {
            frame = new JFrame("Controles");
            frame.setLayout(new FlowLayout());
            for (JComponent c : cs) {
                frame.add(c);
            }
            frame.pack();
            frame.setVisible(true);
        });
        // Waits until the first control is on screen, since focus requests and the warning window
        // checked later need a displayed hierarchy.
        esperar(() -> cs[0].isShowing());
    }

    @Test
    public void botonesAvisanASusOyentes() throws Exception {
        JMButton b = new JMButton("Guardar");
        b.addActionListener(e -> acciones.add("guardar"));
        enEDT(b::doClick);
        // More than 20 dark pixels in an 80 x 24 image shows that the title text was drawn.
        assertTrue(oscuros(pintar(b, 80, 24), 0, 80) > 20);
        JMButtonIcon bi = new JMButtonIcon("Abrir", icono(Color.RED));
        bi.addActionListener(e -> acciones.add("abrir"));
        enEDT(bi::doClick);
        // The red icon is expected within the first 20 columns, to the left of the title.
        assertTrue(contar(pintar(bi, 70, 26), 0, 20, Color.RED) > 100);
        JMButtonI bI = new JMButtonI("Salir", icono(Color.BLUE));
        bI.addActionListener(e -> acciones.add(e.getActionCommand()));
        clic(bI);
        // The expected list fixes the order doClick, doClick, mouse click, and that JMButtonI
        // reports ACTION_COMMAND_SALIR as its command for the title Salir.
        assertEquals(List.of("guardar", "abrir", "ACTION_COMMAND_SALIR"), acciones);
        // Sin titulo o sin imagen: el titulo cuenta como vacio y la imagen como 0 x 0.
        assertEquals(30, new JMButton().getPreferredSize().width);
        assertEquals(new Dimension(10, 10), new JMButtonIcon().getPreferredSize());
        // With a null icon the button must still paint its title, checked at its own preferred
        // width.
        JMButtonIcon texto = new JMButtonIcon("Abrir", null);
        assertTrue(oscuros(pintar(texto, texto.getPreferredSize().width, 26), 0, texto.getPreferredSize().width) > 0);
        // Habilitados, el degradado llena el boton en vez del fondo liso.
        assertNotEquals(new Color(254, 252, 253).getRGB(), pintar(new JMButton(), 80, 24).getRGB(40, 12));
        assertNotEquals(new Color(255, 250, 253).getRGB(), pintar(texto, 60, 26).getRGB(4, 4));
    }

    @Test
    public void etiquetasConYSinImagen() throws Exception {
        JMLabel con = new JMLabel("Salir", icono(Color.RED), "F1");
        con.addActionListener(e -> acciones.add(e.getActionCommand()));
        // A single click on the label is expected to fire SALIR; the second label below fires the
        // command passed with its listener instead.
        clic(con);
        BufferedImage img = pintar(con, con.getPreferredSize().width, con.getPreferredSize().height);
        assertTrue(contar(img, 0, 16, Color.RED) > 100);
        JMLabel sin = new JMLabel("Salir", null);
        sin.addActionListener(e -> acciones.add(e.getActionCommand()), "SIN_IMAGEN");
        clic(sin);
        // Preferred width is the text width in Tahoma 11 plus 20; for example, if Salir measured
        // 24 pixels the label would prefer 44.
        assertEquals(sin.getFontMetrics(new java.awt.Font("Tahoma", 0, 11)).stringWidth("Salir") + 20, sin.getPreferredSize().width);
        img = pintar(sin, sin.getPreferredSize().width, sin.getPreferredSize().height);
        // With no image the text is expected to start within the first 10 columns.
        assertTrue(oscuros(img, 0, 10) > 0);
        assertEquals(List.of("SALIR", "SIN_IMAGEN"), acciones);

        // With the extra argument 1 the test expects the digits only in the right half of the
        // field; without it, only in the left half.
        JMLabelField derecha = new JMLabelField(10, "125", 1);
        img = pintar(derecha, derecha.getPreferredSize().width, derecha.getPreferredSize().height);
        int w = img.getWidth();
        assertTrue(oscuros(img, w / 2, w) > 0);
        assertEquals(0, oscuros(img, 0, w / 2));
        JMLabelField izquierda = new JMLabelField(10, "125");
        // Painted at the same width w so the two halves compare column for column.
        img = pintar(izquierda, w, img.getHeight());
        assertEquals(0, oscuros(img, w / 2, w));
    }

    @Test
    public void panelesPintanSuModo() throws Exception {
        // One row per mode 1 to 4, holding left and right, where 1 means the top corner shows the
        // blue bar; for example mode 2 expects blue at (2, 3) and not at (295, 3).
        int[][] esperado = {{0, 1}, {1, 0}, {1, 1}, {0, 0}};
        for (int modo = 1; modo <= 4; modo++) {
            BufferedImage img = pintar(new JMPanelTitle("Datos", modo), 300, 100);
            boolean izq = azul(img.getRGB(2, 3));
            boolean der = azul(img.getRGB(295, 3));
            assertEquals("modo " + modo, esperado[modo - 1][0] == 1, izq);
            assertEquals("modo " + modo, esperado[modo - 1][1] == 1, der);
        }
        // A JMPanel is expected to show exactly this color at its top right corner.
        assertEquals(new Color(8, 35, 87).getRGB(), pintar(new JMPanel("Cliente"), 300, 60).getRGB(295, 3));
        assertEquals(Color.GREEN.getRGB(), pintar(new JMPanelImagen(icono(Color.GREEN)), 100, 60).getRGB(50, 30));
        assertEquals(Color.ORANGE.getRGB(), pintar(new JMPanelImagen(Color.ORANGE), 100, 60).getRGB(50, 30));
        int trans = pintar(new JMPanelTrans(Color.BLUE), 100, 60).getRGB(50, 30);
        // Translucent blue over white keeps the blue byte at 255 but leaves red between 40 and
        // 120: neither opaque blue, where red is 0, nor plain white, where red is 255.
        assertTrue("azul translucido sobre blanco", (trans & 0xff) == 255 && ((trans >> 16) & 0xff) > 40 && ((trans >> 16) & 0xff) < 120);
    }

    @Test
    public void camposDeTextoLimitanYFiltran() throws Exception {
        JMTextField limite = new JMTextField(10, 3);
        // teclear inserts one character at a time at the caret, so the limit of 3 keeps abc and
        // drops def.
        teclear(limite, "abcdef");
        assertEquals("abc", limite.getText());
        // This field filters KEY_TYPED events, so it is fed with tipear after being shown rather
        // than with teclear.
        JMTextField numeros = new JMTextField(10, -1, true);
        JMTextField decimal = new JMTextField(10);
        decimal.textTimit(10);
        decimal.textDecimal();
        teclear(decimal, "12,345");
        // The comma is taken as a point and the final 5 is dropped, so at most two digits follow
        // the point.
        assertEquals("12.34", decimal.getText());
        JMTextField especial = new JMTextField(10);
        especial.sinCaracteres(true);
        mostrar(numeros, especial);
        for (char ch : "a5-".toCharArray()) {
            tipear(numeros, ch);
        }
        // The letter a and the minus sign are rejected; only the digit stays.
        assertEquals("5", numeros.getText());
        tipear(especial, 'A');
        tipear(especial, '#');
        assertEquals("A", especial.getText());
        // The rejected # is expected to open a visible JWindow whose first label starts with the
        // warning text.
        esperar(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JWindow && w.isShowing()
                    && buscar((JWindow) w, JLabel.class).get(0).getText().startsWith("No se permite los caracteres")) {
                    return true;
                }
            }
            return false;
        });

        JMPasswordField clave = new JMPasswordField(10);
        clave.textLim(4);
        teclear(clave, "123456");
        assertEquals("1234", new String(clave.getPassword()));
        JMTextArea area = new JMTextArea(3, 10);
        area.setLimitText(5);
        teclear(area, "abcdefg");
        assertEquals("abcde", area.getText());

        // Lo pegado que pasa del limite no entra, y el limite sigue valiendo.
        JMTextField pegado = new JMTextField(10, 3);
        teclear(pegado, "a");
        enEDT(() -> pegado.replaceSelection("bcdef"));
        // Pasting bcdef after a would make 6 characters against a limit of 3, so the whole paste
        // is refused rather than cut to abc.
        assertEquals("a", pegado.getText());
        JMTextArea areaPegada = new JMTextArea(3, 10);
        areaPegada.setLimitText(5);
        teclear(areaPegada, "ab");
        enEDT(() -> areaPegada.replaceSelection("cdefg"));
        // ab plus the pasted cdefg would be 7 against a limit of 5, so the paste is refused;
        // typing cdefg afterwards stops at abcde, showing the limit still holds.
        assertEquals("abcde", teclear(areaPegada, "cdefg"));
        JMTextArea conFoco = new JMTextArea(3, 10);
        conFoco.setNextFocusAndTextLimit(pegado, 3);
        enEDT(() -> conFoco.replaceSelection("abcd"));
        // With the limit 3 given here, pasting four characters into the empty area leaves it
        // empty.
        assertEquals("", conFoco.getText());
        // Decimal: un solo punto, un digito antes del punto, y sin limite dado.
        enEDT(() -> decimal.setCaretPosition(0));
        // With the caret at 0, a digit typed before the point is accepted even though two decimals
        // already follow it.
        assertEquals("512.34", teclear(decimal, "5"));
        JMTextField punto = new JMTextField(10, 10);
        punto.textDecimal();
        teclear(punto, "1.");
        enEDT(() -> punto.replaceSelection("2.3"));
        // The pasted text holds a second point, so the whole paste is refused.
        assertEquals("1.", punto.getText());
        JMTextField sinLimite = new JMTextField(10);
        sinLimite.textDecimal();
        // Without textTimit the comma is still turned into a point.
        assertEquals("7.5", teclear(sinLimite, "7,5"));
        JMTextField medida = new JMTextField(5);
        medida.setSize(120, 30);
        assertEquals(120, medida.getWidth());
    }

    @Test
    public void camposPintanIndicacionEIcono() throws Exception {
        JMTextField tf = new JMTextField(15);
        tf.setHint("Buscar...");
        tf.setIcon(icono(Color.RED), JMTextField.POS_INI);
        BufferedImage img = pintar(tf, 150, 21);
        // With POS_INI the icon is expected in the first 25 columns and the hint to its right.
        assertTrue(contar(img, 0, 25, Color.RED) > 100);
        int indicacion = oscuros(img, 25, 150);
        assertTrue(indicacion > 0);
        tf.setText("x");
        // The single character x darkens fewer pixels than the hint, so fewer dark pixels shows
        // the hint is no longer painted once there is text.
        assertTrue(oscuros(pintar(tf, 150, 21), 25, 150) < indicacion);
        // Con el icono al final, la indicacion queda a la izquierda, dentro del campo.
        JMTextField fin = new JMTextField(15);
        fin.setHint("Buscar...");
        fin.setIcon(icono(Color.RED), JMTextField.POS_FIN);
        // With the icon at the end, the hint must show within the 125 columns left of it.
        assertTrue(oscuros(pintar(fin, 150, 21), 0, 125) > 0);
        JMPasswordField clave = new JMPasswordField(10);
        clave.setHint("Clave");
        clave.setIcon(icono(Color.RED), 1);
        assertTrue(oscuros(pintar(clave, 150, 22), 0, 125) > 0);
    }

    @Test
    public void enterYTabPasanAlSiguiente() throws Exception {
        JMTextField uno = new JMTextField(5);
        JMPasswordField dos = new JMPasswordField(5);
        JMFormattedTextField tres = new JMFormattedTextField(new MaskFormatter("##-##"), 5);
        JMTextArea cuatro = new JMTextArea(2, 5);
        JMTextField cinco = new JMTextField(5);
        uno.setNextFocus(dos);
        dos.setNextFocus(tres);
        tres.setNextFocus(cuatro);
        cuatro.setNextFocus(cinco);
        mostrar(uno, dos, tres, cuatro, cinco);
        // Focus must be owned before postActionEvent, which stands in for Enter, can move it on.
        enEDT(uno::requestFocusInWindow);
        esperar(uno::isFocusOwner);
        enEDT(uno::postActionEvent);
        esperar(dos::isFocusOwner);
        enEDT(dos::postActionEvent);
        esperar(tres::isFocusOwner);
        // On reaching the formatted field the caret is expected at position 0, the start of the
        // mask.
        assertEquals(0, tres.getCaretPosition());
        enEDT(tres::postActionEvent);
        esperar(cuatro::isFocusOwner);
        // The typed tab moves focus to cinco and is not inserted, so the area keeps only ab.
        teclear(cuatro, "ab\t");
        esperar(cinco::isFocusOwner);
        assertEquals("ab", cuatro.getText());
    }
}
