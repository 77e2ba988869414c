package djm.util.db;

import djm.util.CenterClass;
import djm.util.DataElement;
import djm.util.Tabla;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Clase de datos de consulta, registros, retornar valor, cargar varios.
 */
public class BaseDatos
{
	private Statement sentencia		   =  null;
	private ConexionBaseDatos cbd;
	private volatile boolean isAlive	   = true;  
	private volatile int valueProgress  	   = 0;
	private String QUERY;
	private ResultSet rs;
	private boolean showError = true;
	private String msgError = null;
	
	/**
	 * Constructor de clase, obtiene la conexion a BD desde CenterClass. Primero debe
	 * abrir una conexion.
	 */
	public  BaseDatos(){
		cbd = CenterClass.getInstance().getConnDB();
		sentencia = cbd.getStatement();
	}//fin de constructor
	
	/**
	 * Consultar para registrar datos en la base de datos.
	 * @param query Consulta de registro.
	 * @return true: si registro con exito. false: Error en la consulta.
	 */
	public synchronized boolean registro(String query) {
		boolean rtn = true;
		msgError = null;
		if(query!=null && !query.isEmpty()){
			QUERY = query;
			try{		
				sentencia.execute(query);
			}catch(SQLException exc){
				rtn = false;
				mensajeError("ERROR #1 : registro()\n", exc.getMessage()+"\n"+query);
			}
		}
		return rtn;
	}//fin de registro
	
	/**
	 * Comprueba si el dato existe.
	 * @param query Consulta que contenga "ResultSet" la data.
	 * @return true: si la consulta devuelve al menos una fila.
	 */
	public synchronized boolean exists(String query){
		boolean rtn = false;
		try{
			QUERY = query;
			ResultSet  rs = sentencia.executeQuery(query);
			rtn=rs.next();	
		}catch(SQLException exc){
			mensajeError( "ERROR BD: queryBoolean\n", exc.getMessage()+"\n"+query);
		}catch(NullPointerException exc){
			mensajeError("ERROR BD: queryBoolean\n", exc.getMessage()+"\n"+query);
		}
		return rtn;
	}//fin de exists
	
	private synchronized void executeQuery(String query)throws SQLException{
		rs = null;
		QUERY = query;
		rs = sentencia.executeQuery(query);	
	}//fin de executeQuery
	
	/**
	 * Obtener arreglo de String de una columna.
	 * @param query	Comsulta SQL con ResultSet.
	 * @param col Cadena con el nombre de la columna donde se encuentra la data.
	 * @return String[] con la informacion solicitada.
	 */
	public synchronized String[] getList(String query, String col){
		Vector<String> data = new Vector<String>();
		QUERY = query;
		try{
			this.executeQuery(query);
			while(rs.next()){
				data.add(rs.getString(col));
			}
		}catch(SQLException |NullPointerException exc){
			mensajeError("ERROR BD: getList\n", exc.getMessage()+"\n"+query);
		}
		String[] rtn = new String[data.size()];
		for(int i=0;i<data.size();i++){
			rtn[i]=data.get(i);
		}
		return rtn;
	}//fin de getList
	
	/**
	 * Obtener Datos de una lista et la clase DataElement.
	 * @param query	Consulta SQL con ResultSet.
	 * @param colID  Cadena contentiva para el ID general..
	 * @param colDesc Cadena contentiva de la descripcion a buscar.
	 * @param colAux1  Cadena contentiva al nombre de la columna auxiliar.
	 * @param colAux2  Cadena contentiva al nombre de la columna auxiliar.
	 * @return DataElement[] con todos los datos obtenidos.
	 */
	public synchronized DataElement[] getListDataElment(String query, String colID, String colDesc, String colAux1, String colAux2){
		Vector<DataElement> data = new Vector<DataElement>();
		try {
			this.executeQuery(query);
			while(rs.next()){
				DataElement de = new DataElement(rs.getString(colID), rs.getString(colDesc));
				if(colAux1!=null){
					de.setCol1(rs.getString(colAux1));
				}//fin de col1
				if(colAux2!=null){
					de.setCol2(rs.getString(colAux2));
				}//fin de col2								
				data.add(de);
			}//fin de while							
		} catch (SQLException | NullPointerException exc) {
			mensajeError("ERROR BD: listDataElment\n", exc.getMessage()+"\n"+query);
		}
		DataElement[] rtn = new DataElement[data.size()];
		for(int i=0;i<data.size();i++){
			rtn[i]=data.get(i);
		}
		return rtn;
	}//fin de getListDataElment
	
