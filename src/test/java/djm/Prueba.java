package djm;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import djm.ui.JMPasswordField;
import djm.ui.JMTextField;
import djm.util.CenterClass;
import djm.util.OperacionBD;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Ayudas de las pruebas: arranca la libreria como un programa, y maneja sus dialogos modales
 * desde otro hilo con sus propios botones y campos.
 */
public final class Prueba {
    public static final String DIRECCION = System.getProperty("djm.direccion", "localhost");
    public static final String BD = System.getProperty("djm.bd", "djm_test");
    public static final String USUARIO = System.getProperty("djm.usuario", "djm");
    public static final String CLAVE = System.getProperty("djm.clave", "djm");

    private Prueba() {
    }

    /**
     * Arranca como lo hace un programa. Si aparece el dialogo de conexion, lo llena con los datos
     * de prueba y acepta.
     * @return true si el dialogo de conexion se mostro.
     */
    public static boolean arrancar() throws Exception {
        Thread t = enHilo(() -> CenterClass.getInstance().run("djm_test", "Prueba djm", Prueba.class));
        boolean dialogo = false;
        long fin = System.currentTimeMillis() + 30000;
        while (t.isAlive() && System.currentTimeMillis() < fin) {
            JDialog d = dialogo("Propiedades de Base Datos");
            if (d != null) {
                Thread.sleep(300);
                List<JMTextField> tf = buscar(d, JMTextField.class);
                enEDT(() -> {
                    tf.get(0).setText(DIRECCION);
                    tf.get(1).setText(BD);
                    tf.get(2).setText(USUARIO);
                    buscar(d, JMPasswordField.class).get(0).setText(CLAVE);
                });
                click(boton(d, "Aceptar"));
                esperar(() -> !d.isShowing());
                dialogo = true;
            }
            Thread.sleep(100);
        }
        t.join(1000);
        assertTrue("run no termino", !t.isAlive());
        return dialogo;
    }

    /** Conecta si aun no hay conexion abierta. */
    public static void conectar() throws Exception {
        if (CenterClass.db == null || CenterClass.getInstance().getConnDB().getConexion().isClosed()) {
            arrancar();
        }
        CenterClass.db.setShowError(true);
    }

    /** Vuelve a crear las tablas de prueba con database/TABLAS.txt. */
    public static void tablas() throws Exception {
        conectar();
        assertTrue(new OperacionBD(CenterClass.db, true).isContinue());
    }

    public static Thread enHilo(Runnable r) {
        Thread t = new Thread(r);
        t.start();
        return t;
    }

    public static void enEDT(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Pulsa el boton sin esperar, pues puede abrir un dialogo modal. */
    public static void click(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    public static void esperar(BooleanSupplier cond) throws Exception {
        long fin = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) {
                fail("tiempo agotado");
            }
            Thread.sleep(50);
        }
        enEDT(() -> { });
    }

    /** Un dialogo visible con ese titulo, o null. */
    public static JDialog dialogo(String titulo) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && titulo.equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    public static JDialog esperarDialogo(String titulo) throws Exception {
        esperar(() -> dialogo(titulo) != null);
        Thread.sleep(200);
        return dialogo(titulo);
    }

    /** Espera un mensaje de JOptionPane, devuelve su texto y lo cierra con el boton dado. */
    public static String responder(String boton) throws Exception {
        JDialog[] d = new JDialog[1];
        esperar(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !buscar((JDialog) w, JOptionPane.class).isEmpty()) {
                    d[0] = (JDialog) w;
                }
            }
            return d[0] != null;
        });
        StringBuilder sb = new StringBuilder();
        for (JLabel l : buscar(d[0], JLabel.class)) {
            sb.append(l.getText()).append('\n');
        }
        for (javax.swing.JTextArea a : buscar(d[0], javax.swing.JTextArea.class)) {
            sb.append(a.getText()).append('\n');
        }
        click(boton(d[0], boton));
        esperar(() -> !d[0].isShowing());
        return sb.toString();
    }

    public static <T> List<T> buscar(Container c, Class<T> tipo) {
        List<T> lista = new ArrayList<>();
        for (Component h : c.getComponents()) {
            if (tipo.isInstance(h)) {
                lista.add(tipo.cast(h));
            }
            if (h instanceof Container) {
                lista.addAll(buscar((Container) h, tipo));
            }
        }
        return lista;
    }

    /** Si hay un boton visible con ese texto. */
    public static boolean hay(Container c, String texto) {
        return buscar(c, AbstractButton.class).stream().anyMatch(b -> texto.equals(b.getText()) && b.isShowing());
    }

    public static AbstractButton boton(Container c, String texto) {
        for (AbstractButton b : buscar(c, AbstractButton.class)) {
            if (texto.equals(b.getText())) {
                return b;
            }
        }
        fail("no hay boton " + texto);
        return null;
    }

    /** Teclea en el campo como el usuario: cada caracter en el cursor. Devuelve el texto. */
    public static String teclear(JTextComponent tc, String texto) throws Exception {
        enEDT(() -> {
            for (char c : texto.toCharArray()) {
                tc.replaceSelection(String.valueOf(c));
            }
        });
        return tc.getText();
    }

    /** Cuenta los puntos oscuros de la imagen en el rectangulo dado. */
    public static int oscuros(BufferedImage img, int x0, int x1, int y0, int y1) {
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                n += (img.getRGB(x, y) & 0xff) < 128 ? 1 : 0;
            }
        }
        return n;
    }

    /** Envia una tecla al componente, como la recibe de la ventana enfocada. */
    public static void tecla(Component c, int id, int codigo, char car) throws Exception {
        enEDT(() -> c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), 0, codigo, car)));
    }
}
