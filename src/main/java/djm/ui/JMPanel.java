/*
 * A non-opaque GridBagLayout panel that paints a dark title bar across its top, starting just past
 * the title text with a slanted left edge, and draws the title to the left of it. The constructor
 * measures the title once to fix where the bar starts (xf) and how tall it is (yf).
 */
package djm.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class JMPanel extends JPanel {

    private Font ftitle=new Font("Tahoma", Font.PLAIN, 12);
    private int yf=0, xf=0, width=0, height=0;
    private String title;

    public JMPanel(String text) {
        super(new GridBagLayout());
        title=text;
        setOpaque(false);
        FontMetrics fmt=getFontMetrics(ftitle);
        // The bar starts 10 px past the title width and is 7 px taller than the font height.
        xf=fmt.stringWidth(title)+10;
        yf=fmt.getHeight()+7;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        width=getWidth();
        height=getHeight();
        Graphics2D g2=(Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(new Color(8, 35, 87));
        // E.g. xf 60, yf 22 and width 300 give the corners (60,0), (300,0), (300,22), (72,22): the
        // bottom edge starts 12 px further right, slanting the left side.
        int[] x2=new int[]{xf, width, width, xf+12};
        int[] y2=new int[]{0, 0, yf, yf};
        g2.fillPolygon(x2, y2, x2.length);
        g2.setColor(new Color(8, 3, 15));
        g2.setFont(ftitle);
        // The title sits at a fixed x 10, baseline 15, left of where the bar begins.
        g2.drawString(title, 10, 15);
    }

}
