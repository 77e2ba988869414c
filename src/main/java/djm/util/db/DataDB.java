/*
 * Holds the host, database name, user and password for the application's database connection.
 * Construction writes default settings to the settings file when it is missing, then reads them
 * back through IODataConexion. conexion opens the shared connection through CenterClass and
 * publishes a new BaseDatos on success. run repeats this, asking for new settings through ConfigBD
 * after each failure.
 */
package djm.util.db;

import djm.util.CenterClass;

import java.io.File;

public class DataDB {
    private boolean isConn = false;
    private String [] data;
    private DataConexionBD dc;
    private String direccion, nameBD, user, password;
    
    public DataDB() {
	this(null);
    }
    
    /**
     * A non-null nameDB overrides the name stored in the settings file.
     */
    public DataDB(String nameDB) {
	nameBD = nameDB;
	
	loadData();
    }
    
    private void loadData() {
	StringBuffer sb = new StringBuffer();
	sb.append("Comprobando Archivo de BD");
	File file = new File(CenterClass.getInstance().getFileManager().getDirData()+"DataConexionBD.djm");
	boolean exist = file.exists();
	sb.append(" ["+exist+"]\n");
	// The defaults are saved before the read below, so that read sees them.
	if(!exist)
	    setData("localhost", nameBD, "root", "root");
	dc = IODataConexion.getDataConexionBD();
	if(dc != null) {
	    direccion = dc.direccion_bd;
	    if(nameBD == null)
		nameBD = dc.nombre_bd;
	    user = dc.usuario_bd;
	    password = dc.password_bd;
	} else
	    CenterClass.showMensajeErr("DataConexionBD: null");
	System.out.println(sb.toString());
    }
    
    /**
     * Needs at least four values, in getData's order: host, name, user, password.
     */
    public void setData(String ... dt) {
	setData(dt[0], dt[1], dt[2], dt[3]);
    }
    
    public void setData(String dir, String name, String u, String pass) {
	direccion = dir;
	nameBD = name;
	user = u;
	password = pass;
	IODataConexion.nuevoDirBD(direccion, nameBD, user, password);
    }
    
    public boolean isConexion() {
	return isConn;
    }
    
    public boolean conexion() {
	// Cleared first so that a failed attempt leaves no earlier BaseDatos in place.
	CenterClass.db = null;
	isConn = CenterClass.getInstance().getConnDB().abrir_conexion(direccion, nameBD, user, password);
	if(isConn)
	    CenterClass.db = new BaseDatos();
	return isConn;
    }
    
    public void run() {
	boolean isc = false;
	do {
	    isc = conexion();
	    if(!isc) {
		ConfigBD conf = new ConfigBD(!isc);
		// Accepted settings are saved and then retried; cancelling ends the whole program.
		if(conf.isAcept()) {
		    String [] data = conf.getData();
		    setData(data);
		} else
		    System.exit(0);
	    }
	} while(!isc);
    }
    
    public String [] getData() {
	data = new String[4];
	data[0] = direccion;
	data[1] = nameBD;
	data[2] = user;
	data[3] = password;
	return data;
    }
    
    public String getBaseDatos() {
	return nameBD;
    }
    
    public String getDireccion() {
	return direccion;
    }
    
    public String getUsuario() {
	return user;
    }
    
    public String getPassword() {
	return password;
    }
}
