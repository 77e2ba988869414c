/*
 * Persists DataConexionBD settings through CenterClass's file manager under the name
 * DataConexionBD. Write and read failures are shown as error messages instead of being thrown, so
 * callers continue. After a failed read, getDataConexionBD returns null.
 */
package djm.util.db;

import djm.util.CenterClass;

import java.io.IOException;

public class IODataConexion {
    /**
     * Builds fresh settings with update set to false and overwrites the stored ones.
     */
    public static void nuevoDirBD(String dir, String nom, String usr, String pass) {
	DataConexionBD dbd = new DataConexionBD();
	dbd.direccion_bd = dir;
	dbd.nombre_bd = nom;
	dbd.usuario_bd = usr;
	dbd.password_bd = pass;
	dbd.update = false;
	guardarDataBD(dbd);
    }
    
    public static void guardarDataBD(DataConexionBD db) {
	escribir(db, "DataConexionBD");
    }
    
    private static void escribir(Object obj, String namef) {
	try {
	    CenterClass.getInstance().getFileManager().write(obj, namef);
	} catch (IOException exc) {
	    CenterClass.showMensajeErr("Error a intentar escribir "+namef);
	}
    }
    
    public static DataConexionBD getDataConexionBD() {
	DataConexionBD obj = null;
	try {
	    // Whatever object is stored under this name is cast, and a ClassNotFoundException is
	    // reported the same way as a read error.
	    obj = (DataConexionBD)CenterClass.getInstance().getFileManager().read("DataConexionBD");
	} catch (IOException exc) {
	    CenterClass.showMensajeErr("Error en la lectura de DataConexionBD\n"+exc);
	} catch (ClassNotFoundException exc) {
	    CenterClass.showMensajeErr("No encuentra el archivo de DataConexionBD\n"+exc);
	}
	return obj;
    }
}
