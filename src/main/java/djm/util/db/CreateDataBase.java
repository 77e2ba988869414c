/*
 * Builds a MySQL database and its tables from an SQL script file. The constructor loads the driver
 * and runs init. init parses the script into statement maps, then connects to the server's mysql
 * schema to run CREATE DATABASE. It then reconnects to the new database and runs each CREATE TABLE
 * followed by that table's INSERT. A table whose foreign key names a table that does not exist yet
 * causes that table to be created first, and the table is retried in a second pass. Progress and
 * errors are appended to a Spanish report read through getInforme. ok is cleared by read,
 * connection and database failures and by any table or insert step that returns false.
 */
package djm.util.db;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public class CreateDataBase {
    /**
     * Statements keyed by name: each CREATE TABLE under its table name, and the CREATE DATABASE
     * under the database name. The database entry has no tableInserted entry, so the table loops
     * in init skip it.
     */
    private HashMap<String, String> tables = new HashMap<>();
    /**
     * INSERT statement per table, keyed by the table named in the nearest preceding CREATE TABLE;
     * a later INSERT for the same table replaces the earlier one.
     */
    private HashMap<String, String> insert = new HashMap<>();
    /**
     * False for each parsed table until loadTableDB runs its CREATE; the loops in init only pick
     * tables that are still false.
     */
    private HashMap<String, Boolean> tableInserted = new HashMap<>();
    private Statement sentencia;
    /**
     * tablesFound counts parsed CREATE TABLE statements and tablesCreated counts the ones that
     * ran; a mismatch after the first pass starts the second pass.
     */
    private int tablesFound = 0;
    private int tablesCreated = 0;
    private String direccion, user, password;
    private File file;
    private StringBuilder informe = new StringBuilder();
    private boolean ok = true;
    private String dbName = null;
    
    public CreateDataBase(String direccion, String user, String password, File file) {
	this.direccion = direccion;
	this.user = user;
	this.password = password;
	this.file = file;
		
	try {
	    Class.forName("com.mysql.jdbc.Driver");
	} catch (Exception exc) {
	    exc.printStackTrace();
	}
	init();
    }
    
    public void init() {
	// Parsing fills tables, insert and tableInserted; a null or empty name means the script had no
	// CREATE DATABASE line or could not be read.
	dbName = loadListTable();
	if(dbName != null && !dbName.isEmpty()) {
	    informe.append("Base de Datos: ");
	    informe.append(dbName);
	    informe.append("\n");
	    Connection conn = null;
	    try {
		System.out.println("jdbc:mysql://" + direccion + "/mysql," + user + ",****");
		// Connects to the server's mysql schema because the target database may not exist yet.
		conn = DriverManager.getConnection("jdbc:mysql://" + direccion + "/mysql", user, password);
		sentencia = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		boolean s = createDataBase(dbName);
		if(s) {
		    // Reconnects to the new database so that unqualified CREATE TABLE statements land in
		    // it. The first connection is closed, and its statement with it.
		    conn.close();
		    conn = DriverManager.getConnection("jdbc:mysql://" + direccion + "/"+dbName, user, password);
		    System.out.println("jdbc:mysql://" + direccion + "/"+dbName + "," + user + ",****");
		    sentencia = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		    // HashMap order is arbitrary, so a table may come before a table it references.
		    for(String t : tables.keySet()) {
			if(tableInserted.get(t) == Boolean.FALSE) {
			    // Crear tabla
			    ok = loadTableDB(t);
			    if(!ok) {
				break;
			    }
			}
		    }
		    // Second pass for tables skipped because a referenced table did not exist yet
		    if(ok && tablesFound != tablesCreated) {
			for(String t : tables.keySet()) {
			    if(tableInserted.get(t) == Boolean.FALSE) {
				// Crear tabla
				ok = loadTableDB(t);
				if(!ok) {
				    break;
				}
			    }
			}
		    }
		    // Example: with 5 CREATE TABLE statements of which 4 ran, this writes "Tabla creadas:
		    // 4 de 5".
		    informe.append("Tabla creadas: ");
		    informe.append(tablesCreated);
		    informe.append(" de ");
		    informe.append(tablesFound);
		    informe.append("\n");
		} else {
		    informe.append("Error al intentar crear la BD: ");
		    informe.append(dbName);
		    informe.append("\n");
		}
		
		conn.close();
		sentencia.close();
		
	    } catch (SQLException exc) {
		System.err.println(exc);
		try { if(conn != null) conn.close(); } catch(SQLException e) { }
		informe.append("Error de conexion: ");
		informe.append(exc.getMessage());
		informe.append("\n");
		ok = false;
	    }
	} else {
	    ok = false;
	    informe.append("No se pudo crear la BD ya que no existe queery para crearlo.\n");
	}
	informe.append("\n");
    }
    
    /**
     * Joins lines with a space until one ends with ';', then files the statement by kind and
     * returns the database name, or null if none was found. Lines that are blank or start with #,
     * - or / are skipped, so comment markers must begin the line.
     */
    private String loadListTable() {
	String db = null;
	try(BufferedReader entrada = new BufferedReader(new FileReader(file))) {
	    String linea, query = "", table = null;
	    boolean create = false, createb = false, insertInto = false;
	    while(entrada.ready()) {
		linea = entrada.readLine();
		if(!linea.trim().isEmpty() && !linea.startsWith("#")
			&& !linea.startsWith("-") && !linea.startsWith("/")) {
		    if(linea.indexOf("CREATE TABLE") != -1) {
			table = linea.replaceAll("CREATE TABLE", "");
			// The name is the text before the first '(' on the same line, stripped of backticks
			// and quotes: "CREATE TABLE `clientes` (" yields clientes.
			table = table.substring(0, table.indexOf("(")).replaceAll("`", "").replaceAll("'", "").trim();
			create = true;
		    }
		    if(linea.indexOf("CREATE DATABASE") != -1) {
			db = linea.replaceAll("CREATE DATABASE", "");
			// The name ends at ';', so the whole CREATE DATABASE statement must sit on one line.
			db = db.substring(0, db.indexOf(";")).replaceAll("`", "").replaceAll("'", "").trim();
			System.out.println("Crear table: *"+db+"*");
			createb = true;
		    }
		    if(linea.indexOf("INSERT INTO") != -1) {
			insertInto = true;
		    }
		    // A statement is filed only when ';' is the very last character of a line; otherwise
		    // the statement keeps growing.
		    if(linea.endsWith(";")) {
			query = query+" "+linea;
			if(createb) {
			    tables.put(db, query);
			}
			if(create) {
			    tablesFound++;
			    tables.put(table, query);
			    tableInserted.put(table, false);
			} else if(insertInto) {
			    insert.put(table, query);
			}
			create = false;
			createb = false;
			insertInto = false;
			query = "";
		    } else {
			query = query+" "+linea;
		    }
		}
	    }

	} catch(IOException|NullPointerException exc) {
	    System.err.println("Error en la lectura del acrhivo: "+exc.getMessage());
	    informe.append("Error en la lectura del acrhivo: ");
	    informe.append(exc.getMessage());
	    informe.append("\n");
	    ok = false;
	}
	return db;
    }
    
    /**
     * Runs the stored CREATE DATABASE on the statement opened against mysql. Returns true when
     * nothing is stored for db, and returns false and clears ok when execution fails.
     */
    private boolean createDataBase(String db) {
	boolean success = true;
	if(tables.containsKey(db)) {
	    String query = tables.get(db);
	    try {
		sentencia.execute(query);
	    } catch (SQLException exc) {
		success = false;
		ok = false;
		System.err.println("Error al intentar crear la BD: "+exc.getMessage());
	    }
	}
	return success;
    }
    
    /**
     * success tells whether this table's CREATE ran; rtn tells whether the caller may go on. For a
     * name that was not parsed, including a referenced table absent from the script, it does
     * nothing and returns true.
     */
    private boolean loadTableDB(String table) {
	boolean success = true, rtn = true;
	if(tables.containsKey(table)) {
	    String qtable = tables.get(table);
	    if(qtable != null) {
		try {
		    sentencia.execute(qtable);
		} catch(SQLException exc) {
		    // The missing table's name is read from the MySQL error text and that table is created
		    // first. This table stays unmarked and is retried in the second pass; rtn is that
		    // creation's result, so the loop goes on only if it worked.
		    if(exc.getMessage().indexOf("Failed to open the referenced table") != -1) {
			// Example: "Failed to open the referenced table 'pais'" becomes " 'pais'", then loses
			// its quotes and is trimmed to pais; only the first line of the message is kept.
			String t = exc.getMessage().replaceAll("Failed to open the referenced table", "");
			if(t.indexOf("\n") != -1)
			    t = t.substring(0, t.indexOf("\n"));
			t = t.replaceAll("`", "").replaceAll("'", "").trim();
			rtn = loadTableDB(t);
			success = false;
		    } else {
			System.err.println("Error al crear la tabla '"+table+"': "+exc.getMessage());
			rtn = false;
		    }
		}
		if(success) {
		    tablesCreated++;
		    tableInserted.replace(table, true);
		    // The table counts as created; a failed INSERT stops the load and ok turns false.
		    String qinsert = insert.get(table);
		    if(qinsert != null) {
			try {
			    sentencia.execute(qinsert);
			} catch(SQLException exc) {
			    System.err.println("Error al insertar los valores en la table '"+table+"': "+exc.getMessage());
			    System.out.println("Query: "+qinsert);
			    rtn = false;
			}
		    }
		}
	    }
	}
	return rtn;
    }
    
    /**
     * Accumulated by init, which appends on every call and never clears earlier text.
     */
    public String getInforme() {
	return informe.toString();
    }
    
    public boolean isOk() {
	return ok;
    }
    
    public String getDbName() {
	return dbName;
    }
}
