/*
 * Wraps a Swing JTable around a DefaultTableModel with a row sorter, and offers helpers to build,
 * style, fill, filter and edit it. One of the tablas overloads must run first: it calls init,
 * which creates the model, table and sorter that every other method uses, then adds the columns
 * and applies their widths. Whether a cell is editable is decided by the model's isCellEditable
 * against the shared colEdit and rowEdit arrays, which the columEdit methods set along with
 * per-column editors from the inner classes. The inner renderers paint selection and alternating
 * row colours, a header check box writes its state into column 0 of every row, and the editors
 * filter keystrokes through custom documents.
 */
package djm.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Holds one table at a time: calling tablas again replaces modelo, tabla and sorter, so earlier
 * references go stale.
 */
public class Tabla {

    private JTable tabla;
    private TableRowSorter<TableModel> sorter;    
    /**
     * Selection background shared by RenderTabla and ImageRenderer.
     */
    private Color colorSeleccion = new Color(53, 152, 254);
    private DefaultTableModel modelo;
    /**
     * colEdit and rowEdit are read on every isCellEditable call, with rowEdit (when non-null)
     * narrowing colEdit to those rows; anchoColum holds one width per view column and is kept in
     * step by agregarColumna and eliminarColumna.
     */
    private int[] colEdit, rowEdit, anchoColum;
    /**
     * check makes model column 0 report Boolean; lookColumn is read only by the JCheckBoxHeader
     * constructor, so lookColumn() must run before setCheckBox for the header to get its coloured
     * background.
     */
    private boolean check = false, lookColumn = false;
    private JCheckBoxHeader chkheader;
    private JCheckBox chk;
    /**
     * selectCheck is the initial state of the header check box and is read only when a
     * JCheckBoxHeader is built.
     */
    private boolean selectCheck = false, edit_decimal = false, edit_text = false;
    /**
     * countRow counts rows added by agregarFila minus those removed by eliminarFila, reset by init
     * and limpiarTabla; often and sleep throttle agregarFila; rowHeight is reapplied by the editor
     * setup methods.
     */
    private int countRow = 0, often = 50, sleep = 10, rowHeight = 18;

    /**
     * Uses the sum of the widths as viewport width, with height 0, no check column and 16-pixel
     * rows; for example, anchos {100, 50} gives a viewport 150 wide.
     */
    public JTable tablas(Object[] columnName, int[] anchos) {
        int total = 0;
        for (int ancho : anchos) {
            total += ancho;
        }
        return tablas(columnName, total, 0, anchos, false, 16);
    }

    /**
     * Same as above, but with the given viewport height.
     */
    public JTable tablas(Object[] columnName, int y, int anchos[]) {
        int total = 0;
        for (int ancho : anchos) {
            total += ancho;
        }
        return tablas(columnName, total, y, anchos, false, 16);
    }

    /**
     * Same as above, also taking the row height.
     */
    public JTable tablas(Object[] columnName, int y, int anchos[], int rh) {
        int total = 0;
        for (int ancho : anchos) {
            total += ancho;
        }
        return tablas(columnName, total, y, anchos, false, rh);
    }

    /**
     * Takes the viewport width explicitly instead of summing the column widths.
     */
    public JTable tablas(Object[] columnName, int x, int y, int anchos[]) {
        return tablas(columnName, x, y, anchos, false, 16);
    }

    /**
     * anchos may not have more entries than columnName, since anchoColumna looks up view column i
     * for each width and getColumn fails past the end.
     */
    public JTable tablas(Object[] columnName, int x, int y, int[] anchos, boolean ch, int rh) {
        this.check = ch;
        init(x, y);
        // Kept so that later editor setups can restore this height with setRowHeight.
        this.rowHeight = rh;
        tabla.setRowHeight(rh);
        for (Object nombre : columnName) {
            modelo.addColumn(nombre);
        }
        this.anchoColum = anchos;
        anchoColumna();
        return tabla;
    }

