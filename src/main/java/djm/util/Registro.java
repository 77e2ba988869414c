/*
 * Shows a modal dialog that lists the rows of one database table as an editable ID and description
 * grid, with search, inline insert and update, delete, and an optional accept button that returns
 * the chosen row. show builds the components through init. Only when the window opens does
 * initList count the rows and, if there are any, cargarLista load them on a background thread.
 * repaintpb then swaps the progress bar for the delete button and appends a blank row marked "*".
 * Edits reach tableChanged, which turns a filled "*" row into an INSERT and any other edited row
 * into an UPDATE, mirroring changes into the optional combo or list model. Because the dialog is
 * modal, callers read isAcept, getCodigo and getDataElement after show returns.
 */
package djm.util;

import djm.ui.JMTextField;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class Registro implements ActionListener, TableModelListener {

    private JDialog dialog;
    private JButton bAceptar, bCerrar, bEliminar;
    private Tabla tablaData;
    private JTable tabla;
    /**
     * CODIGO holds the ID column of the row accepted through clickAcept and stays null until then;
     * TABLA and COL_ID are concatenated straight into every SQL statement built here.
     */
    private String TABLA, TITULO, COL_ID, CODIGO=null;
    private JProgressBar progressBar;
    private JPanel pb;
    private DefaultTableModel dtm;
    /**
     * Index of the trailing "*" placeholder row; newCell sets it to the last row, and a successful
     * delete decrements it so it keeps pointing at the placeholder when a row above it is removed.
     */
    private int ULT_ROW=0;
    private DataElement de;
    /**
     * acept records that a row was accepted; buttonAcept only decides whether the Aceptar button
     * is laid out.
     */
    private boolean acept = false, buttonAcept = false;
    private DefaultComboBoxModel<DataElement> cbmodel;
    private DefaultListModel<DataElement> lmodel;
    private JMTextField tBuscar;
    /**
     * Header labels and column widths passed to Tabla.tablas in init; setData replaces both.
     */
    private String[] columnNames={"ID","Descripcion"};
    private int[] longCell={50,310};
    /**
     * query loads the grid; colsName is the comma-separated list of columns that INSERT and UPDATE
     * write, in the same order as grid columns 1 onward.
     */
    private String query, colsName;
    /**
     * Grid column whose text becomes the description of DataElement entries added to or renamed in
     * the combo and list models.
     */
    private int colDesc;

    public Registro(String table, String colID,  String title){
        this(table,colID,title,null,null,true);
    }  
    public Registro(String table, String colID,  String title,boolean aceptar){
        this(table,colID,title,null,null,aceptar);
    } 
    public Registro(String table, String colID, String title, DefaultComboBoxModel<DataElement> cbm){
        this(table,colID,title,cbm,null,true);
    }
    public Registro(String table, String colID, String title, DefaultListModel<DataElement> lm){
        this(table,colID,title,null,lm,true);
    }
    /**
     * The default query reads COL_ID and DESCRIPCION, so table MARCA with ID column ID_MARCA gives
     * "SELECT ID_MARCA,DESCRIPCION FROM MARCA;".
     */
    public Registro(String table, String colID, String title, DefaultComboBoxModel<DataElement> cbm, DefaultListModel<DataElement> lm, boolean aceptar){
        this.buttonAcept = aceptar;
        this.cbmodel = cbm;
        this.lmodel = lm;
        this.COL_ID = colID;
        this.TABLA = table;
        this.TITULO = title;
        this.colsName = "DESCRIPCION";
        this.query = "SELECT "+COL_ID+","+colsName+" FROM "+TABLA+";";
        this.colDesc=1;        
    }
    
    /**
     * Must run before show, since init reads columnNames and longCell and cargarLista runs query;
     * colName and dimCell need one entry per grid column, and colsName must name the database
     * columns for grid columns 1 onward.
     */
    public void setData(String [] colName, int[] dimCell, int colDescrip,String colsName, String sql){
        this.columnNames=colName;
        this.longCell=dimCell;
        this.query=sql;
        this.colDesc=colDescrip;
        this.colsName=colsName;
    }

    /**
     * Builds every component but loads no data; the progress bar is inserted at index 0 of pb so
     * repaintpb can later remove it by that index.
     */
    public void init(){
        dialog = new JDialog(CenterClass.frame,TITULO,true);
        Icono icon = Icono.getIntance(getClass());
        Container content = dialog.getContentPane();
        content.setLayout(new GridBagLayout());

        pb = new JPanel(new GridBagLayout());
        pb.setOpaque(true);
        progressBar = new JProgressBar();
        progressBar.setPreferredSize( new Dimension( 140,14 ) );
        progressBar.setIndeterminate(true);
        progressBar.setMinimum(0);

        bCerrar = new JButton("Cerrar [ESC]");
        bCerrar.addActionListener(this);
        bCerrar.setForeground(Color.RED);
        
        bEliminar = new JButton("Eliminar",icon.getIcon("del.png"));
        bEliminar.addActionListener(this);

        bAceptar = new JButton("Aceptar");
        bAceptar.addActionListener(this);
        
        // Called after bCerrar exists, because the Escape binding is stored in that button's input
        // and action maps.
        this.cerrarEscDlg();

        tBuscar = new JMTextField(25);
        tBuscar.setIcon(icon.getIcon("lupatext.png"),JMTextField.POS_INI);
        tBuscar.setHint("Buscar "+TITULO.toLowerCase()+"...");
        tBuscar.addKeyListener( new KeyListener(){
            public void keyPressed(KeyEvent ke) {
                int key = ke.getKeyCode();
                if(key == KeyEvent.VK_DOWN){
                    // Down arrow in the search field moves selection and focus to the first grid
                    // row.
                    tabla.setRowSelectionInterval(0, 0);
                    tabla.requestFocus();
                }
            }
            public void keyTyped(KeyEvent ke) {
            }
            public void keyReleased(KeyEvent ke) {
                // Filters the grid on every key release using the upper-cased search text.
                tablaData.soter(tBuscar.getText().toUpperCase());
            }
        });

        tablaData = new Tabla();
        tabla = tablaData.tablas(columnNames,380,longCell,21);
        tabla.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        tabla.setFillsViewportHeight(true);
        tabla.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tablaData.showGridLine();
        tablaData.columEdit(1);
        dtm = tablaData.getDefaultTableModel();
        
        tabla.setSurrendersFocusOnKeystroke(true);
        tabla.scrollRectToVisible(tabla.getCellRect(tabla.getSelectedRow(), 0, true));

        JScrollPane jsp = new JScrollPane(tabla,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jsp.setBorder(BorderFactory.createLineBorder(new java.awt.Color( 120,120,120),1, true));

        pb.add(progressBar,CenterClass.constantePane(0, 0, 1, 1, GridBagConstraints.NONE,GridBagConstraints.LINE_START, 5, 10, 5, 0,1f,0f),0);

        // With the accept button, Aceptar takes column 1 and Cerrar column 2; without it, Cerrar
        // takes column 1 right after the progress bar.
        int x=1;
        if(buttonAcept){
            pb.add(bAceptar,CenterClass.constantePane(x++, 0, 1, 1, GridBagConstraints.NONE,GridBagConstraints.LINE_START, 5, 0, 5, 0,0f,0f));
        }
        pb.add(bCerrar, CenterClass.constantePane(x, 0, 1, 1, GridBagConstraints.NONE,GridBagConstraints.LINE_START, 5, 10, 5, 10,0f,0f));
        
        content.add(tBuscar, CenterClass.constantePane(0, 0, 1, 1, GridBagConstraints.NONE,GridBagConstraints.LINE_END, 10, 0, 0, 15,1f,0f));        
        content.add(jsp, CenterClass.constantePane(0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 5, 10, 5, 10,0f,1f));      
        content.add(pb, CenterClass.constantePane(0, 2, 1, 1, GridBagConstraints.HORIZONTAL,GridBagConstraints.LINE_START, 0, 0, 0, 0,1f,0f));
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        Object accion = ae.getSource();
        if(accion == bCerrar ){
            dialog.setVisible(false);
            dialog.dispose();
        }else if(accion == bAceptar){
            clickAcept();
        }else if(accion == bEliminar){
            int select = tabla.getSelectedRow();
            if(select==-1)
                JOptionPane.showMessageDialog(CenterClass.frame, "Seleccione el item a eliminar.", TITULO, JOptionPane.ERROR_MESSAGE);
            else{
                String id = tablaData.obtenerValor(select, 0);
                // The "*" placeholder has no database row, so selecting it deletes nothing.
                if(!id.equals("*")){
                    boolean rtn = CenterClass.db.registro("DELETE FROM "+TABLA+" WHERE "+COL_ID+"='"+escapar(id)+"';");
                    if(rtn){
                        tablaData.eliminarFila(select);
                        ULT_ROW--;
                    }
                }
            }
        }
    }
    /**
     * Selecting the placeholder row still sets acept and CODIGO to "*", but leaves the dialog open
     * so editing can continue.
     */
    private void clickAcept() {
		int select = tabla.getSelectedRow();
		if(select==-1)
		    JOptionPane.showMessageDialog(CenterClass.frame, "Seleccione el item.", TITULO, JOptionPane.ERROR_MESSAGE);
		else {
			acept = true;
                        CODIGO = tablaData.obtenerValor(select, 0);
                        de = new DataElement(CODIGO,tablaData.obtenerValor(select, 1));
			if(!CODIGO.equals("*")){
				dialog.setVisible(false);
				dialog.dispose();
			}
		}
	}
    public boolean isAcept(){
        return acept;
    }
    public String getCodigo(){
        return CODIGO;
    }
    public DataElement getDataElement(){
        return de;
    }
    // Escapa barras invertidas y comillas simples para usar el texto dentro de un literal SQL
    private static String escapar(String valor){
        return valor.replace("\\", "\\\\").replace("'", "''");
    }
    @Override
    public void tableChanged( TableModelEvent evento ) {
       CenterClass.frame.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
       // The listener is detached while this runs so the ID written back by cambiarValor and the
       // row added by newCell are not handled again as edits; it is re-attached at the end on
       // every path.
       dtm.removeTableModelListener( this );
        if( evento.getType()==TableModelEvent.UPDATE ) {
           int row = evento.getFirstRow();
           String id = tablaData.obtenerValor(row, 0);
           String desc = tablaData.obtenerValor(row, colDesc);
           
           int cf = tablaData.cantidadColumna();
           // con stays true only when every column after the ID is non-blank after trimming, so a
           // partly filled row is neither inserted nor updated.
           boolean con = true;
           for(int i=1; i<cf; i++){
                con &= !tablaData.obtenerValor(row, i).trim().isEmpty();
           }
           if(con && id.equals("*")){
                // For colsName "NOMBRE" and the row ("*","Rojo") this builds INSERT INTO <TABLA>
                // (NOMBRE) VALUES ('Rojo');.
                String q = "INSERT INTO "+TABLA+" ("+colsName+") VALUES (";
                for(int i=1; i<cf; i++){
                    q+="'"+escapar(tablaData.obtenerValor(row, i))+"'";
                    if(i<cf-1) q+=",";
                }
                q+=");";
                if(con){
                    boolean rtn = CenterClass.db.registro(q);
                    if(rtn){
                        // MySQL's LAST_INSERT_ID(expr) returns expr for each row read, so this
                        // yields one value per row and the last element of the list is written
                        // into the grid as the new ID.
                        String[] ids = CenterClass.db.getList("SELECT LAST_INSERT_ID("+COL_ID+") AS ID FROM "+TABLA+";", "ID");
                        id = ids[ids.length-1];
                        tablaData.cambiarValor(id, row, 0);
                        if(!bAceptar.isEnabled()) bAceptar.setEnabled(true);

                        // A new placeholder row and the combo entry are added only when column 1
                        // of the ULT_ROW row is no longer empty, that is, when the inserted row
                        // was the placeholder itself.
                        if(!tablaData.obtenerValor(ULT_ROW, 1).isEmpty()){
                          newCell();
                          if(cbmodel!=null) cbmodel.addElement(new DataElement(id, desc));
                        }
                    }
                }
	}else if(con && !id.equals("*")){
                String q="UPDATE "+ TABLA +" SET ";
                // Each name in colsName pairs with grid column i+1: "NOMBRE,PRECIO" gives UPDATE
                // <TABLA> SET NOMBRE='a',PRECIO='b' WHERE <COL_ID>='5';.
                String ts[]=colsName.split(",");
                for(int i=0; i<ts.length; i++){
                  q+=ts[i] +"='"+escapar(tablaData.obtenerValor(row, i+1))+"'";
                  if(i<ts.length-1) q+=",";
                }
                q+=" WHERE "+COL_ID+"='"+escapar(id)+"';";
                boolean rtn = CenterClass.db.registro(q);
                // The matching DataElement is found by code and renamed in place; when both models
                // are set, only the combo model is searched.
                if(rtn && cbmodel!=null){
                    int cf2 = cbmodel.getSize();
                        for(int i=0; i<cf2; i++){
                            DataElement de = cbmodel.getElementAt(i);
                            if(de.getCodigo().equals(id)){
                                de.setDescripcion(desc);
                                break;
                            }
                        }
                }else if(rtn && lmodel!=null){
                    int cf2 = lmodel.getSize();
                        for(int i=0; i<cf2; i++){
                            DataElement de = lmodel.getElementAt(i);
                            if(de.getCodigo().equals(id)){
                                de.setDescripcion(desc);
                                break;
                            }
                        }
                }
          }
       }
       dtm.addTableModelListener( this );
       CenterClass.frame.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
    }
    /**
     * Runs on the event thread from windowOpened; an empty table skips the background load and
     * goes straight to repaintpb, leaving Aceptar and Eliminar disabled.
     */
    private void initList(){
        dialog.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        tablaData.limpiarTabla();
        String str = CenterClass.db.getString("SELECT COUNT(*) AS TOTAL FROM "+TABLA+";", "TOTAL");
        int cp = Integer.parseInt(str);
        boolean e = cp>0;
        bAceptar.setEnabled(e);
        bEliminar.setEnabled(e);

        if(e) cargarLista(); else repaintpb();
    }

    /**
     * Swaps the progress bar at pb index 0 for the Eliminar button, then appends the placeholder
     * row and only afterwards attaches the table listener, so neither the loaded rows nor the new
     * blank row reach tableChanged.
     */
    private void repaintpb(){
        pb.remove(0);
        progressBar.setVisible(false);
        progressBar=null;
        
        pb.add(bEliminar, CenterClass.constantePane(0, 0, 1, 1, GridBagConstraints.NONE,GridBagConstraints.LINE_START, 8, 20, 8, 0,1.0f,0.0f),0);
        
	pb.revalidate();
	pb.updateUI();
	pb.repaint();
        dialog.pack();

        tabla.requestFocus();
        newCell();
        dtm.addTableModelListener( this );

        CenterClass.frame.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
        dialog.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
    }

    /**
     * The "*" ID marks a row not yet in the database; selection and editing move to its
     * description cell so typing starts there.
     */
    private void newCell(){
        String[] newRow={"*",""};
        tablaData.agregarFila( newRow );
        tablaData.editTodaFila();
        ULT_ROW = tablaData.cantidadFila()-1;
        tabla.changeSelection(ULT_ROW, 1, false, false);
        tabla.editCellAt(ULT_ROW, 1);
    }

    public void show(){
        show(1);
    }
    /**
     * The load starts from windowOpened so the dialog is already on screen while the query runs;
     * setVisible blocks until the modal dialog closes, so results are set when show returns.
     */
    public void show(int... colEdit){
        init();
        tablaData.columEdit(colEdit);
        dialog.addWindowListener(new WindowAdapter(){
            public void windowOpened(WindowEvent e) {
                initList();
            }
        });
        // Enter activates Cerrar as the dialog's default button.
        dialog.getRootPane().setDefaultButton(bCerrar);
        dialog.setSize(new Dimension(415,485));
        dialog.pack();
        dialog.setResizable(false);
        dialog.setLocationRelativeTo( null );
        dialog.setVisible( true );
    }

    /**
     * Binds Escape on bCerrar in WHEN_IN_FOCUSED_WINDOW scope, so it closes the dialog whichever
     * component has focus.
     */
    private void cerrarEscDlg(){
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,false);
        Action action = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
                dialog.dispose();
            }
        };
        InputMap inputMap = bCerrar.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ); // Esta linea es importante para que funcione
        inputMap.put( escape, "CERRAR_DIALOG" );
        ActionMap actionMap = bCerrar.getActionMap();
        actionMap.put( "CERRAR_DIALOG", action );
    }

    /**
     * The bar turns determinate before loadTable2 so the loader can advance it. Afterwards the
     * search field is enabled only if rows loaded, and the first row is selected, or focus goes to
     * Cerrar when none did.
     */
    private void cargarLista(){
        Thread t = new Thread(() -> {
            // Only the load and the pause run on this thread; the components change on the event
            // thread.
            SwingUtilities.invokeLater(() -> {
                CenterClass.frame.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
                dialog.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
                progressBar.setIndeterminate(false);
            });
            CenterClass.db.loadTable2(query,tablaData,progressBar);
            SwingUtilities.invokeLater(() -> {
                int cf = tablaData.cantidadFila();
                tBuscar.setEnabled(cf>0);
                if(cf==0) bCerrar.requestFocus();
                else{
                    tabla.getSelectionModel().setSelectionInterval(0,0);
                    tabla.setRowSelectionInterval(0, 0);
                    tabla.requestFocus();
                }
            
                progressBar.setValue(progressBar.getMaximum());
            });
            try{
                Thread.sleep( 500 );//Para ver la barra "full"
            }catch(InterruptedException e){
            }
            // repaintpb runs last, after the pause, because it removes and nulls the progress bar
            // that the earlier steps still use.
            SwingUtilities.invokeLater(this::repaintpb);
        });
        t.start();
    }
}
