/*
 * A clickable label that paints an optional image, a text and an optional grey key hint, and
 * behaves like a button by turning mouse clicks into ActionEvents for registered listeners.
 * calcFont measures the font and image to fix the minimum, preferred and actual size and the
 * cached x/y positions; paintComponent only reads those cached values, so any change to the size
 * inputs must go through calcFont to take effect. Mouse enter, press, release and exit recolour
 * the text from the base RGB held in col1..col3, and mouseClicked hands off to
 * fireActionPerformed, which rebuilds the event with this component as source and the current
 * action command.
 */
package djm.ui;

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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class JMLabel extends JComponent implements MouseListener {

    private String titulo;
    private String actionCommand;
    private String keyPress=null;
    private Font font;
    /**
     * Base RGB of the text colour; the hover and press shades are derived from these, not from
     * colorl, which changes while the mouse is over the label.
     */
    private int col1=40, col2=40, col3=40;
    /**
     * colorl is the colour actually painted; colorl_aux remembers the base colour so exit and
     * release can restore it after a hover or press shade.
     */
    private Color colorl=new Color(col1, col2, col3), colorl_aux=colorl;
    private Color colorb=null;
    private int posxi=0, posxt=0, posxtk=-1;//Posiciones X imagen y del texto.
    /**
     * hFont starts as the font height, but calcFont overwrites it with the text baseline y; hImg
     * is the image's top y.
     */
    private int hFont=0, hImg=0;
    /**
     * A value of -1 means calcFont derives that dimension from the content; once set, later
     * calcFont calls keep it instead of re-measuring.
     */
    private int dimx=-1, dimy=-1;
    private int wkFont=0;
    private Image image=null;
    private Icon icon;
    private int position=LEFT;
    public static final int LEFT = 0;
    public static final int RIGHT = 2;


    public JMLabel(String t, ImageIcon ii) {
        this(t, ii, LEFT, null, null);
    }

    public JMLabel(String t, ImageIcon ii, String key) {
        this(t, ii, LEFT, key, null);
    }

    public JMLabel(String t, ImageIcon ii, int pos ) {
        this(t, ii, pos, null, null);
    }

    public JMLabel(String t, ImageIcon ii, String key, String command) {
        this(t, ii, LEFT, key, command);
    }

    public JMLabel(String t, ImageIcon ii, int pos, String key) {
        this(t, ii, pos, key, null);
    }

    /**
     * When command is null the action command defaults to the uppercased title, e.g. "Abrir" gives
     * "ABRIR", so t must be non-null in that case.
     */
    public JMLabel(String t, ImageIcon ii, int pos, String key, String command) {
        if (ii!=null) {
            image=ii.getImage();
        }
        this.titulo=t;
        this.position=pos;
        this.keyPress=key;
        this.actionCommand=(command==null)?titulo.toUpperCase():command;
        font=new Font("Tahoma", Font.PLAIN, 11);
        // The label listens to its own mouse events, so hover, press and click handling all live
        // in this class.
        this.addMouseListener(this);
        this.calcFont();
    }

    /**
     * Setting dimx/dimy before calcFont makes it keep these sizes instead of measuring the
     * content.
     */
    public void setPreferredSize(int x, int y) {
        dimx=x; dimy=y;
        this.calcFont();
    }

    /**
     * Width is image + text + key width and height the larger of image and font height; e.g. a
     * 16x16 image, 40 px text, 30 px key and 14 px font give 86x16 minimum and 106x16 preferred.
     */
    private void calcFont() {
        FontMetrics fmt=this.getFontMetrics(font);
        wkFont=(keyPress!=null)?fmt.stringWidth(keyPress):0;
        hFont=fmt.getHeight();
        int wFont=(titulo==null || titulo.trim().isEmpty())?0:fmt.stringWidth(titulo);
        int wImg=(image==null)?0:image.getWidth(null), hImage=(image==null)?0:image.getHeight(null);
        if (dimx==-1) dimx=wImg+wFont+wkFont;
        if (dimy==-1) dimy=(hImage>hFont)?hImage:hFont;
        setMinimumSize(new Dimension(dimx, dimy));
        // The extra 20 px is added after the minimum size is set, so preferred and actual size
        // exceed the minimum by 20; dimx does not keep it, so later calls do not widen it again.
        setPreferredSize(new Dimension(dimx+20, dimy)); // Espacios para separacion.
        setSize(dimx+20, dimy);
        // Centres the text vertically: with dimy 16, font height 14 and ascent 11 the baseline is
        // (16-14)/2+11 = 12.
        hFont=((dimy-fmt.getHeight())/2)+fmt.getAscent();
        hImg=((dimy-hImage)/2);
        // LEFT puts the image at x 0 and the text 5 px after it; RIGHT puts the text at 0 and the
        // image 5 px after the text; any other value keeps the positions from the previous call.
        if (LEFT==position) {
            posxi=0; posxt=wImg+5;
        }
        else if (RIGHT==position) {
            posxi=wFont+5; posxt=0;
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2=(Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Without a background colour from setBackground no fill is drawn here.
        if (colorb!=null) { // Si se define un color haclo el fondo.
            g2.setColor(colorb);
            g2.fillRect(0, 0, this.getWidth(), this.getHeight());
        }
        if (this.getImage()!=null) {
            g2.drawImage(this.getImage(), posxi, hImg, null);
        }
        g2.setFont(font);
        if (titulo!=null && !titulo.trim().isEmpty()) {
            g2.setColor(colorl);
            g2.drawString(titulo, posxt, hFont);
        }
        // The key hint is right-aligned to the current width, so it sits in the 20 px slack at the
        // right edge, on the same baseline as the title.
        if (keyPress!=null) {
            g2.setColor(new Color(120, 120, 120));
            posxtk=this.getWidth()-wkFont;
            g2.drawString(keyPress, posxtk, hFont);
        }
        super.paintComponent(g);
    }

    
    public Image getImage() {
        return image;
    }

    /**
     * Only the image is replaced; size and positions keep the earlier measurements until calcFont
     * runs again through setFont or setPreferredSize.
     */
    public void setImage(ImageIcon i) {
        this.image=i.getImage();
    }

    public void setFont(String tl, int t, int tam) {
        this.setFont(new Font(tl, t, tam));
    }

    @Override
    public void setFont(Font f) {
        this.font=f;
        this.calcFont();
        this.repaint();
    }

    private Font getTipoLetra() {
        return font;
    }

    /**
     * Neither re-measures nor repaints; the new text shows on the next paint with the old size and
     * positions.
     */
    public void setText(String t) {
        titulo=t;
    }

    public String getText() {
        return titulo;
    }

    @Override
    public void setBackground(Color c) {
        this.colorb=c;
    }

    /**
     * Recording the RGB here makes later hover and press shades derive from the new colour.
     */
    @Override
    public void setForeground(Color c) {
        colorl=c;
        colorl_aux=c; col1=c.getRed(); col2=c.getGreen(); col3=c.getBlue();
        this.repaint();
    }

    private void setTextToolTip(String text) {
        this.setTextToolTip(text);
    }

    @Override
    public void mouseExited(MouseEvent me) {
        colorl=colorl_aux;
        this.repaint();
    }

    /**
     * Lightens each channel by 40, capped at 255 once the sum reaches 255; e.g. base 40 gives 80
     * and base 230 gives 255.
     */
    @Override
    public void mouseEntered(MouseEvent me) {
        int c1=255, c2=255, c3=255;
        if (col1+40 <255) c1=col1+40;
        if (col2+40 <255) c2=col2+40;
        if (col3+40 <255) c3=col3+40;
        colorl=new Color(c1, c2, c3);
        this.repaint();
    }

    @Override
    public void mouseReleased(MouseEvent me) {
        colorl=colorl_aux;
        this.repaint();
    }

    /**
     * Darkens each channel by 10 with a floor of 0; e.g. base 40 gives 30 and base 5 gives 0.
     */
    @Override
    public void mousePressed(MouseEvent me) {
        int c1=0, c2=0, c3=0;
        if (col1-10>0) c1=col1-10;
        if (col2-10>0) c2=col2-10;
        if (col3-10>0) c3=col3-10;
        colorl=new Color(c1, c2, c3);
        this.repaint();
    }

    @Override
    public void mouseClicked(MouseEvent me) {
        ActionEvent ae=new ActionEvent(me.getSource(), me.getID(), actionCommand);
        actionPerformed(ae);
    }

    public void addActionListener(ActionListener al) {
        listenerList.add(ActionListener.class, al);
    }

    /**
     * The command replaces the label's single action command, so it applies to every listener, not
     * only this one.
     */
    public void addActionListener(ActionListener al, String command) {
        actionCommand=command;
        listenerList.add(ActionListener.class, al);
    }

    public void actionPerformed(ActionEvent event) {
        fireActionPerformed(event);
    }

    /**
     * listenerList stores (class, listener) pairs, so stepping back by 2 from the end notifies the
     * most recently added listener first; each gets a new ACTION_PERFORMED event with this label
     * as source and the incoming time and modifiers.
     */
    protected void fireActionPerformed(ActionEvent event) {
        Object[] listeners = listenerList.getListenerList();
        ActionEvent e = null;
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ActionListener.class) {
                e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand, event.getWhen(), event.getModifiers());
                ((ActionListener)listeners[i+1]).actionPerformed(e);
            }
        }
    }

    public void setActionCommand(String command) {
        this.actionCommand=command;
    }

    public String getActionCommand() {
        return this.actionCommand;
    }

}