    private void init(int x, int y) {
        countRow = 0;
        modelo = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int col) {
                if (colEdit != null && rowEdit != null) {
                    for (int c : colEdit) {
                        for (int r : rowEdit) {
                            if (((c == col) & (row == r))) {
                                return true;
                            }
                        }
                    }
                } else if (colEdit != null) {
                    for (int c : colEdit) {
                        if (c == col) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public Class getColumnClass(int columnIndex) {
                // With check set, column 0 reports Boolean, so JTable's default check-box renderer
                // and editor apply to it.
                if (columnIndex == 0 & check) {
                    return Boolean.class;
                }
                return Object.class;
            }

            public void removeColumn(int column) {
                // Drops the identifier and the entry at that index from every row vector; the
                // structure-changed event then makes a JTable that still auto-creates its columns
                // rebuild them from the model.
                columnIdentifiers.remove(column);
                for (Object row : dataVector) {
                    ((Vector) row).remove(column);
                }
                fireTableStructureChanged();
            }
        };
        tabla = new JTable(modelo);
        // AUTO_RESIZE_OFF keeps the widths from anchoColum instead of stretching columns to the
        // viewport.
        tabla.setPreferredScrollableViewportSize(new Dimension(x, y));
        tabla.setFillsViewportHeight(true);
        tabla.setShowGrid(false);
        tabla.setShowHorizontalLines(false);
        tabla.setShowVerticalLines(false);
        tabla.setBackground(Color.WHITE);
        tabla.setOpaque(true);
        tabla.getTableHeader().setReorderingAllowed(false);
        tabla.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // soter and ordenarTable act on this sorter, which is tied to the model just created.
        sorter = new TableRowSorter<TableModel>(modelo);
        tabla.setRowSorter(sorter);
    }

    public DefaultTableModel getDefaultTableModel() {
        return modelo;
    }

    public void lookColumn() {
        // Applies the default header and grid colours.
        lookColumn(new Color(1, 1, 125), new Color(255, 255, 255), new Color(76, 99, 175), new Color(170, 170, 170));
    }

    public void lookColumn(Color back, Color fore) {
        lookColumn(back, fore, new Color(76, 99, 175), new Color(170, 170, 170));
    }

    public void lookColumn(Color back, Color fore, Color border) {
        lookColumn(back, fore, border, new Color(170, 170, 170));
    }

    public void lookColumn(Color back, Color fore, Color border, Color gridColor) {
        lookColumn(back, fore, border, gridColor, new Font("Tahoma", Font.PLAIN, 12));
    }

    public void lookColumn(Color back, Color fore, Color border, Color gridColor, Font font) {
        // Sets the flag read later by JCheckBoxHeader, fixes the header height at 19 pixels and
        // switches the grid to vertical lines only.
        lookColumn = true;
        JTableHeader th = tabla.getTableHeader();
        th.setOpaque(false);
        th.setFont(font);
        th.setBackground(back);
        th.setForeground(fore);
        th.setBorder(BorderFactory.createLineBorder(border));
        th.setPreferredSize(new Dimension(0, 19));
        tabla.setShowGrid(true);
        tabla.setShowHorizontalLines(false);
        tabla.setShowVerticalLines(true);
        tabla.setGridColor(gridColor);
    }

    public void setHeaderHeigth(int heigth) {
        // Must run after lookColumn, which would otherwise reset the height to 19.
        JTableHeader th = tabla.getTableHeader();
        th.setPreferredSize(new Dimension(0, heigth));
    }

    public void showGridLine() {
        showGridLine(new Color(241, 241, 241));
    }

    public void showGridLine(Color colGrid) {
        // Turns on horizontal lines but leaves the vertical-line setting as it was.
        tabla.setShowHorizontalLines(true);
        tabla.setGridColor(colGrid);
    }

    public void setCheckBox(int col) {
        // Makes col the only editable column while leaving rowEdit unchanged. The header box
        // always writes to column 0, so this pairs with tablas(..., ch = true, ...) so that column
        // 0 holds Booleans.
        colEdit = new int[]{col};
        chkheader = new JCheckBoxHeader(tabla);
    }

    public void checkEnabled(boolean e) {
        // Requires setCheckBox or columEditCheckAndBs first, because chkheader is null until one
        // of them runs.
        chkheader.enabled(e);
    }

    public void columEdit(int... col) {
        // Defaults to a double click to start editing.
        columEdit((byte) 2, col);
    }

    /**
     * Editar una o varias columnas de la tabla
     *
     * @param clics
     * @param col
     */
    public void columEdit(byte clics, int... col) {
        // Each listed column gets its own CellEditorText, which starts only after clics mouse
        // clicks or F2. getColumn takes view indexes while isCellEditable sees model indexes;
        // these agree because reordering is disabled, until eliminarColumna removes a view column.
        colEdit = col;
        for (int c : col) {
            tabla.getColumnModel().getColumn(c).setCellEditor(new CellEditorText(clics));
        }
        editTodaFila();
    }

    public void editTodaFila() {
        // Snapshot of the current row count: with 3 rows, rowEdit becomes {0, 1, 2}, and a fourth
        // row added later stays read-only until this runs again. With 0 rows, rowEdit is empty and
        // nothing is editable.
        int filas = cantidadFila();
        rowEdit = new int[filas];
        for (int i = 0; i < filas; i++) {
            rowEdit[i] = i;
        }
    }

    public void columEditBs(int cbs, int... col) {
        // Makes the col columns editable on every current row and gives column cbs the
        // comma-decimal editor; cbs must be among col for that editor ever to open.
        colEdit = col;
        editTodaFila();
        tabla.getColumnModel().getColumn(cbs).setCellEditor(new CellEditorBs());
        tabla.setRowHeight(rowHeight);
    }

    public void columEditNum(int... col) {
        // Limits edited values to 8 characters when no dot is present.
        columEditNumLimit("8", col);
    }

    public void columEditNumLimit(String limit, int... col) {
        colEdit = col;
        for (int c : col) {
            // limit is parsed with Integer.parseInt, so a non-numeric string throws
            // NumberFormatException before any editor is set.
            tabla.getColumnModel().getColumn(c).setCellEditor(new CellEditorNum(Integer.parseInt(limit)));
        }
        editTodaFila();
        tabla.setRowHeight(rowHeight);
    }

    public void colEditNum(int c) {
        colEditNum(c, 8);
    }

    public void colEditNum(int c, int limit) {
        // Only installs the editor: colEdit is untouched, so the column must be made editable by
        // another call.
        tabla.getColumnModel().getColumn(c).setCellEditor(new CellEditorNum(limit));
    }

    public void filaEdit(int... f) {
        // Replaces rowEdit outright; it only has effect while colEdit is non-null.
        rowEdit = f;
    }

    public void columEditCheckAndBs(int cbs, int... col) {
        // Unlike columEditBs(int, int...), this does not call editTodaFila, so rowEdit keeps its
        // current value, and when it is null every row of the col columns is editable.
        colEdit = col;
        chkheader = new JCheckBoxHeader(tabla);
        tabla.getColumnModel().getColumn(cbs).setCellEditor(new CellEditorBs());
        tabla.setRowHeight(rowHeight);
    }

    public void columEditBs(int col) {
        // Replaces colEdit with this single column, keeping rowEdit as it is.
        colEdit = new int[]{col};
        tabla.getColumnModel().getColumn(col).setCellEditor(new CellEditorBs());
        tabla.setRowHeight(rowHeight);
    }

    public void setColumnIcon(int row, int col, ImageIcon icon) {
        // Replaces the whole column's renderer, so cell values there are no longer drawn and only
        // the given row shows the icon; a second call for the same column keeps only the last
        // row's icon.
        tabla.getColumnModel().getColumn(col).setCellRenderer(new ImageRenderer(icon, row));
    }

    public void decimal() {
        edit_decimal = true;
    }

    public void noDecimal() {
        edit_decimal = false;
    }

    public void notColumEdit() {
        // With colEdit null, isCellEditable returns false for every cell, whatever rowEdit holds.
        colEdit = null;
    }

    public void lookTabla() {
        // Registered for Object, which covers every column that getColumnClass reports as Object;
        // columns with their own renderer, such as the check and icon columns, keep theirs.
        tabla.setDefaultRenderer(Object.class, new RenderTabla());
    }

    /**
     * @param text filtra todas las columnas
     */
    public void soter(String text) {
        // text is a regular expression matched against every column, case-sensitively, so "."
        // matches any character and an invalid pattern makes regexFilter throw
        // PatternSyntaxException; blank text removes the filter.
        if (text != null && !text.trim().isEmpty()) {
            sorter.setRowFilter(RowFilter.regexFilter(text));
        } else {
            sorter.setRowFilter(null);
        }
        tabla.updateUI();
    }

    /**
     * @param columna 0..1..2..n-1
     */
    public void soter(String text, int columna) {
        // Unlike the overload above, only null or an empty string clears the filter, so "  "
        // filters for spaces; columna is a model index.
        if (text == null || text.length() == 0) {
            sorter.setRowFilter(null);
        } else {
            sorter.setRowFilter(RowFilter.regexFilter(text, columna));
        }
        tabla.updateUI();
    }

    public void anchoColumna() {
        TableColumn column = null;
        for (int i = 0; i < anchoColum.length; i++) {
            // The minimum width equals the preferred width, so the user cannot drag a column
            // narrower than its set width.
            column = tabla.getColumnModel().getColumn(i);
            column.setMinWidth(anchoColum[i]);
            column.setPreferredWidth(anchoColum[i]);
        }
    }

    /**
     * Synchronized on this Tabla. After every often-th row added, the calling thread sleeps for
     * sleep milliseconds: with the defaults 50 and 10, loading 500 rows pauses 10 times, about 100
     * ms in all.
     */
    public synchronized void agregarFila(Object[] dataRow) {
        try {
            modelo.addRow(dataRow);
            countRow++;
            if (countRow % often == 0) {
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and carries on, so an interrupt never stops the
                    // row from being counted.
                    Thread.currentThread().interrupt();
                }
            }
        } catch (ArrayIndexOutOfBoundsException exc) {
            // When addRow throws, the increment above is skipped, so countRow still matches the
            // rows that were actually added.
            System.out.println("---------------------------------------------------------------------");
            System.out.println(dataRow == null);
            System.out.println("Error! " + exc + "\n" + dataRow.length);

            for (Object dataRow1 : dataRow) {
                System.out.print(dataRow1 + " ");
            }
            System.out.println("\n---------------------------------------------------------------------");
        }
    }

