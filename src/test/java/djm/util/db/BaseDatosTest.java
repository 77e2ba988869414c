/*
 * Integration tests for BaseDatos against a live database reached through the djm.Prueba helpers.
 * arrancar and conectar set up CenterClass, and tablas leaves CATEGORIA holding exactly BEBIDAS,
 * VIVERES and LIMPIEZA as IDs 1 to 3. Each test calls one of these first, because CenterClass.db
 * is static state shared by all the tests. The tests cover single values, arrays, Swing models and
 * tables, a stoppable threaded load, error reporting through a stored message or a modal dialog,
 * table backup, the program's own SQL scripts, shutdown, and object files on disk.
 */
package djm.util.db;

import static djm.Prueba.*;
import static org.junit.Assert.*;

import djm.util.CenterClass;
import djm.util.DataElement;
import djm.util.OperacionBD;
import djm.util.Tabla;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.sql.Connection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JProgressBar;

import org.junit.Test;

public class BaseDatosTest {

    @Test
    public void arrancaPidiendoLaConexionYLaGuarda() throws Exception {
        // Removing the saved connection file at the filesystem root forces arrancar to ask for the
        // connection, which it reports by returning true.
        new File("/DataConexionBD.djm").delete();
        assertTrue("sin conexion guardada se pide", arrancar());
        assertNotNull(CenterClass.frame);
        assertEquals(1, CenterClass.db.getInteger("SELECT 1 AS UNO;", "UNO"));
        DataConexionBD dc = IODataConexion.getDataConexionBD();
        assertEquals(BD, dc.nombre_bd);
        assertEquals(USUARIO, dc.usuario_bd);
        // The second start finds the file written by the first one, so it connects without asking.
        assertFalse("con la conexion guardada no se pide", arrancar());
        assertNotNull(CenterClass.db);
    }

    @Test
    public void escribeYLeeValores() throws Exception {
        tablas();
        BaseDatos db = CenterClass.db;
        // registro returns true on success; FRUTAS gets ID 4 because the three seeded rows hold
        // IDs 1 to 3.
        assertTrue(db.registro("INSERT INTO CATEGORIA (DESCRIPCION) VALUES ('FRUTAS');"));
        assertTrue(db.exists("SELECT ID FROM CATEGORIA WHERE DESCRIPCION='FRUTAS';"));
        assertFalse(db.exists("SELECT ID FROM CATEGORIA WHERE DESCRIPCION='NADA';"));
        assertArrayEquals(new String[] {"BEBIDAS", "VIVERES", "LIMPIEZA", "FRUTAS"},
                          db.getList("SELECT DESCRIPCION FROM CATEGORIA ORDER BY ID;", "DESCRIPCION"));
        assertArrayEquals(new String[] {"2", "VIVERES"}, db.getData("SELECT ID,DESCRIPCION FROM CATEGORIA WHERE ID=2;"));
        // When a column name is given, getData keeps only that column, even though the query
        // selects all of them.
        assertArrayEquals(new String[] {"VIVERES"}, db.getData("SELECT * FROM CATEGORIA WHERE ID=2;", "DESCRIPCION"));
        // The columns are named as one comma-separated string; each inner array is one row, in
        // that column order.
        String[][] arr = db.getDataArray("SELECT ID,DESCRIPCION FROM CATEGORIA ORDER BY ID;", "ID,DESCRIPCION");
        assertEquals(4, arr.length);
        assertArrayEquals(new String[] {"3", "LIMPIEZA"}, arr[2]);
        String[][] vec = db.getDataVector("SELECT * FROM CATEGORIA ORDER BY ID;", "ID", "DESCRIPCION");
        assertArrayEquals(new String[] {"4", "FRUTAS"}, vec[3]);
        // getString returns the first row's value when the query yields several rows.
        assertEquals("BEBIDAS", db.getString("SELECT DESCRIPCION FROM CATEGORIA ORDER BY ID;", "DESCRIPCION"));
        assertEquals(3, db.getInteger("SELECT ID FROM CATEGORIA WHERE DESCRIPCION='LIMPIEZA';", "ID"));
        // A null condition counts every row; "ID>2" leaves LIMPIEZA and FRUTAS, giving 2.
        assertEquals(4, db.getCount("CATEGORIA", null));
        assertEquals(2, db.getCount("CATEGORIA", "ID>2"));
        // The next ID is the highest existing value plus one: 4 + 1 = 5.
        assertEquals(5, db.getNextID("CATEGORIA", "ID"));
        assertTrue(db.registro("DROP TABLE IF EXISTS ORDEN;"));
        assertTrue(db.registro("CREATE TABLE ORDEN(N INT);"));
        assertTrue(db.registro("INSERT INTO ORDEN VALUES (5),(2);"));
        // The rows are inserted as 5 and then 2, so adding one to the last row read would give 3;
        // the expected 6 shows that the maximum is used.
        assertEquals("el mayor, no el ultimo leido", 6, db.getNextID("ORDEN", "N"));
        DataElement[] de = db.getListDataElment("SELECT * FROM CATEGORIA ORDER BY ID;", "ID", "DESCRIPCION", "DESCRIPCION", null);
        assertEquals("1", de[0].getCodigo());
        assertEquals("BEBIDAS", de[0].getCol1());
        // The last column argument is null, so the element's second extra column stays null.
        assertNull(de[0].getCol2());
    }

