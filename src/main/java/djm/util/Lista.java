package djm.util;

import djm.ui.JMTextField;
import djm.util.printer.GraphicsLista;
import djm.util.printer.Imprimir;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * This is a modal selection dialog built around a table. Configure it with the constructor and
 * setters, call init(), then show(); after show() returns, isAcept() and getCodigo() report the
 * accepted row.
 */
public class Lista implements ActionListener{

    private JDialog dialog;
    private JButton bCerrar,bAceptar,bImprimir,bButton;
    private boolean acept=false;
    private String[]columnNames;
    private int[]dimc;
    private int colSelect=0,
                maximo=0,x=0,dimy=200;
    private String cod=null;
    private ImageIcon iiCancel=null,iiAcept=null,iiPrinter=null;
    private Tabla tablaData;
    private JTable tabla;
    private JProgressBar progressBar;
    private JMTextField tBuscar;
    private String query=null;
    private boolean showProgress, showAcept, showPrinter;
    private JPanel pb, ext=null,panel;
    private int[]ximp;
    private String TITLE="Lista";
    private int xProg=0;

   /**
    * Constructor
    * @param colName Nombre de las columnas a mostrar
    * @param colDim dimension de las columnas en pixeles
    */

    public Lista(String[]colName, int[]colDim){
        this(colName,colDim,300,null,false,false,false);
    }

    public Lista(String[]colName, int[]colDim, boolean isButtonAcept){
        this(colName,colDim,300,null,false,isButtonAcept,false);
    }

     /**
     * Constructor
     * @param colName Nombre de las columnas a mostrar
     * @param colDim dimension de las columnas en pixeles
     * @param isProgressBar Para mostrar progreso de proceso
     */

    public Lista(String[]colName, int[]colDim, boolean isButtonAcept,boolean isProgressBar ){
        this(colName,colDim,300,null,isProgressBar,isButtonAcept,false);
    }

    public Lista(String[]colName, int[]colDim, boolean isButtonAcept,boolean isProgressBar, boolean isButtonPrinter){
        this(colName,colDim,300,null,isProgressBar,isButtonAcept,isButtonPrinter);
    }

    /**
     * Constructor
     * @param colName Nombre de las columnas a mostrar
     * @param colDim dimension de las columnas en pixeles
     * @param sql Sentencia Query
     * @param isButtonAcept Mostrar o no el boton aceptar
     * @param isProgressBar Para mostrar progreso de proceso
     */
    public Lista(String[]colName, int[]colDim, boolean isButtonAcept,boolean isProgressBar,String sql ){
        this(colName,colDim,300,sql,isProgressBar,isButtonAcept,false);
    }

    /**
     * Constructor
     * @param colName Nombre de las columnas a mostrar
     * @param colDim dimension de las columnas en pixeles
     * @param dimDialogY Dimension de la ventana
     */

    public Lista(String[]colName, int[]colDim, int dimDialogY){
        this(colName,colDim,dimDialogY,null,false,false,false);
    }

    /**
     * Constructor
     * @param colName Nombre de las columnas a mostrar
     * @param colDim dimension de las columnas en pixeles
     * @param dimDialogY Dimension de la ventana
     * @param sql Sentencia Query
     */
    public Lista(String[]colName, int[]colDim, int dimDialogY, String sql){
        this(colName,colDim,dimDialogY,sql,false,false,false);
    }

    /**
     * Constructor
     * @param colName Nombre de las columnas a mostrar
     * @param colDim dimension de las columnas en pixeles
     * @param dimDialogY Dimension de la ventana
     * @param sql Sentencia Query
     * @param isButtonAcept Mostrar o no el boton aceptar
     */

    public Lista(String[]colName, int[]colDim, int dimDialogY,boolean isButtonAcept, String sql){
        this(colName,colDim,dimDialogY,sql,false,isButtonAcept,false);
    }

    public Lista(String[]colName, int[]colDim, int dimDialogY,boolean isButtonAcept,boolean isProgressBar, String sql){
        this(colName,colDim,dimDialogY,sql,isProgressBar,isButtonAcept,false);
    }

    public Lista(String[]colName, int[]colDim, int dimDialogY,boolean isButtonAcept, String sql,boolean isButtonPrinter){
        this(colName,colDim,dimDialogY,sql,false,isButtonAcept,isButtonPrinter);
    }

