/*
 * Draws a fixed-width tile with an image above a centred caption. Because it extends JComponent
 * rather than a button class, it raises its own action events. Layout is computed once in the
 * constructor, and paint only reads the stored positions and current colours. Mouse enter, press,
 * release and exit swap the background and caption colours between hover, pressed and base values,
 * then repaint. A click becomes an ActionEvent carrying the current action command and is
 * delivered to every registered ActionListener.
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
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class JMButtonI extends JComponent implements MouseMotionListener,
		MouseListener {

	private String titulo; // titulo del boton
	private String actionCommand;
	private Font font; // tipo de letra del boton

	private final int col1 = 244, col2 = 244, col3 = 244;

	// COLOR DE FONDO DEL BOTON BASE 244 244 244
	private Color colorb = new Color(col1, col2, col3);
	/**
	 * Base background kept so that exit and release can restore it after hover or press.
	 */
	private Color colorb_aux = colorb;
	// COLOR DE LETRA DEL BOTON.
	private Color colorl = new Color(90, 90, 90);
	private Color colorl_aux = colorl;

	private int hFont = 0; // Altura de la fuente mas la imagen
	private int posx = 0;
	private int posy = 1;
	private int wFont = 0; // Posicion x del texto del boton

	private Image image = null;
	private Icon icon;

	/**
	 * t and ii must be non-null, since both are dereferenced here.
	 */
	public JMButtonI(String t, ImageIcon ii) {

		image = ii.getImage();

		titulo = t;
		// The default command is derived from the title, so "Guardar" gives
		// "ACTION_COMMAND_GUARDAR".
		actionCommand = "ACTION_COMMAND_" + t.toUpperCase();
		int dimx = 200;
		int dimy = image.getHeight(null) + 10;

		font = new Font("Tahoma", Font.PLAIN, 12);
		FontMetrics fmt = getFontMetrics(font);

		// Image height plus font height, also used as the caption baseline. A 32 px image and a 15
		// px font give hFont 47 and a preferred height of 55.
		hFont = (fmt.getHeight() + image.getHeight(null));
		dimy = hFont + 8;

		// Both x offsets centre within the fixed 200 px width, so a 32 px wide image starts at 84.
		// They are not recomputed by setImage, setTitulo or setFont.
		posx = (dimx - image.getWidth(null)) / 2;
		wFont = (dimx - fmt.stringWidth(titulo)) / 2;

		setPreferredSize(new Dimension(dimx, dimy));
		addMouseMotionListener(this);
		addMouseListener(this);
	}

	/** PINTADO DEL COMPONENTE **/
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setFont(getTipoLetra());

		// Nothing is drawn when there is no image.
		if (getImage() != null) {
			g2.setColor(colorb);
			g2.fillRect(0, 0, getWidth() - 1, getHeight() - 1);

			// The image top sits 3 px below the edge, and the caption baseline is at hFont.
			g2.drawImage(getImage(), posx, 3, null);

			g2.setColor(new Color(176, 194, 204)); // BORDE NORMAL
			g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			g2.setColor(colorl);
			g2.drawString(titulo, wFont, hFont);
		}

		super.paintComponent(g);
	}

	public Image getImage() {
		return image;
	}

	public void setImage(ImageIcon i) {
		image = i.getImage();
	}

	/*** Set del tipo de Letra. 3 valores diferentes **/
	public void setFont(String tl, int t, int tam) {
		font = new Font(tl, t, tam);
	}

	@Override
	public void setFont(Font f) {
		font = f;
	}

	private Font getTipoLetra() {
		return font;
	}

	/*** Set del texto del boton **/
	public void setTitulo(String t) {
		titulo = t;
	}

	public String getText() {
		return titulo;
	}

	/*** Sobreescribir métodos **/
	@Override
	public void setForeground(Color c) {
		colorl = c;
		colorl_aux = c;
	}

	private void setTextToolTip(String text) {
		setTextToolTip(text);
	}

	/*** Interfaces **/

	/** MouseMotionListener **/
	@Override
	public void mouseMoved(MouseEvent me) {

	}

	@Override
	public void mouseDragged(MouseEvent me) {
	}

	/** MouseListener **/
	@Override
	public void mouseExited(MouseEvent me) {
		colorb = colorb_aux;
		colorl = colorl_aux;
		repaint();
	}

	@Override
	public void mouseEntered(MouseEvent me) {
		// Hover colours; mouseExited restores the base values.
		colorb = new Color(247, 247, 247);
		colorl = new Color(110, 110, 110);
		repaint();
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		colorb = colorb_aux;
		colorl = colorl_aux;
		repaint();
	}

	@Override
	public void mousePressed(MouseEvent me) {
		// Pressing changes only the background; release restores both colours.
		colorb = new Color(241, 241, 241);
		repaint();
	}

	@Override
	public void mouseClicked(MouseEvent me) {
		// The mouse event's source and id are passed on, but fireActionPerformed builds a fresh
		// event for the listeners.
		ActionEvent ae = new ActionEvent(me.getSource(), me.getID(),	actionCommand);
		actionPerformed(ae);
	}

	/** ActionListener **/

	public void addActionListener(ActionListener al) {
		listenerList.add(ActionListener.class, al);
	}

	public void addActionListener(ActionListener al, String command) {
		// The command is a single field, so this replaces it for every listener already
		// registered, not only al.
		actionCommand = command;
		listenerList.add(ActionListener.class, al);
	}

	public void actionPerformed(ActionEvent event) {
		fireActionPerformed(event);
	}

	protected void fireActionPerformed(ActionEvent event) {
		Object[] listeners = listenerList.getListenerList();
		ActionEvent e = null;
		// The listener list holds class/listener pairs, so stepping by two from the end visits
		// each listener, most recently added first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				// Each listener gets a new event with this component as source and the current
				// command, keeping the click's time and modifiers.
				e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand,	event.getWhen(), event.getModifiers());
				((ActionListener) listeners[i + 1]).actionPerformed(e);
			}
		}
	}

	public String getActionCommand() {
		return actionCommand;
	}

	public void setActionCommand(String command) {
		actionCommand = command;
	}

}
