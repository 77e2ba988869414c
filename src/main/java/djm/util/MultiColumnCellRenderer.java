/*
 * Draws each entry of a list or combo box as a code label and a gray or plain description label,
 * laid out side by side. A constructor decides the order and widths once. The render method then
 * only refills those two labels from the entry and sets colors for the row's state. Every value
 * must be a DataElement. The same panel instance is returned for every row.
 */
package djm.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Muestra 2 componentes JLabel para el combo  JComboBox
 */

public class MultiColumnCellRenderer extends JPanel implements ListCellRenderer<Object>{

    private JLabel lcod,ldesc;

    public MultiColumnCellRenderer(){
        this(false,110,310);
    }

    public MultiColumnCellRenderer(int xa, int xb){
        this(false,xa,xb);
    }

    public MultiColumnCellRenderer(boolean e){
        this(e,110,310);
    }

    /**
     * With inversa the code sits at the line start and the description at the line end,
     * right-aligned and gray. Otherwise the description comes first, left-aligned, and the code
     * follows. Both labels are 14 pixels high, and xa and xb set their widths (110 and 310 by
     * default).
     */
    public MultiColumnCellRenderer(boolean inversa,int xa,int xb){

        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lcod=new JLabel();
        lcod.setOpaque(false);
        lcod.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

        ldesc=new JLabel();
        ldesc.setOpaque(false);
        ldesc.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));

        if(inversa){
            lcod.setPreferredSize(new Dimension(xa, 14));
            ldesc.setPreferredSize(new Dimension(xb, 14));
            ldesc.setHorizontalAlignment(SwingConstants.RIGHT);
            add(lcod,BorderLayout.BEFORE_LINE_BEGINS);
            add(ldesc,BorderLayout.AFTER_LINE_ENDS);
            ldesc.setForeground(Color.GRAY);
        }else{
            lcod.setPreferredSize(new Dimension(xa, 14));
            ldesc.setPreferredSize(new Dimension(xb, 14));
            ldesc.setHorizontalAlignment(SwingConstants.LEFT);
            add(ldesc,BorderLayout.BEFORE_LINE_BEGINS);
            add(lcod,BorderLayout.AFTER_LINE_ENDS);
        }
    }

    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        DataElement item=(DataElement) value;
            lcod.setText(item.getCodigo());
            ldesc.setText(item.getDescripcion());

            lcod.setFont(list.getFont());
            ldesc.setFont(list.getFont());

            // A negative index is the combo box's closed display rather than a popup row. There
            // the panel stays transparent so the combo's own background shows through.
            if(index<0){
                lcod.setForeground(list.getForeground());
                setOpaque(false);
            }else{
                lcod.setForeground(isSelected ?  new Color(30, 30, 30): new Color(77,77,77));
                setBackground(isSelected ? new Color(213,239,255) : list.getBackground());
                setOpaque(true);
            }

        return this;
    }

    /**
     * Keeps the height its labels need but reports zero width, so the label widths do not set the
     * preferred width.
     */
    public Dimension getPreferredSize(){
        Dimension d=super.getPreferredSize();
        return new Dimension(0,d.height);
    }

    /**
     * Resets the name after each look-and-feel update, matching the name the standard list
     * renderer uses.
     */
    public void updateUI() {
        super.updateUI();
        setName("List.cellRenderer");
    }

}