    /**
     * Constructor
     * @param colName Nombre de las columnas a mostrar
     * @param colDim dimension de las columnas en pixeles
     * @param dimDialogY Dimension de la ventana
     * @param isButtonAcept Mostrar o no el boton aceptar
     */
    public Lista(String[]colName, int[]colDim, int dimDialogY,boolean isButtonAcept){
        this(colName,colDim,dimDialogY,null,false,isButtonAcept,false);
    }
    public Lista(String[]colName, int[]colDim, int dimDialogY,boolean isButtonAcept, boolean isButtonPrinter){
        this(colName,colDim,dimDialogY,null,false,isButtonAcept,isButtonPrinter);
    }

    /**
     * This constructor only stores settings and builds no component yet. Methods that touch the
     * dialog, the buttons or the search field therefore need init() to have run first.
     */
    public Lista(String[]colName, int[]colDim, int dimDialogY,String sql,boolean isProgressBar, boolean isButtonAcept,boolean isButtonPrinter){

        showProgress=isProgressBar;
        showAcept=isButtonAcept;
        showPrinter=isButtonPrinter;
        query=sql;
        columnNames=colName;
        dimy=dimDialogY;
        dimc=colDim;

    }

   /**
    * Metodo que inicia la clase Lista
    * @param titulo El titulo que mostrara en la ventana
    */

