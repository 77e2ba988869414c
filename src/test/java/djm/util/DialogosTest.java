/*
 * Drives the library's modal dialogs (Lista, Registro, DialogConect, messages and questions) from
 * the test thread: each blocking show runs on a background thread from enHilo, while the test
 * waits for the dialog, presses its buttons or sends keys, then joins the thread and reads the
 * result. tablas() rebuilds the tables from database/TABLAS.txt, so tests that call it start from
 * the same CATEGORIA rows, three of them by the counts asserted here; conectar only opens the
 * connection. The printing test sets CenterClass.SELECT_IMP and inspects the page images recorded
 * by ServicioPrueba.
 */
package djm.util;

import static djm.Prueba.*;
import static org.junit.Assert.*;

import djm.Prueba;
import djm.ui.JMTextField;
import djm.util.printer.ServicioPrueba;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import org.junit.Test;

public class DialogosTest {
    /**
     * Column titles and widths shared by every Lista built here; widths match by position.
     */
    private static final String[] COLS = {"ID", "Descripcion"};
    private static final int[] DIMS = {50, 310};

    /** Escribe en el campo de busqueda como si se tecleara y soltara la tecla. */
    private static void filtrar(JMTextField tf, String texto) throws Exception {
        // Setting the text and then sending KEY_RELEASED imitates a typed key; the search field's
        // filtering is exercised through that event.
        enEDT(() -> tf.setText(texto));
        tecla(tf, KeyEvent.KEY_RELEASED, KeyEvent.VK_A, 'a');
    }

    @Test
    public void listaFiltraYDevuelveElCodigo() throws Exception {
        tablas();
        Lista l = new Lista(COLS, DIMS, 300, true, "SELECT ID, DESCRIPCION FROM CATEGORIA;", false);
        l.init("Categorias");
        Thread t = enHilo(l::show);
        // The table is enabled once loading ends, so rows are counted only after that.
        esperar(() -> l.getTabla().isEnabled());
        assertEquals(3, l.getTablaData().cantidadFila());
        filtrar(buscar(l.getDialog(), JMTextField.class).get(0), "VIV");
        // VIV matches a single category, whose ID is 2.
        assertEquals(1, l.getTablaData().cantidadFila());
        enEDT(() -> l.getTabla().setRowSelectionInterval(0, 0));
        // click does not wait, because Aceptar closes a modal dialog whose show blocks the other
        // thread; join waits for that thread to return.
        click(boton(l.getDialog(), "Aceptar"));
        t.join(5000);
        assertTrue(l.isAcept());
        assertEquals("2", l.getCodigo());
    }