	/**
	 * Obtiene datos de una consulta.
	 * @param query Consulta sql.
	 * @return String[] con los datos solicitados de las columnas.
	 */
	public synchronized String[] getData(String query){
		String q = query.toLowerCase();
		String colName = q.substring(7, q.indexOf("from")).trim();
		String[] col = colName.split(",");
		return getData(query, col);
	}//fin de getData
		
	/**
	 * Obtiene datos de una consulta.
	 * @param query Consulta sql.
	 * @param colName Arreglo de string de columnas de donde se desea obtener la informacion.
	 * @return String[] con los datos solicitados de las columnas.
	 */
	public synchronized String[] getData(String query, String ...colName){
		QUERY = query;
		int s = colName.length;	
		String[] rtn = new String[s];
		try{
			this.executeQuery(query);
			while(rs.next()){
				for(int i=0;i<s;i++){
					rtn[i]=rs.getString(colName[i].trim());
				}
			}
		}catch(SQLException |NullPointerException exc){
			mensajeError("ERROR BD: getData\n", exc.getMessage()+"\n"+query);
		}		
		return rtn;
	}//fin de getData
	
	/**
	 * Obtene informacion de la BD en un arreglo bidimensional.
	 * @param query Consulta que arrogue informacion.
	 * @param cols Cadena de columnas separadas por coma a buscar en el ResultSet.
	 * @return String [][] con la data resultante.
	 */
	public synchronized String[][] getDataArray(String query, String cols){		
		String[] col = cols.split(",");
		int s = col.length;
		String[][] rtn = new String[0][s];
		int count = 0;
		try{
			this.executeQuery(query);
			while(rs.next()){					
				String[][] aux = new String[count+1][s];										
				for(int i=0;i<count;i++){
					for(int j=0;j<s;j++){
						aux[i][j]=rtn[i][j];
					}//fin de j
				}//fin de i
				for(int j=0;j<s;j++){ 
					aux[count][j]=rs.getString(col[j]);
				}//fin de j
				rtn=aux;
				count++;
			}			
		}catch(SQLException |NullPointerException exc){
			mensajeError("ERROR BD: getDataArray\n", exc.getMessage()+"\n"+query);
		}
		return rtn;
	}//fin de getDataArray
	
	/**
	 * Crear un arreglo bidimensional de datos a partir de dos columnas. Cada fila es un
	 * <code>String[2]</code> donde el valor de colID es asignado a <code>[0]</code> y
	 * el valor de colDesc es asignado a <code>[1]</code>.
	 * @param query Cadena con la consulta a la base de datos.
	 * @param colID Columna con valor de identificador.
	 * @param colDesc Columna conb valor de descripcion.
	 * @return <code>String[][2]: </code>[0] ID, [1] Descripcion.
	 */
	public synchronized String[][] getDataVector(String query, String colID, String colDesc){
		String[][] rtn = new String[0][2];
		int count = 0;
		try{
			this.executeQuery(query);
			while(rs.next()){					
				String[][] aux = new String[count+1][2];										
				for(int i=0;i<count;i++){
					for(int j=0;j<2;j++){
						aux[i][j]=rtn[i][j];
					}//fin de j
				}//fin de i								
				aux[count][0]=rs.getString(colID); 
				aux[count][1]=rs.getString(colDesc); 
				rtn=aux;
				count++;
			}//fin de while			
		}catch(SQLException |NullPointerException exc){
			mensajeError("ERROR BD: getDataVector\n", exc.getMessage()+"\n"+query);
		}
		return rtn;
	}//fin de getDataVector
	
	/**
	 * Obtiene el siguiente id a agregar (autoIncrement).
	 * @param tabla Tabla a buscar.
	 * @param col columna de la tabla.
	 * @return siguiente entero a agregar.
	 */
	public synchronized int getNextID(String tabla, String col)
	{
		int id = 1;
		String query = "SELECT LAST_INSERT_ID("+col+") AS ID_SIG FROM "+tabla+";";
		try{
			this.executeQuery(query);
			// El mayor valor de la columna, cualquiera que sea el orden de las filas.
			while(rs.next()){
				id = Math.max(id, rs.getInt("ID_SIG")+1);
			}
		}catch(SQLException |NullPointerException exc){
			mensajeError("ERROR BD: id\n", exc.getMessage()+"\n"+query);
		}		
		return id;
	}//fin de getNextID
	
	/**
	 * Retorna el dato de la primera fila y una columna especifica del ResultSet.
	 * @param query Cadena de query con la consulta sql.
	 * @param col Nombre de columna dentro del ResultSet.
	 * @return Cadena con la data obtenida.
	 */	
	public synchronized String getString(String query, String col){
		String rtn =null;
		try{
			this.executeQuery(query);
			if (rs.next()) {
				rtn = rs.getString(col);
			}
		}catch(SQLException |NullPointerException exc){
			mensajeError("ERROR BD: querySQLString\n", exc.getMessage()+"\n"+query);
		}
		return rtn;
	}//fin de getString
	
