/*
 * Serializable record of the host, database name, user and password that IODataConexion stores and
 * reads.
 */
package djm.util.db;

import java.io.Serializable;

public class DataConexionBD implements Serializable {
    private static final long serialVersionUID = 1L;
    public String database;
    public String nombre_bd, direccion_bd, usuario_bd, password_bd;
    public boolean update;
}
