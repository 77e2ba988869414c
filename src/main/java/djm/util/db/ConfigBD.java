package djm.util.db;

import djm.ui.JMPasswordField;
import djm.ui.JMTextField;
import djm.util.CenterClass;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

/**<h1>Propiedades de Acceso a Base de Datos</h1>
 * <p> Se crea un esquema de dialogo para modificar, obtener informacion o
 *  establecer propiedades de acceso y conexion de base de datos con el especto
 *  programa. Tambien permite crear la base de datos a partir de un archivo.</p> 
 */
public class ConfigBD implements ActionListener{
	 private JDialog dialog;
	 private String[] data;                            	//Datos de las configuraciones de Base de Datos.	 
	 private JMTextField   tNom;						 //Nombre de base de datos.
	 private JMTextField   tDir;						 //Direccion de base de datos.
	 private JMTextField   tUser;						 //Usuario de base de datos.
	 private JMPasswordField tPass;                  	 //Contraseña de base de datos.
	 private JButton bCerrar;
	 private JButton bAceptar;
	 private JButton bFile;
	 private boolean acept = false;					//True, proceso deacuerdo.
	 private StringBuffer log = new StringBuffer();     //Registro de log.
	 
/**
 * Constructor
 * @param c No utilizado.
 */
	public ConfigBD(boolean c){
		dialog = new JDialog(CenterClass.frame, "Propiedades de Base Datos", true);		    
		Container content = dialog.getContentPane();
		content.setLayout(new GridBagLayout());
			 
		bCerrar= new JButton("Cancelar");
		bCerrar.addActionListener(this);
		bCerrar.setForeground(Color.RED);
		bCerrar.setOpaque(false);
		
		bAceptar = new JButton("Aceptar");
		bAceptar.addActionListener(this);
		bAceptar.setOpaque(false);
		
		bFile = new JButton("Cargar Archivo");
		bFile.addActionListener(this);
		bFile.setOpaque(false);
		
		JPanel pb = new JPanel();
		pb.setOpaque(false);				
		pb.add(bFile);		
		pb.add(bAceptar);
		pb.add(bCerrar);		
			   	
		cerrarEsc();
		content.add(panelBD(),CenterClass.constantePane(0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0, 0, 0, 0, 1.0f, 1.0f));
		content.add(new JSeparator(JSeparator.HORIZONTAL ),CenterClass.constantePane(0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0, 0, 0, 0, 1.0f, 0.0f));
		content.add(pb,CenterClass.constantePane(0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.LINE_END,5, 0, 5, 10, 0, 0));
				 		 
		tDir.setNextFocus(tNom);
		tNom.setNextFocus(tUser);
		tUser.setNextFocus(tPass);
		tPass.setNextFocus(bAceptar);
			    	  
		crearVentana();		 	   
	}//fin de constructor
			 	 	
	public JPanel panelBD(){
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());	
		panel.setOpaque(false);
			    	
		tNom = new JMTextField(17);
		tDir = new JMTextField(17);
		tUser = new JMTextField(17);
		tPass = new JMPasswordField(17);
		   
		JLabel lNom = new JLabel("Nombre B.D.:");
		JLabel lDir = new JLabel("Direccion:");
		JLabel lPass = new JLabel("Contraseña:");
		JLabel lUser = new JLabel("Usuario:");
		   
		panel.add(lDir,   	CenterClass.constantePane(0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST,	0, 10, 0, 0, 0, 0));
		panel.add(tDir,   	CenterClass.constantePane(1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 	0, 5, 0, 0, 0, 0));
		panel.add(lNom,  	CenterClass.constantePane(0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 5, 10, 0, 0, 0, 0));
		panel.add(tNom,   	CenterClass.constantePane(1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 5, 5, 0, 0, 0, 0));
		panel.add(lUser,   	CenterClass.constantePane(0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 5, 10, 0, 0, 0, 0));
		panel.add(tUser,   	CenterClass.constantePane(1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 5, 5, 0, 0, 0, 0));
		panel.add(lPass,   	CenterClass.constantePane(0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 5, 10, 0, 0, 0, 0));
		panel.add(tPass,   	CenterClass.constantePane(1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 5, 5, 0, 0, 0, 0));
				