    /**
     * @param c = 50
     */
    public void flushOften(int c) {
        // c must be positive, since agregarFila takes countRow modulo this value and zero throws
        // ArithmeticException.
        this.often = c;
    }

    /**
     * update screen
     *
     * @param s = 10
     */
    public void timeSleep(int s) {
        // s must not be negative, because Thread.sleep rejects negative values with
        // IllegalArgumentException.
        this.sleep = s;
    }

    public void update() {
        tabla.repaint();
    }

    public void ordenarTable(int col) {
        // Each call toggles between ascending and descending; col is a model index.
        tabla.getRowSorter().toggleSortOrder(col);
    }

    /**
     *
     * @param label Nombre de la columna
     * @param ancho Ancho de la columna
     * @param editor true le pone un editor a la columna false no
     */
    public void agregarColumna(Object label, int ancho, boolean editor) {
        TableColumn col;
        // With editor false, the renderer and editor stay null, so the table's defaults apply;
        // editability still depends on colEdit either way.
        if (editor) {
            DefaultTableCellRenderer textRenderer = new DefaultTableCellRenderer();
            textRenderer.setHorizontalAlignment(SwingConstants.LEFT);
            TableCellEditor cellEditor = new DefaultCellEditor(new JTextField());
            // The model index is the current model column count, which points the column at the
            // model column added just below.
            col = new TableColumn(modelo.getColumnCount(), ancho, textRenderer, cellEditor);
        } else {
            col = new TableColumn(modelo.getColumnCount());
        }
        col.setPreferredWidth(ancho);
        col.setMinWidth(ancho);
        col.setResizable(false);
        col.setHeaderValue(label);
        // Widths grow by one entry, for example {100, 50} plus 80 gives {100, 50, 80}.
        int lcol = anchoColum.length + 1;
        int[] icol = new int[lcol];
        for (int i = 0; i < lcol; i++) {
            if (i < lcol - 1) {
                icol[i] = anchoColum[i];
            } else {
                icol[i] = ancho;
            }
        }
        anchoColum = icol;
        // The model's new column must not rebuild the table's columns, which would drop their
        // editors, renderers and check-box header.
        tabla.setAutoCreateColumnsFromModel(false);
        // The view column is added before the model column, so the model index given above already
        // equals the new column's position.
        tabla.addColumn(col);
        modelo.addColumn(label);
        anchoColumna();
        tabla.updateUI();
    }

