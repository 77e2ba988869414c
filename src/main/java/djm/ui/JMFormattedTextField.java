/*
 * Formatted text field that paints its own flat box: a white fill when enabled, light grey when
 * disabled, and a one-pixel border whose colour follows focus. Gaining focus moves the caret to
 * the start and darkens the border; losing focus restores the default grey, and both repaint
 * through borderColor. Two helpers register action listeners so that an action on the field moves
 * focus onward.
 */
package djm.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.text.MaskFormatter;

public class JMFormattedTextField extends JFormattedTextField implements	FocusListener {

	private Image image = null;
	private Icon icon;

	private Graphics2D g2;
	private Color col = new Color(199, 200, 205);

	public JMFormattedTextField() {
		init();
	}

	public JMFormattedTextField(int c) {
		setColumns(c);
		init();
	}

	public JMFormattedTextField(MaskFormatter formatter) {
		super(formatter);
		init();
	}

	public JMFormattedTextField(MaskFormatter formatter, int c) {
		super(formatter);
		setColumns(c);
		init();
	}

	/**
	 * Each call adds another listener, and nothing here removes them.
	 */
	public final void getNextFocus() {
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				transferFocus();
			}
		});
	}

	public final void setNextFocus(final JComponent c) {
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// Focus goes to c rather than to the next component in traversal order.
				c.requestFocus();
			}
		});
	}

	private void init() {
		setOpaque(false);
		// The 5 px left and 2 px right insets keep the text clear of the painted border.
		setBorder(new EmptyBorder(0, 5, 0, 2));
		setPreferredSize(new Dimension(100, 21));
		addFocusListener(this);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g2 = (Graphics2D) g;
		if(isEnabled()){
			g2.setColor(Color.WHITE);
		}else{
			g2.setColor(new Color(240, 240, 240));
		}
		// The fill and border stop 3 px short of the right edge.
		g2.fillRect(0, 0, getWidth() - 3, getHeight() - 1); // Correccion ancho
		g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
		g2.setColor(col);
		g2.drawRect(0, 0, getWidth() - 3, getHeight() - 1); // Correccion ancho

		// Text and caret are painted by the inherited code on top of the custom box.
		super.paintComponent(g);
	}

	public void borderColor(Color color) {
		col = color;
		repaint();
	}

	@Override
    public void focusLost(FocusEvent e) {
		borderColor(new Color(199, 200, 205));
	}

	@Override
    public void focusGained(FocusEvent e) {
		// Moves the caret to the start on every focus gain, whatever was typed before.
		setCaretPosition(0);
		borderColor(new Color(100, 100, 100));
	}
}