		return panel;
	}//fin de panelBD
		
	@Override
	public void actionPerformed(ActionEvent ae) {
		Object accion = ae.getSource();
		if (accion == bAceptar) {
				acept = true;
				data = new String[4];
				data[0] = tDir.getText();
				data[1] = tNom.getText();
				data[2] = tUser.getText();
				data[3] = new String(tPass.getPassword());
				closeFrame();
		} else if (accion == bFile) {
				JFileChooser chooser = new JFileChooser();
				FileNameExtensionFilter filter = new FileNameExtensionFilter(
						"Base de Datos (*.sql,*.txt)", "sql", "txt");
				chooser.setFileFilter(filter);
				int returnVal = chooser.showOpenDialog(CenterClass.frame);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = chooser.getSelectedFile();	
					crearBD(file);
				}//fin de if(returnVal)			
		} else if (accion == bCerrar) {
			closeFrame();
		}//fin de if(accion)
	}//fin de actionPerformed

	/**
	 * Obter los datos de la configuracion de BD
	 * @return String[] con todas la data.
	 *    */
	public String[] getData(){
		return data;
	}//fin de getData
	
	/**
	 * Crear BD apartir de un archivo .sql
	 * @param file Archivo con completa direccion.
	 */
	private void crearBD( File file){
		Thread t = new Thread(()->{
			System.out.println("file: "+file.getAbsolutePath());
			String user = tUser.getText().trim();
			String password = new String(tPass.getPassword());
			String direccion = tDir.getText().trim();
			boolean rtn = true;
			if (rtn) {
				eText(false);							
			    CenterClass.frame.setCursor (new Cursor(Cursor.WAIT_CURSOR));			
			    dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));			
				dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);			
				CreateDataBase cdb = new CreateDataBase(direccion, user, password, file);
				boolean cont = cdb.isOk();
				tNom.setText(cdb.getDbName());
				log.append(cdb.getInforme());
				System.out.println(cdb.getInforme());
				String msg = cont?"La base de datos '" + cdb.getDbName()+"' cargado exitosamente.":"Hubo un error en el registro en el resgistro.";
				int ico = cont?JOptionPane.INFORMATION_MESSAGE:JOptionPane.ERROR_MESSAGE;
				CenterClass.showMensaje(msg, ico);
				bCerrar.setEnabled(true);
				bAceptar.setEnabled(cont);
				bFile.setEnabled(!cont);
				CenterClass.frame.setCursor (new Cursor(Cursor.DEFAULT_CURSOR));	
				dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);	
			} else {
				CenterClass.showMensajeErr("No se pudo establecer contacto con mysql.\nUsuario: "+ user+ "\nContraseña: "+ password);
			}
		});		
		t.start();
	}//fin de crearBD
	
	public void eText(boolean e){
		bFile.setEnabled(e);
		bCerrar.setEnabled(e);	
		bAceptar.setEnabled(e);
		tNom.setEnabled(e);
		tDir.setEnabled(e);
		tUser.setEnabled(e);
		tPass.setEnabled(e);
	
	}//fin de eText
	
	public void loadData(){
		DataConexionBD dc= IODataConexion.getDataConexionBD();
		if(dc!=null){
		tNom.setText(dc.nombre_bd);
		tDir.setText(dc.direccion_bd);
		tUser.setText(dc.usuario_bd);
		tPass.setText(dc.password_bd);
		}
	}//fin de loadData
	
	/** Devulve la respuesta del dialog.
	 * @return true: si acpeto, false: no aceptado.
	 */
	public boolean isAcept(){
		return acept;
	}//fin de isAcept
	/**
	 * Creacion de ventan de aceptar o cancelar.
	 * Carga los datos al abrir y muestra el dialogo.
	 */
	private void crearVentana(){
		Dimension dim = new Dimension(407, 204);
		dialog.addWindowListener(new WindowListener(){
			@Override
			public void windowOpened(WindowEvent e) {
				loadData();
			}
			@Override
			public void windowClosing(WindowEvent e) {				
			}

			@Override
			public void windowClosed(WindowEvent e) {				
			}

			@Override
			public void windowIconified(WindowEvent e) {				
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
			}			

			@Override
			public void windowActivated(WindowEvent e) {				
			}

			@Override
			public void windowDeactivated(WindowEvent e) {				
			}
			});//windowListener()
				
		
		dialog.setSize(dim);
		dialog.setMinimumSize(dim);
		dialog.setResizable(false);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);	
	
	}//fin de crearVentana
	
	/**
	 * Metodo par cerra el frame.
	 */
	private void closeFrame(){
		dialog.setVisible(false);
		dialog.dispose();
	}//fin de closeFrame()
	
	/**Cerrar ventana con tecla ESC.*/
	private void cerrarEsc(){
		KeyStroke escKey = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false );
		Action action = new AbstractAction() {
			@Override
			public void actionPerformed( ActionEvent e ) {				
				closeFrame();
			}//fin actionPerformed
			};//fin de AbstractAction
		InputMap inputMap = bCerrar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(escKey, "CERRAR");
		ActionMap actionMap = bCerrar.getActionMap();
		actionMap.put("CERRAR", action);
	}//fin de cerrarEsc()
	/**
	 * Registro de log de accion de generecion de Base de datos.
	 * @return Devulve una cadena del log generado.
	 */
	public String getLog(){
		return log.toString();
	}//fin de getLog

}//fin de la clase ConfigBD