    public void eliminarColumna(int index) {
        System.out.println("Eliminando a " + index);
        // Drops the width at index and shifts the rest left, so {100, 50, 80} with index 1 gives
        // {100, 80}. Only the view column is removed; the model column and its data remain, so
        // later view positions no longer equal model indexes.
        int lcol = anchoColum.length - 1;
        int[] icol = new int[lcol];
        for (int i = 0; i < lcol; i++) {
            icol[i] = anchoColum[i < index ? i : i + 1];
        }
        anchoColum = icol;
        TableColumn column = tabla.getColumnModel().getColumn(index);
        tabla.removeColumn(column);
        tabla.updateUI();
        tabla.repaint();
        tabla.revalidate();
    }

    public synchronized void eliminarFila(int index) {
        try {
            // index is a model row; an out-of-range index is reported on standard output and
            // leaves countRow unchanged.
            modelo.removeRow(index);
            countRow--;
        } catch (IndexOutOfBoundsException exc) {
            System.out.println("Error! " + exc);
        }
    }

    public synchronized void limpiarTabla() {
        countRow = 0;
        // Clears the data vector directly and then fires a data-changed event, so the table and
        // sorter refresh; columns, rowEdit and editors stay as they are.
        modelo.getDataVector().removeAllElements();
        modelo.fireTableDataChanged();
    }