	/**
	 * Retorna el dato de la primera fila y una columna especifica del ResultSet.
	 * @param query Cadena de query con la consulta sql.
	 * @param col Nombre de columna dentro del ResultSet.
	 * @return Entero con la data obtenida.
	 */	
	public synchronized int getInteger(String query, String col){
		int id = 0;
		try{
			this.executeQuery(query);
			if (rs.next()) {
				id = rs.getInt(col);
			}
		}catch(SQLException |NullPointerException exc){
			mensajeError("ERROR BD: getInteger\n", exc.getMessage()+"\n"+query);
		}
		return id;
	}//fin de getInteger
	
	/**
	 * Obtiene la cantidad de registros en la tabla.
	 * @param table nombre de tabla a buscar.
	 * @param cond Condicion de busqueda.
	 * @return Numero de registros. 
	 */
	public synchronized int getCount(String table, String cond){
		int id = 0;
		String query = "SELECT COUNT(*) AS CANT FROM " + table;
		if(cond!=null){
			query+= " WHERE " + cond;
		}//fin de if
		query+=";";
		try{
			this.executeQuery(query);
			if (rs.next()) {
				id = rs.getInt("CANT");
			}//fin de if
		}catch(SQLException |NullPointerException exc){
			mensajeError("ERROR BD: getCount\n", exc.getMessage()+"\n"+query);
		}//fin del try-catch
		return id;
	}//fin de getCount
	
	/**
	 * Llena el DefaultComboBoxModel con los datos requeridos.
	 * @param query Consulta de la tabla.
	 * @param id Campo de ID a buscar.
	 * @param col Campo de nombre a buscar.
	 * @param de DefaultComboBoxModel a llenar.
	 */
	public synchronized void loadComboBox(String query, String id, String col, DefaultComboBoxModel<DataElement> de){
		isAlive=true;
		try{
			this.executeQuery(query);
			while(this.isAlive && rs.next()){
				de.addElement(new DataElement(rs.getString(id), rs.getString(col)));
			}//fin del while			
		}catch(SQLException |NullPointerException exc){
			mensajeError("ERROR BD: loadComboBox\n", exc.getMessage()+"\n"+query);
		}//fin de try
	}//fin de loadComboBox
	
	/**
	 * Llena el DefaultListModel con los datos requeridos.
	 * @param query Consulta de la tabla.
	 * @param id Campo de ID a buscar, de tipo entero.
	 * @param col Campo de nombre a buscar, de tipo String.
	 * @param colval Campo para valor, de tipo Bolean.
	 * @param dlm DefaultListModel a llenar.
	 */
	public synchronized void loadListCheck(String query, String id, String col, String colval, DefaultListModel<DataElement> dlm){
		isAlive=true;
		try{
			this.executeQuery(query);
			while(this.isAlive && rs.next()){
				dlm.addElement(new DataElement(rs.getString(id), rs.getString(col), colval!=null?rs.getBoolean(colval):false));
			}//fin del while			
		}catch(SQLException |NullPointerException exc){
			mensajeError("ERROR BD: loadListCheck\n", exc.getMessage()+"\n"+query);
		}//fin de try
	}///fin de loadListCheck
	
	/**
	 * Llena la Tabla con los datos requeridos.
	 * @param tabla Tabla personalizada.
	 * @param colsName Nombres de las columnas.
	 * @param query Consulta SQL. 
	 */
	public synchronized void loadTable(Tabla tabla, String query, String colsName){
		isAlive=true;
		try{
		    this.executeQuery(query);			    
		    String[] cols = colsName.split(",");
		    int cf = cols.length;
			    Object[] row = new Object[cf];
			    while(this.isAlive && rs.next()){				    	
			    	for(int i=0;i<cf;i++){
			    		row[i] = rs.getString(cols[i]);
			    	}//fin de for												
			   	 tabla.agregarFila(row);				    	
			  }//fin del while			   
		}catch(SQLException |NullPointerException exc){
		     mensajeError("ERROR BD: loadTable\n", exc.getMessage()+"\n"+query);
		}//fin de try
	}//fin de loadTable
	