    public void init(String titulo) {

        // The dialog is modal, so show() does not return until the dialog is hidden.
        dialog=new JDialog(CenterClass.frame,titulo,true);
        
        if(showProgress){
            progressBar=new JProgressBar();
            progressBar.setPreferredSize(new Dimension(150,14));
            progressBar.setIndeterminate(true);
            progressBar.setMinimum(0);
            // maximo is read only here, so setMaximun has effect only before init().
            progressBar.setMaximum(maximo);
        }

        bCerrar=new JButton("Cerrar [ESC]");
        bCerrar.addActionListener(this);
        bCerrar.setForeground(Color.RED);
        bCerrar.setOpaque(false);

        if(iiCancel!=null)
            bCerrar.setIcon(iiCancel);

        if(showAcept){
            bAceptar=new JButton("Aceptar");
            bAceptar.addActionListener(this);
            bAceptar.setOpaque(false);
            if(iiAcept!=null)
                bAceptar.setIcon(iiAcept);
        }

        if(showPrinter){
            bImprimir=new JButton("Imprimir");
            bImprimir.addActionListener(this);
            bImprimir.setOpaque(false);
            // The print button starts disabled and is enabled only after the table has rows,
            // either by the loading thread or by active().
            bImprimir.setEnabled(false);
            if(iiPrinter!=null)
                bImprimir.setIcon(iiPrinter);
        }

        // bCerrar must exist before this call because the ESC binding is registered on its input
        // map.
        cerrarEscDlg();

        tablaData=new Tabla();
        tabla=tablaData.tablas(columnNames,dimy,dimc,21);
        tabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tabla.setFillsViewportHeight(true);
        tabla.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The table and the search field stay disabled until data arrives, so the double-click and
        // Enter handlers, which check isEnabled, do nothing while loading or when the list is
        // empty.
        tabla.setEnabled(false);
        tablaData.showGridLine();

        Icono icon=Icono.getIntance(getClass());
        tBuscar=new JMTextField(25);
        tBuscar.setHint("Buscar...");
        tBuscar.setIconHint(true);
        tBuscar.setIcon(icon.getIcon("lupatext.png"), JMTextField.POS_BACK);
        tBuscar.setFontHint(new Font("Tahoma",Font.PLAIN, 11));
        tBuscar.setEnabled(false);
        tBuscar.setCaretColor(new Color(61,96,113));
        tBuscar.addKeyListener(new KeyListener(){

            public void keyTyped(KeyEvent ke) {
                
            }

            public void keyPressed(KeyEvent ke) {

                int key=ke.getKeyCode();
                if(key==KeyEvent.VK_DOWN) {
                    tabla.setRowSelectionInterval(0, 0);
                    tabla.requestFocus();
                }
            }

            public void keyReleased(KeyEvent ke) {
                // This runs on release rather than press so getText() already includes the key
                // just typed.
                tablaData.soter(tBuscar.getText());
            }
        });

        if(showAcept){
            tabla.addMouseListener(new MouseListener(){

            public void mouseClicked(MouseEvent e) {
                
                if (e.getClickCount()==2 && tabla.isEnabled()) {
                    clickAcept();
                }
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }
            });

            tabla.addKeyListener(new KeyListener(){

                public void keyTyped(KeyEvent ke) {

                }

                public void keyReleased(KeyEvent ke) {

                }

                public void keyPressed(KeyEvent ke) {
                    int key=ke.getKeyCode();
                    if(key==KeyEvent.VK_ENTER && tabla.isEnabled()){
                        clickAcept();
                    }
                }
        });

        }

        JScrollPane jsp=new JScrollPane(tabla, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jsp.setBorder(BorderFactory.createLineBorder(new Color(120,120,120), 1, true));

        
        panel=new JPanel(new GridBagLayout());
        panel.setOpaque(true );
        panel.setBackground(CenterClass.background);
        
        pb=new JPanel(new GridBagLayout());
        pb.setOpaque(true);

        // x is the next free grid column in pb, and each component added advances it, so the order
        // of these blocks is the left-to-right order of the buttons. addButton must be called
        // before init() for its button to appear.
        if(bButton!=null){
            pb.add(bButton, CenterClass.constantePane(x, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.LINE_START, 10, 20, 5, 0, 0, 0));
            x++;
        }

        if(showProgress){
            // pb.remove() in revalidate() takes a component index, and that index equals this grid
            // column because every component added to pb so far advanced x by one.
            xProg=x;
            pb.add(progressBar,CenterClass.constantePane(x, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.LINE_START, 10, 20, 5, 0, 0, 0));
            x++;
        }else if(showPrinter){
            pb.add(bImprimir,CenterClass.constantePane(x, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.LINE_START, 10, 20, 5, 0, 0, 0));
            x++;
        }

        if(showAcept){
            pb.add(bAceptar,CenterClass.constantePane(x, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.LINE_END, 8, 0, 8, 10, 1, 0));
            x++;
        }

        pb.add(bCerrar,CenterClass.constantePane(x, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.LINE_END, 8, 0, 8, 10, showAcept ? 0: 1, 0));
        x++;

        panel.add(tBuscar,CenterClass.constantePane(1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.LINE_END, 5, 0, 0, 20,1, 0));
        panel.add(jsp,CenterClass.constantePane(0, 2, 2, 1, GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, 5, 10, 10, 10,0, 1));
        panel.add(pb,CenterClass.constantePane(0, 3, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.LINE_START, 0, 0, 0, 0,1, 0));

        dialog.addWindowListener(new WindowAdapter(){

            public void windowClosing(WindowEvent we) {
                cerrarDialog();
            }

            public void windowOpened(WindowEvent we) {
                // The query runs on a separate thread once the window is open, so the modal dialog
                // paints and the Cancelar button can reach cerrarDialog during the load.
                if(query!=null){

                    Thread t=new Thread(()->{
                        // Only the load runs on this thread; the components change on the event
                        // thread, before and after it.
                        SwingUtilities.invokeLater(()->{
                            // During the load the close button reads Cancelar because pressing it
                            // clears the database continue flag instead of closing; the label is
                            // restored after loading.
                            bCerrar.setText("Cancelar");
                            CenterClass.frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                            dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                            System.gc();

                            tabla.setEnabled(false);
                        });
                        CenterClass.db.loadTable2(query,tablaData,progressBar);
                        SwingUtilities.invokeLater(()->{
                            // conFilas is true only when at least one row was loaded, and it decides whether
                            // the table, the buttons and the search field are enabled and where focus
                            // goes.
                            boolean conFilas=tablaData.cantidadFila()>0;
                            tabla.setEnabled(conFilas);
                            if(showAcept && conFilas)
                                bAceptar.setEnabled(true);
                            if(showPrinter &&conFilas)
                                bImprimir.setEnabled(true);

                            if(conFilas)
                                active();
                            else
                                bCerrar.requestFocus();

                            CenterClass.frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            bCerrar.setText("Cerrar [ESC]");
                        });

                    });
                    t.start();
                }
            }
        });

        dialog.add(panel);
        // The window's close button must go through cerrarDialog like Cerrar and ESC, so a running
        // load is stopped before the dialog can close.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        dialog.setMinimumSize(dialog.getPreferredSize());
        dialog.setResizable(true);
        dialog.setLocationRelativeTo(null);
    }

    /**
     * One listener serves all three buttons and tells them apart by reference. A button that was
     * not shown is null and never matches a real source.
     */
    public void actionPerformed(ActionEvent ae) {

        Object accion=ae.getSource();

        if(accion==bCerrar){
            cerrarDialog();
        }else if(accion==bAceptar){
            clickAcept();
        }else if(accion==bImprimir){

            int cf=tablaData.cantidadFila();
            int cc=tablaData.cantidadColumna();
            // The print data is column-major, data[column][row]. For example, 3 rows by 2 columns
            // gives data[2][3], and GraphicsLista receives it in that shape together with the row
            // count cf.
            String[][]data=new String[cc][cf];

            for(int i=0;i<cf;i++){

                for(int j=0;j<cc;j++){
                    data[j][i]=tablaData.obtenerValor(i, j);
                }
            }



            GraphicsLista gl=new GraphicsLista(data, columnNames, cf, ximp, TITLE);
            new Imprimir(gl, CenterClass.SELECT_IMP, "Lista");
        }
    }

    private void clickAcept(){
        int select=tabla.getSelectedRow();
        // getSelectedRow returns -1 when no row is selected; in that case an error message is
        // shown and the dialog stays open.
        if(select==-1){
            CenterClass.showMensajeErr("Selecciona el item");
        }else{
            // The returned code comes from column colSelect (0 unless columnSelectReturn is
            // called), and acept is set before the dialog closes.
            cod=tablaData.obtenerValor(select, colSelect);
            acept=true;
            cerrarDialog();
        }
    }

  

    /**
     * Call after init(). The panel is placed at column 0 of the top row, to the left of the search
     * field.
     */
    public void setPanel(JPanel p){
        
        ext=p;
        panel.add(ext,CenterClass.constantePane(0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.LINE_END, 5, 10, 0, 0,0, 0));
        panel.updateUI();
        panel.repaint();
        panel.revalidate();
        
    }

   /**
    * Modificar la consulta query
    * @param sql Sentencia Query
    */
    public void setQuery(String sql){
        query=sql;
    }

    /**
     * Validador de la accion realizado sobre la ventana
     * @return Retornar TRUE o FALSE resultado de la accion
     */

    public boolean isAcept(){
        return acept;
    }

    /**
     * Cambiar el nombre de las columnas
     * @param col
     */

    public void setNombreColumna(String...col) {
        // columnNames is read only by init() and by printing, so a change after init() does not
        // rename the columns on screen.
        columnNames=col;
    }

    /**
     * Cambiar el nombre de las columnas
     * @param col
     */

    public void setColumna(String...col){
        columnNames=col;
    }

    /**
     * Cambiar las dimensiones de las columnas
     * @param dims
     */
    public void setDimensionColumn(int...dims){
        // dimc is read only in init().
        dimc=dims;
    }

   /**
    * Indicar el elemento de la columna donde esta su codigo
    * @param column
    */

    public void columnSelectReturn(int column){
        colSelect=column;
    }

    /**
     * Cambiar el alto de la ventana
     * @param i
     */

    public void setDimY(int i){
        // Read only in init(). The constructors that take no height pass 300, so the field default
        // of 200 is never used.
        dimy=i;
    }

    /**
     * Modificar el x de GraphicsLista
     * @param xImp
     */

    public void setXImp(int[]xImp){
        ximp=xImp;
    }

     /**
     * Modificar el titulo de GraphicsLista
     * @param titulo
     */

    public void setTituloImp(String titulo){
        TITLE=titulo;
    }

    public void dataImp(int[]xImp,String titulo){
        ximp=xImp;
        TITLE=titulo;
    }

    /**
     * Obtener el codigo
     * @return La clave del registro de la fila seleccionado
     */

    public String getCodigo(){
        return cod;
    }

    /**
     * La tabla de datos
     * @return 
     */

    public Tabla getTablaData(){
        return tablaData;
    }

    /**
     * JTable tabla donde se muestra el contenido
     * @return 
     */

    public JTable getTabla(){
        return tabla;
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * This has effect only before init(), which decides whether the bar is created.
     */
    public void setProgressBar(boolean pb) {
        this.showProgress = pb;
    }



    /**
     * Establecer el maximo del progreso
     * @param maximum valor máximo
     */

    public void setMaximun(int maximum){
        maximo=maximum;
    }
    /**
     * Metodo que mostrara el contenido de la tabla
     */

    public void show(){
        updateUI();
        dialog.setVisible(true);
    }


    public void addButton(JButton b){
        bButton=b;
    }

    /**
     * Call after init(). A non-null accept or print icon needs that button to have been shown. The
     * dialog is then repacked and its minimum size reset to the new preferred size.
     */
    public void setImageButton(ImageIcon iAcept,ImageIcon iCancel,ImageIcon iPrinter){

        iiAcept=iAcept;
        iiCancel=iCancel;
        iiPrinter=iPrinter;

        if(iiCancel!=null){
            bCerrar.setIcon(iiCancel);
            bCerrar.repaint();
            bCerrar.updateUI();
            bCerrar.revalidate();
        }if(iiAcept!=null){
            bAceptar.setIcon(iiAcept);
            bAceptar.repaint();
            bAceptar.updateUI();
            bAceptar.revalidate();
        }if(iiPrinter!=null){
            bImprimir.setIcon(iiPrinter);
            bImprimir.repaint();
            bImprimir.updateUI();
            bImprimir.revalidate();
        }

        dialog.pack();
        dialog.setMinimumSize(dialog.getPreferredSize());

    }

    public void setImageTextFind(ImageIcon ii){

        tBuscar.setIcon(ii,JMTextField.POS_BACK);
        tBuscar.repaint();
        tBuscar.updateUI();
        tBuscar.revalidate();
        dialog.pack();
        dialog.setMinimumSize(dialog.getPreferredSize());
    }

    public void setTextDimension(int width, int height){
        tBuscar.setPreferredSize(new Dimension(width, height));
        tBuscar.repaint();
        tBuscar.updateUI();
        tBuscar.revalidate();
    }

    public void setDimension(Dimension dim){
        dialog.setSize(dim);
    }

    public JDialog getDialog(){
        return dialog;
    }

    public void setResizable(boolean resizable){
        dialog.setResizable(resizable);
    }

    public String[] getData(){
        int cc=tablaData.cantidadColumna();
        String[]data=new String[cc];
        int select=tabla.getSelectedRow();
         for(int i=0;i<cc;i++){
             data[i]=tablaData.obtenerValor(select, i);
         }

         return data;

    }

    /**
     * An empty array adds nothing. The column count comes from the first row, and a shorter later
     * row stops copying at its own end through the caught exception, its missing cells empty.
     */
    public void setDataTable(String[][]dataTable){

        int cf=dataTable.length;
        if(cf>0){
            int cc=dataTable[0].length;

            for(int i=0;i<cf;i++){
                String[]data=new String[cc];

                for(int j=0;j<cc;j++){

                    try{
                        data[j]=dataTable[i][j];
                    }catch(ArrayIndexOutOfBoundsException exc){

                        break;
                    }


                }

                tablaData.agregarFila(data);

            }

        }
    }

    public void addData(String[]dataTable){
        tablaData.agregarFila(dataTable);
    }

    /**
     * This runs after rows are loaded. With a progress bar it first swaps the bar for the print
     * button, then enables the table and the search field and focuses the search field.
     */
    public void active(){

        if(showProgress)
            revalidate();

        if(showAcept)
            bAceptar.setEnabled(true);
        if(showPrinter)
            bImprimir.setEnabled(true);

        setEnabled(true);
        tBuscar.requestFocus();
        updateUI();
    }

    public void setEnabled(boolean enabled){
        tabla.setEnabled(enabled);
        tBuscar.setEnabled(enabled);
    }

    /**
     * Call once per load. The first call removes the progress bar at index xProg and appends the
     * print button, so a second call would remove whatever component then sits at index xProg. The
     * single & evaluates both sides but gives the same result as &&.
     */
    public void revalidate(){
        if(showProgress)
            pb.remove(xProg);
        if(showProgress&showPrinter){
            pb.add(bImprimir,CenterClass.constantePane(xProg, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.LINE_START, 10, 20, 5, 0, 0, 0));
        }
        // Searching is allowed only when the table has rows.
        tBuscar.setEnabled(tablaData.cantidadFila()>0);
    }

    public void updateUI(){
        dialog.repaint();
        pb.repaint();
        pb.updateUI();
        pb.revalidate();
        
    }

    /**
     * WHEN_IN_FOCUSED_WINDOW makes ESC close the dialog wherever the focus is, not only when it is
     * on the close button.
     */
    private void cerrarEscDlg(){

        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action action=new AbstractAction(){

            public void actionPerformed(ActionEvent e) {
                cerrarDialog();
            }


        };

        InputMap inputMap=bCerrar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

        inputMap.put(escape, "CERRAR_FRAME_LIST");
        ActionMap actionMap=bCerrar.getActionMap();

        actionMap.put("CERRAR_FRAME_LIST", action);

    }

    /**
     * While the database continue flag is set, a call only clears that flag and leaves the dialog
     * open; the next call hides and disposes it. Closing this way never sets acept, so isAcept()
     * stays false unless a row was accepted.
     */
    public void cerrarDialog(){
        try{
            if(CenterClass.db.isContinue()){
                CenterClass.db.setContinue(false);
            }else{
                dialog.setVisible(false);
                dialog.dispose();
            }
        }catch(IndexOutOfBoundsException exc){
            System.out.println("Error Desconocido\nMetod: void cerrarDialog()\n"+exc);
            acept=false;
        }

    }



}