    public int cantidadFila() {
        // Counts view rows, that is, rows passing the current filter, so this can be lower than
        // getCantFila.
        return tabla.getRowCount();
    }

    public int getCantFila() {
        // countRow moves only through agregarFila, eliminarFila and limpiarTabla, so rows added
        // through getDefaultTableModel are not counted.
        return countRow;
    }

    public int getCountRow() {
        return countRow;
    }

    public int cantidadColumna() {
        // Counts view columns, which after eliminarColumna is fewer than the model columns.
        return tabla.getColumnCount();
    }

    public synchronized void cambiarValor(Object valor, int fila, int col) {
        // fila and col are view indexes; JTable converts them to model indexes.
        tabla.setValueAt(valor, fila, col);
        tabla.updateUI();
    }

    public String obtenerValor(int select, int columna) {
        // Callers need String cells here; obtenerValorObject returns values of any type.
        return (String) obtenerValorObject(select, columna);
    }

    public Object obtenerValorObject(int select, int columna) {
        return tabla.getValueAt(select, columna);
    }

    public String obtenerValor(int columna) {
        String val = "";
        // Reads the selected view row and returns an empty string when nothing is selected.
        if (tabla.getSelectedRow() != -1) {
            val = tabla.getValueAt(tabla.getSelectedRow(), columna).toString();
        }
        return val;
    }