    @Test
    public void llenaModelosYTablas() throws Exception {
        tablas();
        BaseDatos db = CenterClass.db;
        // ACTIVO is false for ID 1 and true for IDs 2 and 3, which sets the check state of each
        // entry in loadListCheck.
        String q = "SELECT ID, DESCRIPCION, ID>1 AS ACTIVO FROM CATEGORIA ORDER BY ID;";
        DefaultComboBoxModel<DataElement> combo = new DefaultComboBoxModel<>();
        db.loadComboBox(q, "ID", "DESCRIPCION", combo);
        assertEquals(3, combo.getSize());
        assertEquals("VIVERES", combo.getElementAt(1).toString());
        DefaultListModel<DataElement> lista = new DefaultListModel<>();
        db.loadListCheck(q, "ID", "DESCRIPCION", "ACTIVO", lista);
        assertFalse(lista.get(0).isSelected());
        assertTrue(lista.get(2).isSelected());
        Tabla t = new Tabla();
        t.tablas(new String[] {"ID", "Descripcion"}, new int[] {50, 200});
        db.loadTable(t, q, "ID,DESCRIPCION");
        assertEquals(3, t.cantidadFila());
        assertEquals("LIMPIEZA", t.obtenerValor(2, 1));
        Tabla t2 = new Tabla();
        t2.tablas(new String[] {"ID", "Descripcion"}, new int[] {50, 200});
        JProgressBar pb = new JProgressBar();
        db.loadTable2("SELECT ID, DESCRIPCION FROM CATEGORIA ORDER BY ID;", t2, pb);
        assertEquals(3, t2.cantidadFila());
        assertEquals("2", t2.obtenerValor(1, 0));
        // The progress bar's maximum is set to the row count, and its value reaches that count
        // once all three rows have loaded.
        assertEquals(3, pb.getMaximum());
        assertEquals(3, pb.getValue());
        // isContinue turns false once the load has finished.
        assertFalse("al terminar la carga ya no continua", db.isContinue());
    }

    @Test
    public void cargaDetenidaNoAgregaFilas() throws Exception {
        tablas();
        Tabla t = new Tabla();
        t.tablas(new String[] {"ID", "Descripcion"}, new int[] {50, 200});
        // The cross join with SELECT SLEEP(2) holds the result back for about two seconds, so stop
        // arrives while the query is still running.
        Thread carga = enHilo(() -> CenterClass.db.loadTable2("SELECT ID, DESCRIPCION FROM CATEGORIA, "
                                                               + "(SELECT SLEEP(2)) S;", t, null));
        Thread.sleep(500);
        CenterClass.db.stop();
        // The join is bounded so that a load which keeps running cannot hang the suite; the table
        // must still be empty afterwards.
        carga.join(10000);
        assertEquals(0, t.cantidadFila());
    }