    @Test
    public void listaConFilasDadasAceptaConEnterYDobleClic() throws Exception {
        conectar();
        CenterClass.db.setContinue(false);
        // Pass 0 accepts with Enter and pass 1 with a double click; both must return the selected
        // row's code.
        for (int modo = 0; modo < 2; modo++) {
            Lista l = new Lista(COLS, DIMS, 300, true, true);
            JButton nuevo = new JButton("Nuevo");
            l.addButton(nuevo);
            l.init("Filas");
            JPanel panel = new JPanel();
            panel.add(new JLabel("Panel del programa"));
            l.setPanel(panel);
            l.setDataTable(new String[][] {{"10", "UNO"}, {"20", "DOS"}});
            l.active();
            Thread t = enHilo(l::show);
            JDialog d = esperarDialogo("Filas");
            assertTrue(nuevo.isShowing() && panel.isShowing());
            assertFalse("el boton del programa y Imprimir no se tapan",
                        nuevo.getBounds().intersects(boton(d, "Imprimir").getBounds()));
            JTable tabla = l.getTabla();
            // Row 1 holds code 20, the value both passes expect back.
            enEDT(() -> tabla.setRowSelectionInterval(1, 1));
            if (modo == 0) {
                tecla(tabla, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
            } else {
                // MOUSE_CLICKED with click count 2 is the double click; row 1 is already selected.
                enEDT(() -> tabla.dispatchEvent(new MouseEvent(tabla, MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, 10, 25, 2, false)));
            }
            t.join(5000);
            assertTrue(l.isAcept());
            assertEquals("20", l.getCodigo());
        }
    }

    @Test
    public void escapeDetieneLaCargaYLuegoCierra() throws Exception {
        conectar();
        Lista l = new Lista(COLS, DIMS, 300, true);
        l.init("Escape");
        Thread t = enHilo(l::show);
        JDialog d = esperarDialogo("Escape");
        // The continue flag is set so the first Escape has a load to stop.
        CenterClass.db.setContinue(true);
        tecla(l.getTabla(), KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        assertTrue(d.isShowing());
        assertFalse(CenterClass.db.isContinue());
        // The first Escape only cleared the flag and left the dialog open; this second one closes
        // it without accepting.
        tecla(l.getTabla(), KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        t.join(5000);
        assertFalse(t.isAlive());
        assertFalse(l.isAcept());
    }

    @Test
    public void listaImprimeSusFilas() throws Exception {
        tablas();
        ServicioPrueba impresora = ServicioPrueba.SERVICIO;
        impresora.limpiar();
        CenterClass.SELECT_IMP = true;
        Lista l = new Lista(COLS, DIMS, 300, true, "SELECT ID, DESCRIPCION FROM CATEGORIA;", true);
        l.init("Imprimir lista");
        Thread t = enHilo(l::show);
        esperar(() -> l.getTabla().isEnabled());
        click(boton(l.getDialog(), "Imprimir"));
        // Waits for one recorded job and for any dialog titled CenterClass.TITULO to close before
        // inspecting the page.
        esperar(() -> impresora.cantidad() == 1);
        esperar(() -> dialogo(CenterClass.TITULO) == null);
        // Over 50 dark pixels in the band x 0 to 300, y 60 to 110 of the first page shows the rows
        // were printed.
        assertTrue("las filas quedan en la pagina", oscuros(impresora.paginas.get(0), 0, 300, 60, 110) > 50);
        click(boton(l.getDialog(), "Cerrar [ESC]"));
        t.join(5000);
        assertFalse(t.isAlive());
    }

    @Test
    public void registroMantieneElCatalogo() throws Exception {
        tablas();
        DefaultComboBoxModel<DataElement> combo = new DefaultComboBoxModel<>();
        // The combo starts with the three categories, so changes made in Registro can be checked
        // against it.
        CenterClass.db.loadComboBox("SELECT ID, DESCRIPCION FROM CATEGORIA;", "ID", "DESCRIPCION", combo);
        Registro r = new Registro("CATEGORIA", "ID", "Categoria", combo);
        Thread t = enHilo(r::show);
        JDialog d = esperarDialogo("Categoria");
        // Eliminar appears once the catalog has loaded, so the table is inspected only after that.
        esperar(() -> hay(d, "Eliminar"));
        assertTrue("la tabla se ve tras cargar", buscar(d, JScrollPane.class).get(0).getHeight() > 300);
        JTable tabla = buscar(d, JTable.class).get(0);
        assertEquals(4, tabla.getRowCount());
        // Three categories plus a last row marked * for a new entry.
        assertEquals("*", tabla.getValueAt(3, 0));

        enEDT(() -> tabla.setValueAt("FRUTAS", 3, 1));
        assertEquals("4", tabla.getValueAt(3, 0));
        assertEquals("*", tabla.getValueAt(4, 0));
        // Typing a description into the * row inserts ID 4, adds a new * row below it and appends
        // the element to the combo at index 3.
        assertEquals("4", combo.getElementAt(3).getCodigo());
        enEDT(() -> tabla.setValueAt("FRUTAS FRESCAS", 3, 1));
        assertEquals("FRUTAS FRESCAS", CenterClass.db.getString("SELECT DESCRIPCION FROM CATEGORIA WHERE ID=4;", "DESCRIPCION"));
        assertEquals("BEBIDAS", CenterClass.db.getString("SELECT DESCRIPCION FROM CATEGORIA WHERE ID=1;", "DESCRIPCION"));
        // Editing an existing row updates only that ID in the database and its combo element,
        // leaving ID 1 as it was.
        assertEquals("FRUTAS FRESCAS", combo.getElementAt(3).getDescripcion());

        enEDT(() -> tabla.setRowSelectionInterval(3, 3));
        click(boton(d, "Eliminar"));
        // Deleting the new row brings the table back to 3 categories plus the * row.
        esperar(() -> tabla.getRowCount() == 4);
        assertEquals(3, CenterClass.db.getCount("CATEGORIA", null));
        assertFalse(CenterClass.db.exists("SELECT ID FROM CATEGORIA WHERE ID=4;"));

        JMTextField buscarTf = buscar(d, JMTextField.class).get(0);
        filtrar(buscarTf, "viv");
        assertEquals(1, tabla.getRowCount());
        // The filter ignores case, and clearing it restores all rows before row 0 is selected.
        filtrar(buscarTf, "");
        enEDT(() -> tabla.setRowSelectionInterval(0, 0));
        click(boton(d, "Aceptar"));
        t.join(5000);
        assertTrue(r.isAcept());
        assertEquals("1", r.getDataElement().getCodigo());
        assertEquals("BEBIDAS", r.getDataElement().getDescripcion());
    }

    @Test
    public void dialogoDeProgresoAvanzaYCierraAlMaximo() throws Exception {
        conectar();
        // Three steps: after two nextProgess calls the label reads 2 de 3., and the third reaches
        // the maximum and closes the dialog.
        DialogConect dc = new DialogConect("Cargando", 3, true, true);
        esperar(() -> dc.dialog().isShowing());
        dc.nextProgess();
        dc.nextProgess();
        esperar(() -> buscar(dc.dialog(), JLabel.class).stream().anyMatch(l -> "2 de 3.".equals(l.getText())));
        assertEquals(2, dc.value());
        dc.nextProgess();
        assertFalse(dc.dialog().isShowing());
        assertTrue(dc.isContinuar());

        DialogConect cancelado = new DialogConect("Cancelable", 10, false, true);
        esperar(() -> cancelado.dialog().isShowing());
        click(boton(cancelado.dialog(), "Cancelar"));
        esperar(() -> !cancelado.dialog().isShowing());
        // Pressing Cancelar closes the dialog and clears isContinuar.
        assertFalse(cancelado.isContinuar());

        // El detalle se puede dar enseguida, y un cierre antes de abrirse no deja el dialogo abierto.
        DialogConect corto = new DialogConect("Corto", 2, true, false);
        corto.info("Conectando");
        corto.close();
        // Waits long enough for any delayed opening to happen before checking that the dialog is
        // not showing.
        Thread.sleep(1000);
        assertFalse(corto.dialog().isShowing());
    }

    @Test
    public void mensajesPreguntasYDiseno() throws Exception {
        conectar();
        // showMensajeErr blocks until answered, so it runs on its own thread while responder reads
        // the message and presses Aceptar.
        enHilo(() -> CenterClass.showMensajeErr("Dato invalido"));
        assertTrue(responder("Aceptar").contains("Dato invalido"));
        boolean[] r = new boolean[2];
        Thread si = enHilo(() -> r[0] = CenterClass.question("Desea salir?", "Si", "No"));
        assertTrue(responder("Si").contains("Desea salir?"));
        si.join(5000);
        Thread no = enHilo(() -> r[1] = CenterClass.question("Desea salir?", "Si", "No"));
        responder("No");
        no.join(5000);
        assertTrue(r[0]);
        // question returns true for the first button, Si, and false for No.
        assertFalse(r[1]);

        GridBagConstraints c = CenterClass.constantePane(1, 2, 3, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST,
                                                        4, 5, 6, 7, 0.5f, 1f);
        // The four numbers after the anchor become the insets in order top, left, bottom, right.
        assertEquals(new Insets(4, 5, 6, 7), c.insets);
        assertEquals(3, c.gridwidth);
        assertEquals(0.5, c.weightx, 0);
        CompoundBorder b = (CompoundBorder) CenterClass.getInstance().getBorder("Datos", 1, 2, 3, 4);
        // The border wraps an empty inner border built from the four numbers given.
        assertEquals(new Insets(1, 2, 3, 4), ((EmptyBorder) b.getInsideBorder()).getBorderInsets());
    }

    @Test
    public void cargaLaFuenteJuntoALaClaseDelPrograma() throws Exception {
        conectar();
        // Places a TrueType file at font/Prueba.ttf beside Prueba's class directory, where
        // font("Prueba", ...) is expected to find it; the source font must exist on this system.
        Path destino = Paths.get(Prueba.class.getResource("").toURI()).resolve("font/Prueba.ttf");
        Files.createDirectories(destino.getParent());
        Files.copy(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), destino, StandardCopyOption.REPLACE_EXISTING);
        Font f = CenterClass.getInstance().font("Prueba", 14f);
        assertEquals("DejaVu Sans", f.getFamily());
        assertEquals(14f, f.getSize2D(), 0);
    }
}