    public boolean checkIsSelected() {
        // chk is created by JCheckBoxHeader, so this needs setCheckBox or columEditCheckAndBs
        // first.
        return chk.isSelected();
    }

    /**
     * One instance serves every Object cell; each call builds a new wrapping JTextArea and may
     * grow the row's height.
     */
    private class RenderTabla implements TableCellRenderer {

        /**
         * These fields persist across calls, so they carry state from one cell to the next while
         * painting.
         */
        int line = 0, lineasMax = 0, filaActual = 0;
        private JTextArea txt;
        private boolean ct;

        public RenderTabla() {
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            txt = new JTextArea();
            txt.setLineWrap(true);
            txt.setOpaque(true);
            txt.setText(value == null ? "" : value.toString());
            // filaActual and lineasMax track the row being painted and its largest line count, so
            // cells in the same row never shrink a height set by an earlier cell.
            if (row != filaActual) {
                filaActual = row;
                lineasMax = 0;
            }
            // getLineCount counts lines separated by newline characters, so long text that only
            // wraps visually does not raise the row height.
            line = txt.getLineCount();

            if (line > lineasMax) {
                lineasMax = line;
                // The row grows to the tallest cell seen so far in that row, at (default row
                // height - 1) per wrapped line: with a row height of 16, a three-line cell makes
                // the row 45 pixels high. lineasMax resets only when a different row is rendered.
                table.setRowHeight(row, lineasMax * (table.getRowHeight() - 1));
            }
            // Selected rows use colorSeleccion with white text; unselected rows alternate between
            // white (even) and light grey (odd).
            if (isSelected) {
                txt.setBackground(colorSeleccion);
                txt.setForeground(Color.WHITE);
            } else if (row % 2 == 0) {
                txt.setBackground(Color.WHITE);
                txt.setForeground(Color.BLACK);
            } else {
                txt.setBackground(new Color(237, 237, 237));
                txt.setForeground(Color.BLACK);
            }
            txt.setFont(table.getFont());
            return txt;
        }
    }

    private class ImageRenderer extends DefaultTableCellRenderer {

        /**
         * One label is reused for every cell in the column, so its icon and background are reset
         * on each call.
         */
        private JLabel lbl;
        ImageIcon icon = null;
        int filaIcono;