    @Test
    public void informaErrores() throws Exception {
        tablas();
        BaseDatos db = CenterClass.db;
        // With dialogs off, failures are only stored in getMsgError, so no window has to be
        // dismissed.
        db.setShowError(false);
        assertFalse(db.registro("INSERT INTO NO_EXISTE VALUES (1);"));
        assertTrue(db.getMsgError().contains("NO_EXISTE"));
        // A DELETE that matches no row still succeeds, and it clears the previous error message to
        // null.
        assertTrue(db.registro("DELETE FROM TAREA WHERE N<0;"));
        assertNull(db.getMsgError());
        assertNull(db.getString("SELECT X FROM NO_EXISTE;", "X"));
        db.setShowError(true);
        // Starting at true makes the later assertFalse prove that registro really returned false;
        // the array lets the lambda write the result.
        boolean[] r = {true};
        // With dialogs on, the error is shown in a modal window, so the call runs on another
        // thread while responder presses Aceptar and returns the dialog's text.
        Thread t = enHilo(() -> r[0] = db.registro("INSERT INTO NO_EXISTE VALUES (2);"));
        String msg = responder("Aceptar");
        t.join(5000);
        assertFalse(r[0]);
        assertTrue(msg.contains("ERROR #1 : registro()"));
        assertTrue(msg.contains("NO_EXISTE"));

        // Una conexion que falla dice por que.
        PrintStream salida = System.out;
        ByteArrayOutputStream consola = new ByteArrayOutputStream();
        // abrir_conexion reports its failure on System.out, so standard output is captured here
        // and restored in the finally block even if the call throws.
        System.setOut(new PrintStream(consola, true));
        try {
            assertFalse(new ConexionBaseDatos().abrir_conexion(DIRECCION, BD, USUARIO, "clave_mala"));
        } finally {
            System.setOut(salida);
        }
        assertTrue(consola.toString(), consola.toString().contains("Access denied"));
    }

    @Test
    public void respaldaUnaTabla() throws Exception {
        tablas();
        Path dir = Files.createTempDirectory("respaldo");
        // The directory is opened to every user before backup writes CATEGORIA.txt into it, one
        // tab-separated line per row.
        Files.setPosixFilePermissions(dir, PosixFilePermissions.fromString("rwxrwxrwx"));
        CenterClass.db.setShowError(false);
        CenterClass.db.backup(dir.toString(), "CATEGORIA");
        assertArrayEquals(new String[] {"1\tBEBIDAS", "2\tVIVERES", "3\tLIMPIEZA"},
                          Files.readAllLines(dir.resolve("CATEGORIA.txt")).toArray());
    }

    @Test
    public void ejecutaLosGuionesDelPrograma() throws Exception {
        conectar();
        BaseDatos db = CenterClass.db;
        // Dropping CATEGORIA lets OperacionBD with true rebuild it with its three rows.
        db.registro("DROP TABLE IF EXISTS CATEGORIA;");
        OperacionBD tablas = new OperacionBD(db, true);
        assertTrue(tablas.isContinue());
        assertEquals(3, db.getCount("CATEGORIA", null));
        int antes = db.getCount("TAREA", null);
        // With false, OperacionBD is expected to add exactly one row to TAREA.
        assertTrue(new OperacionBD(db, false).isContinue());
        assertEquals(antes + 1, db.getCount("TAREA", null));
    }

    @Test
    public void saleDelPrograma() throws Exception {
        conectar();
        Connection c = CenterClass.getInstance().getConnDB().getConexion();
        CenterClass.frame.setVisible(true);
        // exitSystem must close the JDBC connection and dispose of the main frame, which then
        // stops being displayable.
        CenterClass.getInstance().exitSystem();
        assertTrue(c.isClosed());
        assertFalse(CenterClass.frame.isDisplayable());
    }

    @Test
    public void guardaObjetosEnDisco() throws Exception {
        conectar();
        CenterClass.fileManager.write(new String[] {"a", "b"}, "djm_prueba");
        // Files go to getDirData() under the given name plus ".djm", and read returns the object
        // that was written, here a two-element string array.
        assertTrue(new File(CenterClass.fileManager.getDirData() + "djm_prueba.djm").exists());
        assertArrayEquals(new String[] {"a", "b"}, (String[]) CenterClass.fileManager.read("djm_prueba"));
    }
}
