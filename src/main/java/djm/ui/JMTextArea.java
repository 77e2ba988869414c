package djm.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Rounded, line-wrapping text area with an optional image. Its border colour follows focus.
 */
public class JMTextArea extends JTextArea implements FocusListener{
    private Image image = null;
    private Icon icon;
    private Graphics2D g2;
    private Color col = new Color(199,200,205), fcolor = new Color(255,255,255);
    private JComponent comp;
    /**
     * -1 means no limit.
     */
    private int limit = -1;
    private boolean border = true;
    /**
     * Constructor de la clase
     */
    public JMTextArea(){
        init();
    }
    /**
     * Constructor de la clase
     * @param r rows
     * @param c columns
     */
    public JMTextArea(int r, int c){
        setRows(r);
        setColumns(c);
        init();
    }
    private void init(){
        this.setFont(new Font("Tahoma", Font.PLAIN, 11));
        this.setOpaque(false);
        this.setBorder(new EmptyBorder(5, 5, 0, 4));
        setLineWrap(true);
        this.addFocusListener(this);
    }
    /**
     * Establecer limite de texto
     * @param l 
     */
    public void setLimitText(int l){
        this.textLimNum(l);
    }
    /**
     * Establecer limite de texto
     * @param l 
     */
    public void textLimNum(int l){
        this.limit = l;
        // Constructing the document installs it on the area and drops the current text. It also
        // replaces a document set by setNextFocus, so the later call decides the behaviour.
        new LimitDocument(this);
    }
    /**
     * Establecer siguiente foco
     * @param c jcomponent
     */
    public void setNextFocus(JComponent c){
        this.comp = c;
        new EnterDocument(this);
    }
    /**
     * Establecer siguiente foco y limite de texto
     * @param c jcompoennt
     * @param l limit
     */
    public void setNextFocusAndTextLimit(JComponent c, int l){
        this.comp = c;
        this.limit = l;
        new EnterDocument(this);
    }
    /**
     * Obtener siguiente foco
     * @return JComponent
     */
    public JComponent getNextFocus(){
        return this.comp;
    }
    
    @Override
    protected void paintComponent (Graphics g){
        g2 = (Graphics2D)g;
        g2.setColor(fcolor);
        // Width minus 3 leaves a 2 px strip unpainted on the right.
        g2.fillRoundRect(0, 0, getWidth()-3, getHeight()-1, 3,3);
        if(border){
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
            g2.setColor(col);
            g2.drawRoundRect(0,0,getWidth()-3,getHeight()-1,3,3);
        }
        if(getImage() != null){
            // The image is scaled to a square of height minus 5. For example, a height of 40 gives
            // 35×35 at (5,2).
            g2.drawImage(getImage(), 5, 2, getHeight()-5, getHeight()-5, null);
            // The left inset is 1.2 times the height, for example 48 for a height of 40.
            setBorder(new EmptyBorder(0, (int)((getHeight())*1.2), 0, 2));
        }
        super.paintComponent(g);
    }
    /**
     * Imagen del jtextfield
     * @return image
     */
    public Image getImage(){
        return image;
    }
    /**
     * Imagen del jtextfield
     * @param i image
     */
    public void setImage(Image i){
        image = i;
    }
    /**
     * Obtener icono
     * @return icono
     */
    public Icon getIcon(){
        return icon;
    }
    /**
     * Establecer icono
     * @param ii ImageIcon
     */
    public void setIcon(Icon ii){
        icon = ii;
        // Only ImageIcon is accepted. Any other Icon throws ClassCastException.
        setImage(((ImageIcon)icon).getImage());
    }
    /**
     * Establecer color de fondo del JtextArea
     * @param color Color
     */
    public void fondoColor(Color color){
        fcolor = color;
        repaint();
    }
    /**
     * Establecer color del borde
     * @param color Color
     */
    public void borderColor(Color color){
        col = color;
        repaint();
    }
    
    @Override
    public void focusLost(FocusEvent e){
        borderColor(new Color(199,200,205));
    }
    @Override
    public void focusGained(FocusEvent e){
        borderColor(new Color(72, 216, 251));
    }
    /**
     * Quita el borde del JTextArea
     */
    public void nullBorder(){
        // Takes effect on the next repaint.
        border = false;
    }
    private class EnterDocument extends PlainDocument {
        private JTextArea jtf;
        private String txt;
        public EnterDocument(JTextArea tf) {
            jtf = tf;
            jtf.setDocument(this);
        }
        @Override
        public void insertString(int offset, String text, AttributeSet attrs) throws BadLocationException {
            txt = jtf.getText();
            // Refuses an insert that would push the length past the limit (-1, none).
            if(limit != -1 && txt.length() + text.length() > limit){
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            // Tab (9) or newline (10) moves focus to the next component instead of being inserted
            if(comp!= null && (text.codePointAt(0) == 9 || text.codePointAt(0) == 10)){
                comp.requestFocus();
                return;
            }
            super.insertString(offset, text, attrs);
        }
    }
    private class LimitDocument extends PlainDocument {
        private JTextArea jtf;
        private String txt;
        public LimitDocument(JTextArea tf) {
            jtf = tf;
            jtf.setDocument(this);
        }
        @Override
        public void insertString(int offset, String text, AttributeSet attrs) throws BadLocationException {
            txt = jtf.getText();
            if(limit != -1 && txt.length() + text.length() > limit){
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            super.insertString(offset, text, attrs);
        }
    }
}
