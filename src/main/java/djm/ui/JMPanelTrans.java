/*
 * A non-opaque panel that paints a translucent rounded rectangle filled with a vertical gradient,
 * then an optional fully opaque rounded border. Constructors pick the fill and border colours, and
 * the dual forms use a darker shade of the colour for the bottom. Setters only store values and do
 * not repaint.
 */
package djm.ui;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class JMPanelTrans extends JPanel {

    private Color colorPrimario=new Color(255, 255, 255);
    private Color colorSecundario=new Color(220, 220, 220);
    private Color colorBorder=new Color(180, 180, 180);
    /**
     * Alpha for the fill; AlphaComposite accepts only values from 0.0 to 1.0.
     */
    private float transp=.7f;
    private int grosor=1;
    private int curva=10;
    private boolean isBorder=true;

    public JMPanelTrans() {
        setOpaque(false);
    }

    public JMPanelTrans(Color c1) {
        setOpaque(false);
        setColorRelleno(c1, c1);
    }

    public JMPanelTrans(Color c1, Color c2) {
        setOpaque(false);
        setColorRelleno(c1, c2);
    }

    public JMPanelTrans(Color c1, Color c2, Color c3) {
        setOpaque(false);
        setColorRelleno(c1, c2);
        setColorBorder(c3);
    }

    /**
     * With dual the gradient runs from c1 down to c1.darker(); without it the fill is one flat
     * colour.
     */
    public JMPanelTrans(Color c1, boolean dual) {
        setOpaque(false);
        if (dual) this.setColorRelleno(c1, c1.darker());
        else this.setColorRelleno(c1, c1);
    }

    public JMPanelTrans(Color c1, boolean dual, Color c3) {
        setOpaque(false);
        if (dual) this.setColorRelleno(c1, c1.darker());
        else this.setColorRelleno(c1, c1);
        setColorBorder(c3);
    }

    public JMPanelTrans(LayoutManager layout) {
        setOpaque(false);
        this.setLayout(layout);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2=(Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.getTransp()));
        // The gradient runs from colorPrimario at the top to colorSecundario at the bottom.
        g2.setPaint(new GradientPaint(0, 0, colorPrimario, 0, this.getHeight(), colorSecundario));
        g2.fillRoundRect(0, 0, this.getWidth(), this.getHeight(), curva, curva);
        
        // Restoring full alpha makes the border opaque regardless of transp.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
        if (isBorder) {
            g2.setStroke(new BasicStroke(this.getGrosor(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
            g2.setColor(colorBorder);
            // The offset and shrink follow the stroke width: grosor 1 gives (0,0,w-1,h-1) and
            // grosor 3 gives (2,2,w-3,h-3).
            g2.drawRoundRect(grosor-1, grosor-1, this.getWidth()-grosor, this.getHeight()-grosor, curva, curva);
        }
        super.paintComponent(g);
    }

    public Color getColorPrimario() {
        return colorPrimario;
    }

    public void setColorRelleno(Color c1, Color c2) {
        setColorPrimario(c1); setColorSecundario(c2);
    }

    public void setColorPrimario(Color colorPrimario) {
        this.colorPrimario = colorPrimario;
    }

    public Color getColorSecundario() {
        return colorSecundario;
    }

    public void setColorSecundario(Color colorSecundario) {
        this.colorSecundario = colorSecundario;
    }

    public Color getColorBorder() {
        return colorBorder;
    }

    public void setColorBorder(Color cc) {
        colorBorder=cc;
    }

    private float getTransp() {
        return transp;
    }

    public void setTransp(float t) {
        transp=t;
    }

    public void setGrosor(int g) {
        this.grosor=g;
    }

    public void nullBorder() {
        isBorder=false;
    }

    public void actBorder() {
        isBorder=true;
    }

    private int getGrosor() {
        return grosor;
    }

     /**
      * Used as both arc width and height for the fill and the border.
      */
     public void setCurva(int c) {
        this.curva = c;
    }

}
