/*
 * A single-line text display whose width is given in character units and which paints its text,
 * left or right aligned, over an optional solid background. The main constructor measures the font
 * to set the preferred size and the cached text x (posx); setText and setDimension recompute posx,
 * while paintComponent recomputes the vertical centring from the current height each time.
 * Orientation 2 aligns left and any other value aligns right.
 */
package djm.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class JMLabelField extends JComponent {

    private String text="";
    private Font font;
    /**
     * dimx/dimy are the size the background is painted at and posx the cached text x; posy is
     * recomputed on every paint.
     */
    private int dimx, dimy, posx, posy;
    private int orientation;
    /**
     * Measures text for setText and setDimension; paintComponent replaces it with the Graphics
     * font metrics.
     */
    private FontMetrics fm;
    private Color back=new Color(240, 242, 243);
    private Color colf=new Color(30, 30, 30);
    private boolean isFondo=true;

    public JMLabelField(int x) {
        this(x, "", new Font("Tahoma", Font.PLAIN, 11), 2, true);
    }

    public JMLabelField(int x, boolean nf) {
        this(x, "", new Font("Tahoma", Font.PLAIN, 11), 2, nf);
    }

    public JMLabelField(String t) {
        this(2, t, new Font("Tahoma", Font.PLAIN, 11), 2, true);
    }

    public JMLabelField (int x, String t, int o) {
        this(x, t, new Font("Tahoma", Font.PLAIN, 11), o, true);
    }

    public JMLabelField (int x, String t, int o, boolean nf) {
        this(x, t, new Font("Tahoma", Font.PLAIN, 11), o, nf);
    }

    public JMLabelField (String t, int o) {
        this(2, t, new Font("Tahoma", Font.PLAIN, 11), o, true);
    }

    public JMLabelField (int x, String t) {
        this(x, t, new Font("Tahoma", Font.PLAIN, 11), 2, true);
    }

    public JMLabelField (int x, String t, Font f, int o) {
        this(x, t, f, o, true);        
    }
    
    /**
     * The width unit is the width of "S " times x plus a 10 px margin; e.g. a 10 px unit and x 8
     * give 90 px, and a 14 px font gives height 21.
     */
    public JMLabelField (int x, String t, Font f, int o, boolean nf) {
        isFondo=nf;
        font=f; orientation=o; text=t;
        fm=this.getFontMetrics(f);
        int unidad=fm.stringWidth("S "); 
        dimy=fm.getHeight()+7;
        dimx=unidad*x+10;
        this.setPreferredSize(new Dimension(dimx, dimy));
        // Orientacion 2: texto a la izquierda; otra: alineado a la derecha.
        posx=(orientation==2)?5:(dimx-fm.stringWidth(text)-5);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2=(Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setFont(font);
        // The background covers dimx by dimy, not the current size, so extra space from the layout
        // stays unfilled.
        if (isFondo) {
            g2.setColor(back);
            g2.fillRect(0, 0, dimx, dimy);
        }
        fm=g2.getFontMetrics();
        // With height 21, font height 14 and ascent 11 the baseline is (21-14)/2+11 = 14.
        posy=((this.getHeight()-fm.getHeight())/2)+fm.getAscent();
        g2.setColor(colf);
        g2.drawString(text==null?"":text, posx, posy);
        super.paintComponent(g);
    }

    /**
     * Right alignment example: dimx 90 and 30 px text give posx 55, keeping a 5 px right margin;
     * null text is measured as empty.
     */
    public void setText(String t) {
        text=t;
        posx=(orientation==2)?5:(dimx-fm.stringWidth(text==null?"":text)-5);
        this.repaint();
    }
    
    /**
     * Numbers and objects are shown in their String.valueOf form and aligned like any other text.
     */
    public void setText(int t) {
        this.setText(String.valueOf(t));
    }

    public void setText(double t) {
        this.setText(String.valueOf(t));
    }

    public void setText(Object t) {
        this.setText(String.valueOf(t));
    }

    @Override
    public void setBackground(Color c) {
        back=c;
        this.repaint();
    }

    @Override
    public void setForeground(Color c) {
        colf=c;
        this.repaint();
    }

    public void setBackground(int r, int g, int b) {
        this.setBackground(new Color(r, g, b));
        this.repaint();
    }

    public void setForeground(int r, int g, int b) {
        this.setForeground(new Color(r, g, b));
    }

    public String getText() {
        return text;
    }

    /**
     * Updates both the preferred size and the painted size, then recomputes posx for the new
     * width.
     */
    public void setDimension(Dimension dim) {
        this.setPreferredSize(dim);
        dimx=(int)dim.getWidth();
        dimy=(int)dim.getHeight();
        posx=(orientation==2)?5:(dimx-fm.stringWidth(text==null?"":text)-5);
        this.updateUI();
        this.repaint();
        this.revalidate();
    }

    public void setDimension(int x, int y) {
        Dimension dim=new Dimension(x, y);
        this.setPreferredSize(dim);
        dimx=x;
        dimy=y;
        posx=(orientation==2)?5:(dimx-fm.stringWidth(text==null?"":text)-5);
        this.updateUI();
        this.repaint();
        this.revalidate();
    }

    /**
     * dimx, dimy and posx are not recomputed, so sizes and right-aligned positions keep the old
     * metrics until setText or setDimension.
     */
    @Override
    public void setFont(Font f) {
        font=f; fm=this.getFontMetrics(font);
        this.updateUI(); this.repaint(); this.revalidate();
    }

   public void setFont(String f, int s, int t) {
        font=new Font(f, s, t); fm=this.getFontMetrics(font);        
        this.updateUI(); this.repaint(); this.revalidate();
    }

    /**
     * After this only the text is painted.
     */
    public void nullFondo() {
        isFondo=false;
    }

}
