/*
 * Paints a Swing button with an optional image and an optional title, placed either to the right
 * of the image (DERECHA) or below it (CENTER). The constructor chain stores the image, title and
 * placement, and init sizes the button from them once. paintComponent recomputes image and text
 * positions from the current size on every paint. It then draws the background, focus, state and
 * border layers, followed by the caption and finally the image. Mouse movement sets the radial
 * gradient's centre and leaving the button moves it back to the middle; focus events only toggle a
 * flag read at paint time.
 */
package djm.ui;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class JMButtonIcon extends JButton implements MouseMotionListener,
		MouseListener, FocusListener {

	private String titulo; // titulo del boton
	private ButtonModel m; // Modelo del Botón para contener estado de boton
	private Font font; // tipo de letra del boton
	private boolean focus = false; // cuando tiene el foco
	private boolean isFondo = true;
	/**
	 * When false, neither the gradient nor the enabled or disabled outer border is painted.
	 */
	private boolean isBorder = true;

	private Color color1 = new Color(240, 240, 242);
	private Color color2 = new Color(223, 218, 241);
	private Color colorl = new Color(30, 30, 30); // TEXTO
	private Color colorl_aux = new Color(30, 30, 30); // TEXTO (valor base)

	private float[] dist = {0.1f, 1.0f};
	private Color[] colors;
	private float radius;

	private int mX = 0, mY = 0;
	private int x, y;
	private int hFont = 0;
	private int xt = 0;
	private int yt = 0;
	private int posx = 0;
	private int posy = 0;

	private FontMetrics fm;
	
	private Image image = null;
	private Icon icon;

	/**
	 * Placement codes for posText. init treats any value other than DERECHA as text below, while
	 * paint tests for CENTER.
	 */
	public static final byte CENTER = 0;
	public static final byte DERECHA = 1;
	private byte posText;

	public JMButtonIcon() {
		this(null, null, DERECHA);
	}
	
	public JMButtonIcon(ImageIcon ii) {
		this(null, ii, DERECHA);
	}

	public JMButtonIcon(String t, ImageIcon ii) {
		this(t, ii, DERECHA);
	}
	
	public JMButtonIcon(String t, ImageIcon ii, byte p) {
		
		setImage(ii);
		titulo = t;
		posText = p;
		init();
	}

	private void init() {
		setOpaque(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBorderPainted(false);

		// Base size is the image plus 5 px of padding on each side, or 10 x 10 with no image.
		int wImg = (image == null) ? 0 : image.getWidth(null);
		int dimx = wImg + 10;
		int dimy = ((image == null) ? 0 : image.getHeight(null)) + 10;

		// The font is created only when there is a title.
		if (titulo != null) {
			font = new Font("Tahoma", Font.PLAIN, 11);

			FontMetrics fmt = getFontMetrics(font);
			
			// Example with a 16 x 16 image, a 40 px caption and font height 14. Text to the right
			// gives 26 + 40 + 12 = 78 x 26. Text below gives height 26 + 11 = 37, and the width
			// rises to 54 because 40 + 14 > 26.
			if (posText == DERECHA) {
				dimx += fmt.stringWidth(titulo) + 12;
			} else {
				dimy += fmt.getHeight() - 3;

				if (fmt.stringWidth(titulo) + 14 > dimx) {
					dimx = fmt.stringWidth(titulo) + 14;
				}
			}
		}

		setPreferredSize(new Dimension(dimx, dimy));

		addMouseMotionListener(this);
		addMouseListener(this);
		addFocusListener(this);
	}

	/*******************************
	 * Pintado del componente
	 *******************************/
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		m = getModel();
		g2.setFont(getTipoLetra());
		fm = g2.getFontMetrics();

		// x and y hold the image size and are left unchanged when there is no image.
		if (getImage() != null) {
			x = image.getWidth(null);
			y = image.getHeight(null);

			if (titulo != null) {
				// Text below: the image top is 5 px down and centred horizontally. Text right: the
				// image is 5 px from the left and centred vertically. No title: the image is
				// centred both ways.
				if(posText == CENTER){
					posy = 5;
					posx = (getWidth() - x) / 2; // Imagen centrada
				}else{
					posy = (getHeight() - y) / 2;
					posx = 5; // Imagen izquierda
				}
			} else {
				posx = (getWidth() - x) / 2; // Imagen centrada
				posy = (getHeight() - y) / 2; // Imagen centrada
			}
		}

		hFont = fm.getHeight() / 2 + 1;
		yt = (getHeight() + hFont) / 2;
		// Text to the right starts at image width + 10: 5 px of padding, the image, then a 5 px
		// gap.
		xt = x + 10;

		/* *************** */
		/* Pintar color fondo */
		/* *************** */
		if (isFondo) {
			g2.setColor(new Color(255, 250, 253));
			g2.fillRect(1, 1, getWidth() - 3, getHeight() - 3);
		}
		// The focus tint shows only when the background is on.
		if (isFondo & focus) {
			g2.setColor(new Color(240, 250, 252));
			g2.fillRect(1, 1, getWidth() - 3, getHeight() - 3);
		}
		/* ******************************* */
		/* Cambio de color de borde al pasar raton */
		/* ******************************* */
		if (m.isPressed()) { // Cuando se presiona
			g2.setColor(new Color(72, 216, 251));
			g2.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
			g2.setColor(Color.BLACK);
			// Pressing shifts the right-hand caption and the image by 1 px. The below-image
			// caption position is computed separately and does not move.
			xt++;
			yt++;
			posy++;
		} else if (m.isRollover()) { // Rollover
			// Without a background, rollover still shows a light fill and a faint outer border.
			if (isFondo) {
				g2.setColor(new Color(243, 253, 255));
				g2.fillRect(1, 1, getWidth() - 3, getHeight() - 3);
			}else{
				g2.setColor(new Color(250, 250, 250));
				g2.fillRect(1, 1, getWidth() - 3, getHeight() - 3);
				g2.setColor(new Color(237, 237, 237));
				g2.drawRect(0,0,getWidth() - 1, getHeight() - 1);
			}
		} else { // Release
			colorl = colorl_aux;
			// This alpha applies to everything drawn later in this paint: the border, the caption
			// and the image.
			if(!m.isEnabled())
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
			
			yt = (getHeight() + hFont) / 2;
		}
		if (isBorder) {

			if (m.isEnabled()) {
				pintarActivado(g2);
			} else {
				g2.setColor(new Color(177, 194, 204)); // borde
				g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			}
		}

		if (titulo != null) {
			g2.setColor(colorl);
			if (posText == DERECHA) {
				g2.drawString(titulo, xt, yt);
			} else {

				// The below-image caption is centred using the stored font, with its baseline 4 px
				// above the bottom edge.
				FontMetrics fmt = getFontMetrics(font);

				int tx = (getWidth() - fmt.stringWidth(titulo)) / 2;
				g2.drawString(titulo, tx, getHeight() - 4);
			}
		}
		// Drawn after the caption, so the image lies on top where they overlap.
		g2.drawImage(getImage(), posx, posy, null);

		super.paintComponent(g);
	}

	private void pintarActivado(Graphics2D g2) {

		colors = new Color[2];
		colors[0] = color1;
		colors[1] = color2;

		radius = 140;

		// Zero in both coordinates counts as unset and is replaced by the middle.
		if (mX == 0 & mY == 0) {
			mX = getWidth() / 2;
			mY = getHeight() / 2;
		}

		Point2D center = new Point2D.Float(mX, mY);

		RadialGradientPaint p = new RadialGradientPaint(center, radius, dist, colors);

		g2.setPaint(p);
		// The gradient fills inside a 2 px ring, so the background, focus and pressed colours drawn
		// there still show.
		if (isFondo) g2.fillRect(2, 2, getWidth() - 4, getHeight() - 4);
		g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,	BasicStroke.JOIN_ROUND));
		g2.setColor(new Color(176, 194, 204));
		g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}

	public Image getImage() {
		return image;
	}

	public void setImage(ImageIcon i) {
		// A null i leaves the button without an image. The preferred size is not recomputed here.
		image = (i == null) ? null : i.getImage();
	}
	
	/* ****************************************** */
	/* Set del tipo de Letra. 3 valores diferentes */
	/* ****************************************** */
	public void setFont(String tl, int t, int tam) {
		font = new Font(tl, t, tam);
	}

	@Override
	public void setFont(Font f) {
		// Stores the font for painting without calling the inherited setter, and requests no
		// repaint.
		font = f;
	}

	private Font getTipoLetra() {
		return font;
	}

	/* ****************************************** */
	/* Set del texto del boton */
	/* ****************************************** */
	public void setTitulo(String t) {
		// Does not recompute the preferred size set in init.
		titulo = t;
	}

	public String getTitulo() {
		return titulo;
	}

	/*** Sobreescribir métodos **/
	@Override
	public void setForeground(Color c) {
		// Setting both keeps the colour after a released paint, which copies colorl_aux back into
		// colorl.
		colorl = c;
		colorl_aux = c;
	}

	/**
	 * One-way switch; no method in this class turns the background back on.
	 */
	public void nullFondo() {
		isFondo = false;
	}

	/**
	 * One-way switch; no method in this class turns the border back on.
	 */
	public void nullBorder() {
		isBorder = false;
	}

	private void setTextToolTip(String text) {
		setTextToolTip(text);
	}

	/*** Interfaces **/

	/** MouseMotionListener **/
	@Override
	public void mouseMoved(MouseEvent me) {
		// The pointer becomes the gradient centre for the next paint.
		mX = me.getX();
		mY = me.getY();

		repaint();
	}

	@Override
	public void mouseDragged(MouseEvent me) {}

	/** MouseListener **/
	@Override
	public void mouseExited(MouseEvent me) {

		// Moves the gradient centre back to the middle when the pointer leaves.
		mX = getWidth() / 2;
		mY = getHeight() / 2;
		repaint();
	}

	@Override
	public void mouseEntered(MouseEvent me) {}

	@Override
	public void mouseReleased(MouseEvent me) {}

	@Override
	public void mousePressed(MouseEvent me) {}

	@Override
	public void mouseClicked(MouseEvent me) {}

	/** FocusListener **/
	@Override
	public void focusLost(FocusEvent e) {
		focus = false;
	}

	@Override
	public void focusGained(FocusEvent e) {
		focus = true;
	}
}
