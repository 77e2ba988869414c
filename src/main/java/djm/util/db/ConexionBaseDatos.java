package djm.util.db;

import djm.util.CenterClass;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**<h1>Conexion entre lengunage de java y base de datos.</h1>
 * <p> Esta clase se utiliza para ralizar la conexion con base de datos, esta
 * se encarga de manejar las propiedades de conexion con la base de datos.</p>
 * <p> Para cerrar conexion <code>cerrar_conexion()</code>. </p>
 * <p> Por defecto solo la adaptacion a SGBD MySql, si se desea SGBD diferentes
 * se deben modificar los metodo de esta clase.</p>
 */
public class ConexionBaseDatos {
	 private   Connection conexion = null;     		 //Conexion de la BD
	 private   Statement sentencia = null;     		 //Sentencia SQL
	
	 /**
	  * Constructor de clase. 
	  */
 	 public ConexionBaseDatos(){
 		 
	 }//Fin de constructor
	 
	 /**
 	  * Constructor de Clase.
 	  * @param data Los datos se enviana a los sigientes valores: [0] Direccion, [1] nombre de BD, [2] Usuario, [3] Contraseña.
 	  */
 	 public ConexionBaseDatos(String... data){
 		 if(data.length==4){
 			abrir_conexion(data[0], data[1], data[2], data[3]);
 		 }else{
 			 CenterClass.showMensajeErr("Los datos ingresado no son suficiente parar conexion.");
 		 }
 		 
	 }//Fin de constructor
 
	 /**
 	  * Abre conexion con base de datos.
 	  * @param dir Direccion, dominio o location local.
 	  * @param bd Base de datos, nombre de la base de datos para conecion.
 	  * @param login Usuario para conexion.
 	  * @param password Contraseña o clave para conexion.
 	  * @return Retorna: <code>true:</code> si se establecio conexion de BD,
 	  * caso contrario <code>false</code>.
 	  */
	 public boolean abrir_conexion(String dir, String bd, String login, String password){
		 boolean rtn = false;
		 StringBuffer sb = new StringBuffer();
		 sb.append("Estableciendo conexion de Base de Datos: ["+dir+","+
				   bd+","+login+",****]");
		 rtn= conexion_mysql(dir,bd,login,password);
		 sb.append(" ["+rtn+"]\n");
		 if (rtn) {
				try {
					//Conexion a SENTECIA.
					sentencia = conexion.createStatement(
							ResultSet.TYPE_FORWARD_ONLY,
                            ResultSet.CONCUR_READ_ONLY);
				} catch (SQLException exc) {
					 CenterClass.showMensajeErr("ERROR! conexion sentecia.");
					 try { conexion.close(); } catch (SQLException e) { }
					return false;
				}//Fin de try - catch
			}//fin de if(rtn).
		 System.out.println(sb.toString());
		 return rtn;
	 }//Fin de conexion de Base de datos.
	 
	 /**
 	  * Establece conexion con dirver para MySQL.
 	  * @param dir Direccion
 	  * @param bd Nombre de base de datos.
 	  * @param login Usuario de la base de datos.
 	  * @param password Password o contraseña de usuario.
 	  * @return TRUE: si se establecio conexio caso contraria FALSO.
 	  */
	 private boolean conexion_mysql(String dir, String bd, String login, String password){
		 boolean rtn;
		 rtn =cargar_driver("com.mysql.jdbc.Driver", "Error!\nNo encontró los paquetes de MYSQL");
		 if (rtn){
         try {      	 
             conexion = DriverManager.getConnection("jdbc:mysql://" + dir+"/"+bd, login, password);
         } catch (SQLException exc) {
				System.out.println("Error!\nError en conexion.\n"+exc);
				return false;
        	}//fin de try
		 }//fin de if(rtn).		 
		return rtn;
	 }//fin de conexion para MYSQL
	 
	 /**
	  * Crear conexion esquema ODBC para los driver JDBC. 
	  * @param bd Nombre donde el driver se incorporara.
	  * @return true: <br>
	  * -Establecio conexion. <br>
	  * -Cargo el controlador correctamente. <br>
	  * false: <br>
	  * -No se pudo conectar con la base de datos. <br>
	  * -Controlador no encontrado.
	  */
	 private boolean conexion_obdc(String bd){
		 boolean rtn;
		 rtn =cargar_driver("sun.jdbc.odbc.JdbcOdbcDriver", "Error!\nAl cargar el Driver de la base de datos.");
		 if(rtn){
	         try {
	             conexion = DriverManager.getConnection("jdbc:odbc:"+bd);
	         } catch (SQLException exc) {
					CenterClass.showMensajeErr("Error!\nErrar en conexion.\n"+exc);
	            return false;
	        }//fin de try
		 }//fin de if(rtn).
		return rtn;
	 }//Fin de conexion_obdc

	 /**
	  * Para DB de access desde obdc directo para requerir y sin
	  * necesidad de establecer en el panel de control->base de datos
	  * ->crear obdc.
	  * @param dir Directorio de la base de datos.
	  * @param bd Base de datos.
	  * @param login Usuario.
	  * @param password Password.
	  * @return true si se cargo el driver.
	  */
	 private boolean conexion_access(String dir, String bd, String login, String password){
		boolean rtn;
		rtn =cargar_driver("sun.jdbc.odbc.JdbcOdbcDriver",
				   "Error!\nAl cargar el Driver de la base de datos.");
		if(rtn){
			try {
				conexion = DriverManager.getConnection(
						"jdbc:odbc:;DRIVER=Microsoft Access Driver (*.mdb);DBQ="+
						dir+"/"+bd+";PWD="+password, login, password);
			}catch(SQLException exc) {  
				CenterClass.showMensajeErr("Error!\nErrar al conexión.\n"+exc);  
				}//fin de catch
			}
		 return rtn;
	 }//fin de conexion_access
	 
	 /**
	  * Cargar driver del esquema para el gestor de base de datos
	  * de la base de datos
	  * @param driver Nombre del driver.
	  * @param error Mensaje de error.
	  */
	 private boolean cargar_driver(String driver, String error){
         try {
          Class.forName(driver);
          return true;
       } catch (ClassNotFoundException exc) {
      	 CenterClass.showMensajeErr(error+"\n"+exc);
      	 return false;
       }//fin de try-catch
	 }//fin de cargar_driver
	 
	 /**
	  * Metodo para cerrar la sentecia de la cuenta y la conexion con la
	  *  base de datos.
	  */
	 public void cerrar_conexion()
	  {
	    try
	    {
	      // La conexion primero: al cerrarse cierra tambien su sentencia.
          conexion.close();
	      sentencia.close();
	    }catch(Exception exc){ 
	    	 CenterClass.showMensajeErr("Error al intentar cerrar la conexion de "
	           +"Base de Datos ");
	      }//fin de try-catch
	    System.out.println("Salida de la BD");
	  }//fin de detener conexion
	 
	 /**
	  * Obtener Conexion SQL.
	  * @return Conexion Sql.
	  */
	 public Connection getConexion(){
		 return conexion;
	 }//fin de getConexion 
	 
	 /**
	  * Obtener la sentencia SQL.
	  * @return Statement
	  */
	 public Statement getStatement(){
		 return sentencia;
	 }

}//fin de la clase ConexionBaseDatos
