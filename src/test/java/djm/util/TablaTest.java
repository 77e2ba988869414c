/*
 * Tests Tabla, which builds a JTable through tablas(...) and then changes its rows, columns,
 * filter, sort order, cell editors and renderers; each test gets a fresh Tabla and JTable from the
 * field initializers. Most checks read values back through Tabla itself. The editor test types
 * straight into a cell editor's document, and the header test shows the table in a frame before
 * painting and clicking its header.
 */
package djm.util;

import static djm.Prueba.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class TablaTest {

    private final Tabla t = new Tabla();
    /**
     * Two columns, ID and Nombre, with preferred widths 40 and 120, checked in the first test.
     */
    private final JTable jt = t.tablas(new String[] {"ID", "Nombre"}, new int[] {40, 120});

    private void filas(String... filas) {
        for (int i = 0; i < filas.length; i++) {
            // IDs are numbered from 1 as strings, so ANA, LUIS, PEDRO get 1, 2, 3.
            t.agregarFila(new Object[] {String.valueOf(i + 1), filas[i]});
        }
    }

    /** Teclea en el editor de la celda, un caracter a la vez. */
    private static String teclearEnEditor(JTable jt, int col, String texto) throws Exception {
        // Gets the editor component for row 0 of the column and appends each character to its
        // document, so any document filter sees every character as it would from typing.
        JTextField f = (JTextField) jt.getColumnModel().getColumn(col).getCellEditor()
            .getTableCellEditorComponent(jt, "", false, 0, col);
        for (char c : texto.toCharArray()) {
            f.getDocument().insertString(f.getDocument().getLength(), String.valueOf(c), null);
        }
        return f.getText();
    }

    @Test
    public void filasColumnasFiltroYOrden() throws Exception {
        filas("ANA", "LUIS", "PEDRO");
        assertEquals(120, jt.getColumnModel().getColumn(1).getPreferredWidth());
        t.cambiarValor("LUISA", 1, 1);
        assertEquals("LUISA", t.obtenerValor(1, 1));
        t.eliminarFila(0);
        assertEquals(2, t.cantidadFila());
        // With row 0 removed, the row with ID 2 moves up to index 0.
        assertEquals("2", t.obtenerValor(0, 0));
        t.agregarColumna("Edad", 30, true);
        assertEquals(3, t.cantidadColumna());
        t.eliminarColumna(2);
        assertEquals(2, t.cantidadColumna());
        t.soter("PED");
        assertEquals(1, t.cantidadFila());
        assertEquals("PEDRO", t.obtenerValor(0, 1));
        t.soter(" ");
        assertEquals(2, t.cantidadFila());
        // The same filter limited to column 0: ID 2 leaves only LUISA.
        t.soter("2", 0);
        assertEquals("LUISA", t.obtenerValor(0, 1));
        t.soter(null, 0);
        t.ordenarTable(1);
        t.ordenarTable(1);
        // After two sorts on column 1 the test expects PEDRO, the greater of the two names, in row
        // 0.
        assertEquals("PEDRO", t.obtenerValor(0, 1));
    }

    @Test
    public void celdasEditablesConYSinFilas() throws Exception {
        t.columEdit(1);
        t.agregarFila(new Object[] {"1", "ANA"});
        // columEdit was given before the row existed, so the new row is editable only after
        // editTodaFila.
        assertFalse("la fila agregada despues no se edita aun", jt.isCellEditable(0, 1));
        t.editTodaFila();
        assertTrue(jt.isCellEditable(0, 1));
        assertFalse(jt.isCellEditable(0, 0));
        t.columEditNumLimit("4", 0);
        assertTrue(jt.isCellEditable(0, 0));
        assertFalse(jt.isCellEditable(0, 1));
        assertEquals("12.5", teclearEnEditor(jt, 0, "12a,5"));
        // The letter is dropped and the comma becomes a point, giving 12.5, and the limit 4 cuts
        // 12345 to 1234.
        assertEquals("1234", teclearEnEditor(jt, 0, "12345"));
        t.columEditBs(1);
        t.agregarColumna("Nota", 30, true);
        // After a column is added, column 1 keeps its editor: 3.5,x comes out as 3,5.
        assertEquals("la columna nueva deja los editores", "3,5", teclearEnEditor(jt, 1, "3.5,x"));
        t.notColumEdit();
        assertFalse(jt.isCellEditable(0, 0));
    }

    @Test
    public void cabeceraConCasillaSeleccionaTodo() throws Exception {
        Tabla tc = new Tabla();
        JTable jc = tc.tablas(new String[] {"", "Nombre"}, 100, 60, new int[] {20, 80}, true, 18);
        tc.agregarFila(new Object[] {false, "A"});
        tc.agregarFila(new Object[] {false, "B"});
        tc.setCheckBox(0);
        JFrame f = new JFrame();
        enEDT(() -> {
            f.add(new JScrollPane(jc));
            f.pack();
            f.setVisible(true);
        });
        esperar(jc::isShowing);
        JTableHeader h = jc.getTableHeader();
        enEDT(() -> {
            // The header is painted before the click at (5, 5), which falls on the checkbox
            // column.
            h.paintImmediately(h.getBounds());
            h.paintImmediately(h.getBounds());
            h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        assertTrue(tc.checkIsSelected());
        assertEquals(Boolean.TRUE, jc.getValueAt(0, 0));
        assertEquals(Boolean.TRUE, jc.getValueAt(1, 0));
        enEDT(f::dispose);
    }

    @Test
    public void pintaFilasAlternasEImagen() throws Exception {
        filas("ANA", "LUIS");
        t.lookTabla();
        ImageIcon icono = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB));
        t.setColumnIcon(1, 0, icono);
        t.lookColumn();
        Component par = jt.getCellRenderer(0, 1).getTableCellRendererComponent(jt, "ANA", false, false, 0, 1);
        Component impar = jt.getCellRenderer(1, 1).getTableCellRendererComponent(jt, "LUIS", false, false, 1, 1);
        assertEquals(Color.WHITE, par.getBackground());
        // Row backgrounds alternate: even rows white, odd rows light gray.
        assertEquals(new Color(237, 237, 237), impar.getBackground());
        JLabel sin = (JLabel) jt.getCellRenderer(0, 0).getTableCellRendererComponent(jt, null, false, false, 0, 0);
        assertNull(sin.getIcon());
        JLabel con = (JLabel) jt.getCellRenderer(1, 0).getTableCellRendererComponent(jt, null, false, false, 1, 0);
        // The icon was set only for row 1 of column 0, so row 0 renders with none.
        assertSame(icono, con.getIcon());
    }
}
