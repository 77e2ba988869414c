/*
 * Drives the modal ConfigBD connection dialog from a worker thread while the test finds and
 * presses its controls through the djm.Prueba helpers. abrir starts the dialog, and the test waits
 * for the window by its title, then reads or edits fields on the event thread. It closes the
 * dialog with a button or with Escape, and joins the thread before reading isAcept, getData and
 * getLog. The last two tests load a SQL file that creates a database with tables, once through the
 * dialog's file chooser and once directly through CreateDataBase.
 */
package djm.util.db;

import static djm.Prueba.*;
import static org.junit.Assert.*;

import djm.ui.JMPasswordField;
import djm.ui.JMTextField;
import djm.util.CenterClass;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.Test;

public class ConfigBDTest {

    private static final String TITULO = "Propiedades de Base Datos";

    /**
     * Thread of the dialog opened by the last abrir call; tests join it to know that the modal
     * dialog has closed.
     */
    private Thread hilo;

    /** Abre el dialogo modal en otro hilo; su objeto queda en [0] al cerrarse. */
    private ConfigBD[] abrir() {
        // A one-element array, because a lambda can write into a captured object but not assign a
        // local variable.
        ConfigBD[] conf = new ConfigBD[1];
        hilo = enHilo(() -> conf[0] = new ConfigBD(true));
        return conf;
    }

    @Test
    public void muestraLosDatosGuardadosYLosDevuelve() throws Exception {
        conectar();
        ConfigBD[] conf = abrir();
        JDialog d = esperarDialogo(TITULO);
        List<JMTextField> tf = buscar(d, JMTextField.class);
        // The text fields come in the order address, database name and user, with the password in
        // a separate field.
        assertEquals(DIRECCION, tf.get(0).getText());
        assertEquals(BD, tf.get(1).getText());
        assertEquals(USUARIO, tf.get(2).getText());
        assertEquals(CLAVE, new String(buscar(d, JMPasswordField.class).get(0).getPassword()));
        // Edits go through the event thread because Swing components are not thread-safe.
        enEDT(() -> tf.get(1).setText("otra_bd"));
        click(boton(d, "Aceptar"));
        hilo.join(5000);
        assertTrue(conf[0].isAcept());
        // getData returns the four values as they stood when Aceptar was pressed, including the
        // edited name.
        assertArrayEquals(new String[] {DIRECCION, "otra_bd", USUARIO, CLAVE}, conf[0].getData());
    }

    @Test
    public void cancelarYEscapeNoAceptan() throws Exception {
        conectar();
        ConfigBD[] conf = abrir();
        click(boton(esperarDialogo(TITULO), "Cancelar"));
        hilo.join(5000);
        assertFalse(conf[0].isAcept());
        // After Cancelar, getData returns null.
        assertNull(conf[0].getData());
        assertEquals("sin generar aun, el log esta vacio", "", conf[0].getLog());
        conf = abrir();
        JDialog d = esperarDialogo(TITULO);
        // Escape pressed in a text field closes the dialog without accepting, which the finished
        // thread confirms.
        tecla(buscar(d, JMTextField.class).get(0), KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        hilo.join(5000);
        assertFalse(hilo.isAlive());
        assertFalse(conf[0].isAcept());
    }

    @Test
    public void creaLaBaseDeDatosDeUnArchivo() throws Exception {
        conectar();
        // Dropping the database first lets the script's CREATE DATABASE succeed on every run.
        CenterClass.db.registro("DROP DATABASE IF EXISTS djm_creada;");
        File sql = File.createTempFile("crear", ".sql");
        // The script mixes a comment line with a CREATE TABLE spread over three lines, so the
        // loader has to skip comments and join lines up to each semicolon.
        Files.write(sql.toPath(), String.join("\n",
            "-- base de prueba",
            "CREATE DATABASE djm_creada;",
            "CREATE TABLE PRODUCTO (",
            "ID INT PRIMARY KEY,",
            "NOMBRE VARCHAR(40));",
            "INSERT INTO PRODUCTO VALUES (1,'ARROZ'),(2,'CAFE');",
            "CREATE TABLE CLIENTE (ID INT PRIMARY KEY);").getBytes());
        ConfigBD[] conf = abrir();
        JDialog d = esperarDialogo(TITULO);
        click(boton(d, "Cargar Archivo"));
        JFileChooser[] fc = new JFileChooser[1];
        // The file chooser opens in its own dialog, so every showing window is searched until one
        // holds a JFileChooser.
        esperar(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && !buscar((JDialog) w, JFileChooser.class).isEmpty()) {
                    fc[0] = buscar((JDialog) w, JFileChooser.class).get(0);
                }
            }
            return fc[0] != null;
        });
        enEDT(() -> {
            fc[0].setSelectedFile(sql);
            fc[0].approveSelection();
        });
        String msg = responder("Aceptar");
        assertTrue(msg, msg.contains("La base de datos 'djm_creada' cargado exitosamente."));
        // After loading, the database field holds the name of the new database.
        assertEquals("djm_creada", buscar(d, JMTextField.class).get(1).getText());
        click(boton(d, "Cancelar"));
        hilo.join(5000);
        String log = conf[0].getLog();
        assertTrue(log, log.contains("Base de Datos: djm_creada"));
        // Both CREATE TABLE statements count, giving 2 of 2.
        assertTrue(log, log.contains("Tabla creadas: 2 de 2"));
        // The table names are qualified with the new database so the counts do not depend on the
        // connection's current database.
        assertEquals(2, CenterClass.db.getCount("djm_creada.PRODUCTO", null));
        assertEquals(0, CenterClass.db.getCount("djm_creada.CLIENTE", null));
    }

    @Test
    public void sinCrearBaseDeDatosElInformeLoDice() throws Exception {
        conectar();
        File sql = File.createTempFile("tablas", ".sql");
        Files.write(sql.toPath(), "CREATE TABLE T1 (ID INT);\n".getBytes());
        CreateDataBase cdb = new CreateDataBase(DIRECCION, USUARIO, CLAVE, sql);
        // Without a CREATE DATABASE statement nothing is created: isOk is false and the name stays
        // null.
        assertFalse(cdb.isOk());
        assertNull(cdb.getDbName());
        assertTrue(cdb.getInforme().contains("No se pudo crear la BD ya que no existe queery para crearlo."));
        // A path that does not exist gives a read error in the report.
        cdb = new CreateDataBase(DIRECCION, USUARIO, CLAVE, new File(sql.getPath() + ".no"));
        assertFalse(cdb.isOk());
        assertTrue(cdb.getInforme().contains("Error en la lectura del acrhivo"));
    }
}