	/**
	 * Llena la lista con los datos requeridos.
	 * @param query Consulta jalarla Fila por Fila, debe de ser TABLA.CAMPO
	 * @param tabla Tabla personalizada.
	 * @param pb Barra de progreso. Puede ser nulo.  	
	 */
	public void loadTable2(String query, Tabla tabla, JProgressBar pb){   	 
		valueProgress = 0;
		isAlive=true;
		int mx = 0;
		// Una sentencia propia, para no cerrar el ResultSet de otra consulta en curso.
		try(Statement st = sentencia.getConnection().createStatement()){
			ResultSet  rs = st.executeQuery(query);
	         //Para saber cuantas columnas hay.
	        ResultSetMetaData rsmd= rs.getMetaData();
	        int cant = rsmd.getColumnCount();
	        if(cant>0){
	         	  String col[] = new String[cant];
	        	  String data[] = new String[cant]; //Datos de todos los campos.	
	                for(int i=1;i<=cant;i++){
	                	col[i-1] = rsmd.getTableName(i)+"."+rsmd.getColumnName(i);	                    
	                }//fin de for
	                if(pb!=null){
		            	rs.last();
		                int max = rs.getRow();
		                pb.setMaximum(max);
		                mx = max;
		                SwingUtilities.invokeLater(()->{		    				
		    				Thread t = new Thread(()->{
		    					pb.setIndeterminate(false);
		    					while(isAlive){
		    						SwingUtilities.invokeLater(()->pb.setValue(valueProgress));
		    						try {
		    							Thread.sleep(70);
		    						} catch (InterruptedException e) {}
		    					}//fin de while
		    				});
		    				t.start();
		    			});
		    		}//fin de if                
	                rs.first();
	                if (rs.isFirst()) {
	                	do{
	                	    for(int k=0;k<cant;k++){
	                		    data[k] = rs.getString(col[k]);
	    	                }//fin del for
	    	                if(isAlive){
	    	                   tabla.agregarFila(data);
	    	                }//fin del if
	    	                valueProgress++;
	    	                }while(isAlive&&rs.next());
	                    }//fin del if
	       
	               isAlive=false;
	               if(pb!=null){
		               	pb.setValue(mx);
		           }//fin de if
	           }//fin de if
		}catch(SQLException|NullPointerException exc){
			 mensajeError("ERROR BD: fillList\n", exc.getMessage()+"\n"+query);
		}catch(IndexOutOfBoundsException exc){
			System.out.println("ERROR BD: fillList\n"+exc.getMessage()+"\n"+query);
		}//fin del try catch
   	}//fin de loadTable2
	
	/**
	 * Error de la BD solo si showError igual a true.
	 * @param msj Titulo del error.
	 * @param err Mensaje.
	 */
	public synchronized void mensajeError(String msj, String err){
		isAlive = false;
		this.msgError = err;
		if(showError){
			MensajeError me = new MensajeError();
			me.show(msj, err);
		}else {
			System.err.println(msgError);
		}
	}//fin de mensajeError
	
	/**
	 * Para trabajo de JProgessBar en Thread.
	 * @return true: si continua. false: si se detiene.
	 */
	public boolean isContinue(){
		return isAlive;
	}//fin de isContinue
	
	/**
	 * Para trabajo de JProgessBar en Thread.
	 * @param cont Detener o continuar Thread.
	 */
	public void setContinue(boolean cont){
		isAlive = cont;
	}//fin de setContinue
	
	/**
	 * Para los proceso automaticos.
	 */
	public void stop(){
		isAlive = false;
	}//fin de stop
	
	private void calcProgress(JProgressBar pb){
		isAlive=true;
			if(pb!=null){
				valueProgress = 0;
				Thread th = new Thread(()->{
					ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
					timer.scheduleAtFixedRate(()->{
						pb.setValue(valueProgress);
						if(!isAlive){
							timer.shutdown();
						}
					}, 0, 70, TimeUnit.MILLISECONDS);
				});
				th.start();
			}//fin de if
	}//fin de calcProgress
	
	/**
	 * Crear un backup de una tabla.
	 * @param dir Directorio donde se establecera el backup.
	 * @param tabla Tabla a realizar el backup.
	 */
	public void backup(String dir, String tabla){
		String query=" SELECT * INTO OUTFILE '"+dir+"/"+tabla+".txt' FROM "+tabla+";";
		registro(query);
	}//fin de backup
	
	/**
	 * Imprime en consola la ultima consulta SQL.
	 */
	public void printQuery(){
		System.out.println(QUERY);
	}//fin de printQuery
	
	/**
	 * Devulve la cadena de la ultima consulta SQL.
	 * @return Cadena de la consutla. Si es nula, consulta invalida.
	 */
	public String getQuery(){
		return QUERY;
	}//fin de getQuery
	
	/**
	 * Si el error es mostrado o solo impreso en consola.
	 * @param se show a true: si error es emitido en base de datos. false: no se muestra.
	 */
	public void setShowError(boolean se){
		showError = se;
	}//fin de setShowError
	
	/**
	 * Obtener el verdadero mensaje de error de la BD.
	 * @return el Mensaje de error.
	 */
	public String getMsgError(){
		return msgError;
	}//fin de getMsgError
	
}//Fin de BaseDatos
