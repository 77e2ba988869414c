package djm.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Rounded password field with an optional image and a hint that is painted while the field is
 * empty. The border colour follows focus.
 */
public class JMPasswordField extends JPasswordField implements FocusListener{
    private Image image = null;
    private Icon icon;
    private Graphics2D g2;
    private Color colorh;
    private Color col = new Color(199,200,205);
    private Color bcolor = new Color(199,200,205);
    private int posImg = 1;
    private String hint;
    private int posx = 0, posy = 0;
    private FontMetrics fm;
    private Font fonth;
    /**
     * Constructor de la clase
     * @param col
     */
    public JMPasswordField(int col){
        // A null text leaves the field empty.
        this(null, col);
    }
    /**
     * Constructor de la clase
     * @param text
     * @param col
     */
    public JMPasswordField(String text, int col){
       
        this.setFont(new Font("Tahoma", Font.PLAIN, 11));
        this.setOpaque(false);
        // This left inset applies only until an image is painted. After that, paintComponent
        // replaces it with one sized to the image.
        this.setBorder(new EmptyBorder(0, 5, 0, 2));
        this.setPreferredSize(new Dimension(200, 22));
        this.addFocusListener(this);
        setColumns(col);
        setText(text);
    }

    /**
     * The new document starts empty, so any text already typed is discarded.
     */
    public void textLim(int l){
        setDocument(new LimitedCharacter(this, l));
    }
    /**
     * Pasar al siguiente foco al pulsar Enter
     */
    public void getNextFocus(){
       // Each call adds another listener, so calling it twice runs transferFocus twice per Enter.
       addActionListener (new ActionListener (){
           public void actionPerformed (ActionEvent ae){
               transferFocus();
           }
       });
    }
    /**
     * Establecer el componente que recibe el foco al pulsar Enter
     * @param c JComponent
     */
    public final void setNextFocus(final JComponent c){
       addActionListener (new ActionListener (){
           public void actionPerformed (ActionEvent ae){
               c.requestFocus();
           }
       });
    }
    @Override
    protected void paintComponent (Graphics g){
        g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.WHITE);
        g2.fillRoundRect(0, 0, getWidth(), getHeight(), 3,3);
        g2.setColor(bcolor);
        g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
        g2.drawRoundRect(0,0,getWidth()-1,getHeight()-1,2,2);
        g2.setColor(col);
        if(getImage() != null){
            // Centres the image vertically. For example, a height of 22 and an image of 16 gives
            // 3.
            posy = (getHeight()-getImage().getHeight(null))/2;
            if(posImg == 1){
                // Leaves a 5 px gap from the right edge. A posImg other than 0 or 1 keeps the
                // previous posx.
                posx = getWidth()-getImage().getWidth(null)-5;
            }else if(posImg == 0){
                posx = 3;
            }
            g2.drawImage(getImage(), posx, posy, null);
            // The left inset is the image width plus 10, for example 26 for a 16 px image. It is
            // reset on every paint, even when the image sits on the right.
            this.setBorder(new EmptyBorder(1, getImage().getWidth(null)+10, 0, 2));
        }
        // A password made only of spaces counts as empty, so the hint is drawn over it.
        if(hint != null && new String(getPassword()).trim().isEmpty()){
            g2.setColor(colorh);
            g2.setFont(fonth);
            fm = g2.getFontMetrics();
            // Puts the baseline so the font box is centred. For example, height 22, font height 14
            // and ascent 11 give 4 + 11 = 15.
            posy = ((getHeight()-fm.getHeight())/2)+fm.getAscent();
            // The hint starts at the image width plus 10, where the text starts, plus posx when the
            // image is on the left (posImg 0), or at 10 without an image.
            g2.drawString(hint, (posImg == 1 ? 0 : posx)+((getImage() != null ? getImage().getWidth(null)+5 : 5))+5, posy);
        }
        // The superclass paints after the custom background so the text lies on top. Because the
        // field is not opaque, the superclass does not cover that background.
        super.paintComponent(g);
    }
    /**
     * Establecer texto de ayuda (hint)
     * @param t texto
     */
    public void setHint(String t){
        setHint(t, new Font("Tahoma", Font.ITALIC,  11),  new Color(90,90,90));
    }
    /**
     * Establecer texto de ayuda (hint)
     * @param t texto
     * @param f Font
     */
    public void setHint(String t, Font f){
        setHint(t, f,  new Color(90,90,90));
    }
    /**
     * Establecer texto de ayuda (hint)
     * @param t texto
     * @param col Color
     */
    public void setHint(String t, Color col){
        setHint(t,  new Font("Tahoma", Font.ITALIC,  11), col);
    }
    /**
     * Establecer propiedades para el hint (texto temporal)
     * @param f fuente
     * @param col color
     */
    public void propertiesHint(Font f, Color col){
        fonth = f;
        colorh = col;
    }
    /**
     * Establecer texto de ayuda (hint)
     * @param t texto
     * @param f Font
     * @param col Color
     */
    public void setHint(String t, Font f, Color col){
        fonth = f;
        colorh = col;
        hint = t;
        // Every setHint call registers one more listener, so the handlers run once per call made.
        this.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent fe) {
                if(new String(getPassword()).trim().isEmpty()){
                    selectAll();
                }
                repaint();
            }

            @Override
            public void focusLost(FocusEvent fe) {
                if(new String(getPassword()).trim().isEmpty()){
                    // Whitespace-only content is cleared when focus leaves.
                    setText(null);
                }
                repaint();
            }
        });
        repaint();
    }
    /**
     * Establecer fuente hint
     * @param f Font
     */
    public void setFontHint(Font f){
        fonth = f;
    }
    /**
     * Establecer color del borde
     * @param color 
     */
    public void borderColor(Color color){
        bcolor = color;
        // updateUI reinstalls the look-and-feel delegate on every focus change.
        updateUI();
        repaint();
        revalidate();
    }
    public void focusLost(FocusEvent e){
        borderColor(new Color(199, 200, 205));
    }
    public void focusGained(FocusEvent e){
        borderColor(new Color(72, 216, 251));
    }
    /**
     * Obtener imagen en el textfield
     * @return image
     */
    public Image getImage(){
        return image;
    }
    /**
     * Establecer imagen en el textfield
     * @param i image
     */
    public void setImage(Image i){
        image = i;
    }
    /**
     * Obtener icono en el textfield
     * @return icono
     */
    public Icon getIcon(){
        return icon;
    }
    /**
     * Establecer icono en el textfield
     * @param icon
     */
    public void setIcon(Icon icon){
       // Only ImageIcon is accepted. Any other Icon throws ClassCastException.
       setImage(((ImageIcon)icon).getImage());
    }
    /**
     * Establecer icono en el textfield
     * @param icon
     */
     public void setIcon(ImageIcon icon){
        setImage(icon.getImage());
    }
     /**
      * Establecer icono en el textfield
      * @param ii ruta de la imagen
      */
    public void setIcon(String ii){
        ImageIcon icon = new ImageIcon(ii);
        setImage(icon.getImage());
    }
     /**
      * Establecer icono en el textfield
      * @param ii ruta de la imagen
      * @param p posicion (0 izq, 1 der)
      */
    public void setIcon(String ii, int p){
        posImg = p;
        ImageIcon icon = new ImageIcon(ii);
        setImage(icon.getImage());
    }
     /**
      * Establecer icono en el textfield
      * @param ii ImageIcon
      * @param p posicion (0 izq, 1 der)
      */
    public void setIcon(ImageIcon ii, int p){
        posImg = p;
        setImage(ii.getImage());
    }
    @Override
    public void setSize(int x, int y){
        // Sets only the preferred size. The actual bounds still come from the layout manager.
        setPreferredSize(new Dimension(x, y));
    }
    class LimitedCharacter extends PlainDocument {  

            private JTextField editor;  
            private int numeroMaximoCaracteres;  

            public LimitedCharacter(JTextField editor, int numeroMaximoCaracteres)   
            {  
                    this.editor = editor;  
                    this.numeroMaximoCaracteres = numeroMaximoCaracteres;  
            }  

            @Override
            public void insertString(int offset, String text, AttributeSet attrs)   
            		throws BadLocationException  
            {  
                    // An insert that would push the length past the limit is dropped whole, not
                    // truncated. For example, with a limit of 8, 6 characters present and a paste
                    // of 3, nothing is added.
                    if ((editor.getText().length() + text.length()) > numeroMaximoCaracteres)   
                    {  
                            return;  
                    }  
                    super.insertString(offset, text, attrs);  
            }  
    } 
}