        public ImageRenderer(ImageIcon i, int r) {
            lbl = new JLabel();
            lbl.setOpaque(true);
            lbl.setHorizontalAlignment(SwingConstants.CENTER);
            icon = i;
            filaIcono = r;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                lbl.setBackground(colorSeleccion);
            } else if (row % 2 == 0) {
                lbl.setBackground(Color.WHITE);
            } else {
                lbl.setBackground(new Color(237, 237, 237));
            }
            // row is a view row, so after sorting or filtering the icon stays at that screen
            // position rather than following the data.
            if ((row == filaIcono) & (icon != null)) {
                lbl.setIcon(icon);
            } else {
                lbl.setIcon(null);
            }
            return lbl;
        }
    }

    public void setSelectedCheck(boolean seleccionado) {
        this.selectCheck = seleccionado;
    }

    // CheckBox que va en la cabecera de la tabla
    private class JCheckBoxHeader extends JPanel implements TableCellRenderer, MouseListener {

        private int column;
        private boolean habilitado = true;
        private JTable tabla;
        private JTableHeader cabecera;

        /**
         * Overwrites the outer chk field, installs JTable's Boolean editor and renderer on column
         * 0, and sets itself as that column's header renderer. The item listener writes the box
         * state into column 0 of every view row, so rows hidden by the filter keep their values.
         */
        public JCheckBoxHeader(JTable t) {
            if (lookColumn) {
                setOpaque(true);
                setBackground(new Color(76, 99, 175));
            } else {
                setOpaque(false);
            }
            tabla = t;
            chk = new JCheckBox();
            chk.setOpaque(false);
            chk.setSelected(selectCheck);
            chk.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    for (int x = 0; x < tabla.getRowCount(); x++) {
                        tabla.setValueAt(chk.isSelected(), x, 0);
                    }
                }
            });
            add(chk);
            TableColumn colCheck = tabla.getColumnModel().getColumn(0);
            colCheck.setCellEditor(tabla.getDefaultEditor(Boolean.class));
            colCheck.setCellRenderer(tabla.getDefaultRenderer(Boolean.class));
            colCheck.setHeaderRenderer(this);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (table != null) {
                cabecera = table.getTableHeader();
                if (cabecera != null) {
                    // Registered once, however often the header is painted.
                    cabecera.removeMouseListener(this);
                    cabecera.addMouseListener(this);
                }
            }
            return this;
        }

        /**
         * Maps the click's x position to a column and toggles the box only when the click lands on
         * column 0; the change fires the item listener, and the header is repainted because this
         * panel is what the header draws.
         */
        public void seleccionar(java.awt.event.MouseEvent e) {
            TableColumnModel modeloColumna = tabla.getColumnModel();
            int columnaActual = modeloColumna.getColumnIndexAtX(e.getX());
            if (columnaActual == 0) {
                if (chk.isSelected()) {
                    chk.setSelected(false);
                } else {
                    chk.setSelected(true);
                }
            }
            ((JTableHeader) e.getSource()).repaint();
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // While disabled through enabled(false), header clicks are ignored as well as the box
            // itself.
            if (habilitado) {
                seleccionar(e);
            }
        }

        @Override
        public void mousePressed(MouseEvent e) {
        }

        @Override
        public void mouseReleased(MouseEvent e) {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }

        protected void enabled(boolean e) {
            habilitado = e;
            chk.setEnabled(e);
        }

        protected void upd() {
            // cabecera is set only after the header has been rendered once; before that it is
            // null.
            cabecera.repaint();
        }
    }

    /**
     * Editor for decimal values written with a comma separator.
     */
    class CellEditorBs extends AbstractCellEditor implements TableCellEditor {

        private JTextField plainField = new JTextField();

        public CellEditorBs() {
            plainField.setBorder(null);
            plainField.setDocument(new BsDocument());
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // The cell value is cast to String, so the column must hold strings or nulls.
            plainField.setText((String) value);
            return plainField;
        }

        @Override
        public Object getCellEditorValue() {
            return plainField.getText();
        }

        @SuppressWarnings("serial")
        class BsDocument extends PlainDocument {

            public BsDocument() {
            }

            @Override
            public void insertString(int ofst, String str, AttributeSet attr)
                    throws BadLocationException {
                // A typed "." becomes ",", and any insert that is not digits with at most one
                // comma is dropped whole: "12.5" goes in as "12,5", while "1a" is rejected.
                str = str.replace(".", ",");
                if (!str.matches("[0-9]*,?[0-9]*")) {
                    return;
                }
                // If the field already holds a comma, any insert containing another one is
                // rejected; getText reads this same document.
                if (str.contains(",")) {
                    String st = plainField.getText();
                    if (str.contains(",") & st.indexOf(",") != -1) {
                        return;
                    }
                }
                super.insertString(ofst, str, attr);
            }
        }
    }

    /**
     * Editor for numbers with a dot separator, whose length limit depends on whether a dot is
     * present.
     */
    class CellEditorNum extends AbstractCellEditor implements TableCellEditor {

        private JTextField plainField;
        private int numeroMaximoCaracteres = 12, maxCarDec = 2, maxCar = 2;

        public CellEditorNum() {
            this(12);
        }

        public CellEditorNum(int l) {
            this.maxCar = l;
            // Allows l characters without a dot and l + 2 once a dot is present; for example, with
            // l = 8 the field takes 8 digits, or up to 10 characters such as "1234.5678".
            this.maxCarDec = l + 2;
            this.numeroMaximoCaracteres = l;
            plainField = new JTextField();
            plainField.setBorder(null);
            plainField.setDocument(new NumDocument());
            plainField.getDocument().addDocumentListener(new MyDocumentListener());
            plainField.addFocusListener(new FocusListener() {

                @Override
                public void focusLost(FocusEvent fe) {
                }

                @Override
                public void focusGained(FocusEvent fe) {
                    // Selecting everything when the field gains focus lets the first keystroke
                    // replace the old value.
                    plainField.selectAll();
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            plainField.setText((String) value);
            return plainField;
        }

        @Override
        public Object getCellEditorValue() {
            return plainField.getText();
        }

        @SuppressWarnings("serial")
        class NumDocument extends PlainDocument {

            public NumDocument() {
            }

            @Override
            public void insertString(int ofst, String str, AttributeSet attr)
                    throws BadLocationException {
                // A typed "," becomes "."; inserts that are not digits with at most one dot are
                // dropped.
                str = str.replace(",", ".");
                if (!str.matches("[0-9]*\\.?[0-9]*")) {
                    return;
                }
                // Compares the document length before the insert, so with 8 digits already typed
                // even a "." is refused under the dot-free limit.
                if (getLength() >= numeroMaximoCaracteres) {
                    return;
                }
                if (str.contains(".")) {
                    String st = plainField.getText();
                    if (str.contains(".") & st.indexOf(".") != -1) {
                        return;
                    }
                }
                super.insertString(ofst, str, attr);
            }
        }

        class MyDocumentListener implements DocumentListener {

            @Override
            public void insertUpdate(DocumentEvent e) {
                // Recomputed after every change, so deleting the dot brings the limit back to
                // maxCar and blocks further inserts until the text is that short again.
                numeroMaximoCaracteres = plainField.getText().indexOf(".") == -1 ? maxCar : maxCarDec;
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                numeroMaximoCaracteres = plainField.getText().indexOf(".") == -1 ? maxCar : maxCarDec;
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        }
    }

    /**
     * Editor de texto para celdas de una Tabla
     */
    class CellEditorText extends AbstractCellEditor implements TableCellEditor {

        private JTextField plainField;
        /**
         * Minimum number of mouse clicks that starts editing.
         */
        private byte COUNT_CLIC = 1;

        public CellEditorText(byte cc) {
            COUNT_CLIC = cc;
            plainField = new JTextField();
            plainField.addFocusListener(new FocusListener() {

                @Override
                public void focusLost(FocusEvent fe) {
                }

                @Override
                public void focusGained(FocusEvent fe) {
                    plainField.selectAll();
                }
            });
        }

        @Override
        public boolean isCellEditable(EventObject e) {
            // Mouse events need at least COUNT_CLIC clicks and key events must be F2; any other
            // event, including the null event passed by JTable.editCellAt(row, col), does not
            // start editing.
            if (super.isCellEditable(e)) {
                if (e instanceof MouseEvent) {
                    MouseEvent me = (MouseEvent) e;
                    return (me.getClickCount() >= COUNT_CLIC);
                } else if (e instanceof KeyEvent) {
                    KeyEvent ke = (KeyEvent) e;
                    return ke.getKeyCode() == KeyEvent.VK_F2;
                }
            }
            return false;
        }

        @Override
        public Component getTableCellEditorComponent(
                JTable table, Object value, boolean isSelected, int row, int column) {
            plainField.setText((String) value);
            // Focusing and selecting all means that typing replaces the whole current value.
            plainField.requestFocus();
            plainField.selectAll();
            return plainField;
        }

        @Override
        public Object getCellEditorValue() {
            return plainField.getText();
        }
    }
}
