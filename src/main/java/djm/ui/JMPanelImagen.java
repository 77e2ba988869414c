/*
 * A panel that paints either a flat colour or an image, stretched to fill or drawn at natural size
 * in the bottom-right corner, then an optional square or rounded border. The no-argument and Color
 * constructors set solid mode, while the ImageIcon constructor leaves it off so the image is
 * drawn. Setters only store values and do not repaint.
 */
package djm.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class JMPanelImagen extends JPanel {

    private Image image=null;
    /**
     * round picks a rounded border, contorno whether a border is drawn, solid a flat colour even
     * with an image, imageFill stretching versus bottom-right placement.
     */
    private boolean round=false, contorno=true, solid=false, imageFill=true;
    private Color colCont, colFond;

    public JMPanelImagen() {
        solid=true;init(new Color(70, 70, 70));
    }

    public JMPanelImagen(Color col) {
        solid=true;init(col);
    }

    public JMPanelImagen(ImageIcon img) {
        image=img.getImage();
        init(new Color(70, 70, 70));
    }

    private void init(Color col) {
        colCont=new Color(0, 78, 111);
        colFond=col;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2=(Graphics2D)g;
        // Order of precedence: solid wins over any image, then no image falls back to the colour,
        // then imageFill stretches the image over the whole panel.
        if (solid) { // Imagen plana o color.
            g2.setColor(colFond);
            g2.fillRect(0, 0, this.getWidth()-1, this.getHeight()-1);
        }
        else if (image==null && this.getImage()==null) { // Si no hay imagen.
            g2.setColor(colFond);
            g2.fillRect(0, 0, this.getWidth()-1, this.getHeight()-1);
        }
        else if (imageFill) {
            g2.drawImage(this.getImage(), 0, 0, this.getWidth(), this.getHeight(), null);
        }
        else {
            // The image is anchored bottom-right: a 200x100 panel with a 64x32 image draws it at
            // (136,68) over the colour fill.
            g2.setColor(colFond);
            g2.fillRect(0, 0, this.getWidth()-1, this.getHeight()-1);
            g2.drawImage(this.getImage(), this.getWidth()-image.getWidth(null), this.getHeight()-image.getHeight(null), null);
        }
        // The border is drawn last so it lies over the image, 1 px inside the edge, with a 7 px
        // arc when rounded.
        g2.setColor(colCont);
        if (contorno) {
            if (round) {
                g2.drawRoundRect(0, 0, this.getWidth()-1, this.getHeight()-1, 7, 7);
            }
            else {
                g2.drawRect(0, 0, this.getWidth()-1, this.getHeight()-1);
            }
        }
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setRound(boolean r) {
        round=r;
    }

    public void setSolid(boolean s) {
        solid=s;
    }

    public void nullBorder() {
        contorno=false;
    }

    public void colorBorde(Color cc) {
        colCont=cc;
    }

    public void setColorFondo(Color col) {
        colFond=col;
    }

    public void imageAmpliar(boolean f) {
        imageFill=f;
    }

    /**
     * Resolves the path against getClass(), so a relative name is looked up beside the runtime
     * class, which may be a subclass.
     */
    protected ImageIcon getImagen(String dir) {
        URL url=getClass().getResource(dir);
        return new ImageIcon(url);
    }

}
