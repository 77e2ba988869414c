/*
 * A non-opaque titled panel that paints a light content area, a title bar in one of four styles
 * and the title text. The empty border's 25 px top inset keeps child components below the bar.
 * Mode 1 draws a tab right of the title, 2 a block under the title with a thin strip to the right
 * edge, 3 a full-width bar and 4 a dotted separator. Setters only store values and do not repaint.
 */
package djm.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class JMPanelTitle extends JPanel {

    private Font ftitle=new Font("Tahoma", Font.PLAIN, 11);
    private int yf=0, xf=0, width=0, height=0;
    private String title;
    private Color colb=new Color(247, 247, 248);
    private Color colf=new Color(254, 255, 253);
    private Color colbr=new Color(1, 120, 208);
    private int mode=3; /* 1 Poligono, 2 Rectangulo no completo,
                         * 3 rectangulo sobre panel,
                         * 4 Raya de separacion de contenidos.*/
    private boolean isBorder=false;

    public JMPanelTitle(String text) {
        this(text, 3, new GridBagLayout());
    }

    public JMPanelTitle(String text, int style) {
        this(text, style, new GridBagLayout());
    }

    public JMPanelTitle(String text, LayoutManager layout) {
        this(text, 3, layout);
    }

    public JMPanelTitle(String text, int style, LayoutManager layout) {
        super(layout);
        this.setBorder(new EmptyBorder(25, 5, 5, 5));
        this.mode=style; this.title=text;
        setOpaque(false);
        FontMetrics fmt=getFontMetrics(ftitle);
        // The bar's tab starts 15 px past the title width and is 5 px taller than the font height.
        xf=fmt.stringWidth(title)+15;
        yf=fmt.getHeight()+5;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Width and height are the last pixel coordinates, hence the -1.
        width=getWidth()-1;
        height=getHeight()-1;
        Graphics2D g2=(Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);

        g2.setColor(colb); // Color del panel.
        // The content area is inset 4 px on each side and starts 2 px below the bar.
        g2.fillRect(4, yf+2, width-8, height-(yf+5));
        g2.setColor(colbr); // Color de la barra y del borde.
        if (isBorder) {
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
            g2.drawRoundRect(0, 0, width-1, height-1, 3, 3);
        }

        if (mode==1 || mode==2 || mode==3) { // Color de la barra.
            // The bar is filled with the second gradient, from colbr at half height to its darker
            // shade at the bottom-right corner.
            g2.setPaint(new GradientPaint(0, 0, colbr.darker(), width, height/2, colbr));
            g2.setPaint(new GradientPaint(0, height/2, colbr, width, height, colbr.darker()));
        }
        if (mode==1) { // Poligono.
            int[] x2=new int[]{xf, width, width, xf+10};
            int[] y2=new int[]{0, 0, yf, yf};
            g2.fillPolygon(x2, y2, x2.length);
        }
        else if (mode==2) {
            // E.g. xf 60, yf 19 and width 300 give a block from x 0 to 70 that is 19 px tall, plus
            // a 3 px strip from x 70 to 300 between y 19 and 22.
            int[] x2=new int[]{0, xf+10, xf+10, width, width, 0};
            int[] y2=new int[]{0, 0, yf, yf, yf+3, yf+3};
            g2.fillPolygon(x2, y2, x2.length);
        }
        else if (mode==3) {
            g2.fillRect(0, 0, width, yf);
        }
        else if (mode==4) {
            // colf is set to dark grey on each paint in this mode, so a colour from setForeground
            // is replaced; dots are drawn in groups of three every 6 px from xf up to width-4.
            colf=new Color(48, 49, 48);
            g2.setColor(new Color(118, 119, 118));
            for (int i=xf; i<width-4; i+=6) {
                g2.drawString(".", i, 10);
                g2.drawString(".", i+3, 12);
                g2.drawString(".", i, 14);
            }
        }
        g2.setColor(colf);
        g2.setFont(ftitle);
        // The title is drawn last, at a fixed (8,14), over the bar.
        g2.drawString(title, 8, 14);
    }

    /**
     * Sets only the content-area fill colour used by paintComponent.
     */
    @Override
    public void setBackground(Color col) {
        colb=col;
    }

    @Override
    public void setForeground(Color col) {
        colf=col;
    }

    public void setColorBar(Color col) {
        colbr=col;        
    }

    public void setMode(int m) {
        mode=m;
    }

    /**
     * This boolean overload is separate from the Border-taking setBorder and toggles the rounded
     * outline.
     */
    public void setBorder(boolean b) {
        isBorder=b;
    }

}
