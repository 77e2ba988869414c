/*
 * Paints a Swing button entirely by hand. The look-and-feel fill, focus ring and border are
 * switched off, and paintComponent draws these layers in order: outer border, background, focus
 * tint, gradient or disabled border, state border, then the caption, so later layers cover earlier
 * ones. Mouse movement stores the pointer position as the radial gradient's centre and repaints,
 * and leaving the button moves the centre back to the middle, so the highlight follows the cursor.
 * Focus events only flip a flag that the next paint reads. The caption, font and colours are
 * fields read at paint time, not the inherited text and font.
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
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

import javax.swing.ButtonModel;
import javax.swing.JButton;

public class JMButton extends JButton implements MouseMotionListener,
		MouseListener, FocusListener {

	private String titulo; // titulo del boton
	private ButtonModel m; // Modelo del Botón para contener estado de boton
	private Font font; // tipo de letra del boton
	/**
	 * When false, the caption starts 8 px from the left edge instead of being centred.
	 */
	private boolean centro = true; // Texto céntrado en el botón
	private boolean focus = false; // cuando tiene el foco
	private boolean isFondo = true;
	
	private Color color1 = new Color(240, 240, 242);
	private Color color2 = new Color(223, 218, 241);
	private Color colorf = new Color(254, 252, 253); //FONDO
	/**
	 * colorl is the colour paint draws the caption with. colorl_aux is the base value that the
	 * released state copies back into colorl, and setForeground sets both.
	 */
	private Color colorl = new Color(40, 40, 40); // TEXTO
	private Color colorl_aux = new Color(0, 0, 0); // TEXTO (valor base)
	private Color colorb = null; // BORDE
	
	/**
	 * Gradient stops: color1 up to 10% of the radius, blending into color2 at the full radius.
	 */
	private float[] dist = { 0.1f, 1.0f };
	private Color[] colors;
	private float radius;
	
	/**
	 * Gradient centre in component coordinates. 0,0 is read as "not yet set" and replaced by the
	 * middle of the button.
	 */
	private int mX = 0, mY = 0;
	private int x, y;
	private int wFont = 0, hFont = 0;
	private int xt = 0;
	private int yt = 0;

	private FontMetrics fm;
	private Point2D center;
	private RadialGradientPaint p;

	public JMButton() {
		this(null, true);
	}

	public JMButton(String t) {
		this(t, true);
	}

	/**
	 * A null title becomes an empty string, so width measurement and drawString never receive
	 * null. c chooses a centred or left-aligned caption.
	 */
	public JMButton(String t, boolean c) {
		centro = c;
		titulo = (t == null) ? "" : t;
		init();
	}

	private void init() {
		setOpaque(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBorderPainted(false);

		font = new Font("Tahoma", Font.PLAIN, 11);

		/* *************************** */
		/* Ajustar tamaño del boton */
		/* *************************** */
		FontMetrics fmt = getFontMetrics(font);
		// Width is the caption width plus 30 px of padding and height is fixed at 24, so a 50 px
		// caption gives 80 x 24. This is measured once, so later setTitulo or setFont calls do not
		// resize the button.
		setPreferredSize(new Dimension(fmt.stringWidth(titulo) + 30, 24));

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
		wFont = fm.stringWidth(titulo);
		// Centred example: width 80 and a 50 px caption give x = 15. The caption is then drawn at
		// xt + 2.
		x = centro ? (getWidth() - wFont) / 2 : 8;
		// Half the font height plus one, used to place the baseline near the vertical middle.
		hFont = fm.getHeight() / 2 + 1;

		/* ******************* */
		/* Pintar bordes ext. */
		/* ******************* */
		if (colorb != null) {
			g2.setColor(colorb);
			g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
		/* *************** */
		/* Pintar color fondo */
		/* *************** */
		if (isFondo) {
			g2.setColor(colorf);
			g2.fillRect(1, 1, getWidth() - 3, getHeight() - 3);
		}
		/* *************** */
		/* Pintar Foco */
		/* *************** */
		if (focus) {
			// Drawn over the background fill, so a focused button shows this tint in place of
			// colorf.
			g2.setColor(new Color(237, 247, 249));
			g2.fillRect(1, 1, getWidth() - 3, getHeight() - 3);
		}
		/* *************** */
		/* Pintar modo Activado */
		/* *************** */

		if (m.isEnabled()) {
			pintarActivado(g2);
		} else {
			g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_ROUND));
			g2.setColor(new Color(60, 127, 177));
			g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}

		/* ******************************* */
		/* Cambio de color de borde al pasar raton */
		/* ******************************* */
		if (m.isPressed()) { // Cuando se presiona
			g2.setColor(new Color(72, 216, 251));
			g2.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
			g2.setColor(Color.BLACK);
			// Pressing moves the baseline 1 px down. With height 24 and hFont 8, the released
			// baseline is 16 and the pressed one 17. xt keeps its last released value.
			yt = (getHeight() + hFont) / 2 + 1;
		} else if (m.isRollover()) { // Rollover
			g2.setColor(new Color(149, 232, 253));
			g2.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
		} else { // Release
			colorl = colorl_aux;
			if(!m.isEnabled())
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
			// xt is refreshed only in the released state, so a pressed or rollover paint reuses
			// the position from the last released paint.
			xt = x;
			yt = (getHeight() + hFont) / 2;
		}
		// The final outer border is drawn over whatever border the earlier steps drew.
		g2.setColor(new Color(176, 194, 204)); // borde
		g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		g2.setColor(colorl);
		g2.drawString(titulo, xt + 2, yt);
		// The inherited painting runs last, on top of the custom layers.
		super.paintComponent(g);
	}

	private void pintarActivado(Graphics2D g2) {

		colors = new Color[2];
		colors[0] = color1;
		colors[1] = color2;

		radius = 140;

		// The non-short-circuit & still requires both coordinates to be zero, so a pointer exactly
		// at 0,0 is also treated as unset.
		if (mX == 0 & mY == 0) {
			mX = getWidth() / 2;
			mY = getHeight() / 2;
		}

		center = new Point2D.Float(mX, mY);

		// A new paint object is built on every paint because the centre moves with the mouse.
		p = new RadialGradientPaint(center, radius, dist, colors);

		g2.setPaint(p);
		// The gradient fills inside a 2 px ring, so the background, focus and state colours drawn
		// there still show.
		if (isFondo) g2.fillRect(2, 2, getWidth() - 4, getHeight() - 4);
		g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_ROUND));
		g2.setColor(new Color(60, 127, 177));
		g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}

	/* ****************************************** */
	/* Set del tipo de Letra. 3 valores diferentes */
	/* ****************************************** */
	public void setFont(String tl, int t, int tam) {
		// Only replaces the font field read at paint time; no repaint is requested here.
		font = new Font(tl, t, tam);
	}

	@Override
	public void setFont(Font f) {
		// Overrides the inherited setter without calling it, so the component's own font property
		// is left unchanged.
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
	
	public void setColorFondo(Color c){
		colorf = c;
	}
	
	/**
	 * Same effect as setFondo(false).
	 */
	public void nullFondo() {
		isFondo = false;
	}

	public void setFondo(boolean f) {
		isFondo = f;
	}

	private void setTextToolTip(String text) {
		setTextToolTip(text);
	}

	/*** Interfaces **/

	/** MouseMotionListener **/
	@Override
	public void mouseMoved(MouseEvent me) {
		// Stores the pointer as the gradient centre; repaint redraws with the new centre.
		mX = me.getX();
		mY = me.getY();

		repaint();
	}

	@Override
	public void mouseDragged(MouseEvent me) {
	}

	/** MouseListener **/
	@Override
	public void mouseExited(MouseEvent me) {
		// Moves the gradient centre back to the middle when the pointer leaves.
		mX = getWidth() / 2;
		mY = getHeight() / 2;
		repaint();
	}

	@Override
	public void mouseEntered(MouseEvent me) {
	}

	@Override
	public void mouseReleased(MouseEvent me) {
	}

	@Override
	public void mousePressed(MouseEvent me) {
	}

	@Override
	public void mouseClicked(MouseEvent me) {
	}

	/** FocusListener **/
	@Override
	public void focusLost(FocusEvent e) {
		// Only the flag changes; the tint appears or disappears at the next paint.
		focus = false;
	}

	@Override
	public void focusGained(FocusEvent e) {
		focus = true;
	}
}
