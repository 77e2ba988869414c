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
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *  Campo de texto personalizado
 */
public class JMTextField extends JTextField implements FocusListener {

    private Image image = null;/*Imagen que sera dibujada en el fondo del componente*/
    private Icon icon;/*Icono que sera dibujado en el fondo del componente*/
    private Graphics2D g2;/*Objeto g2 para sobrecargar paintcomponent*/
    private Color colorh;
    private Color bcolor = new Color(199, 200, 205);/*Color del borde del componente*/
    private Color cdtc = new Color(70, 70, 70);/*Color del texto cuando el componente esta deshabilitado*/
    private Color fcolor = new Color(255, 255, 255);/*Color de fonde del coponente*/
    public static final int POS_INI = 0;/*Posision de inicio*/
    public static final int POS_FIN = 1;/*Posicion final*/
    public static final int POS_BACK = 3;
    private String hint;
    private int posx = 0;
    private int posy = 0;
    private int posImg = POS_FIN;
    private FontMetrics fm;
    private JComponent comp;
    private Font font;
    private Font fonth;

    private int numeroMaximoCaracteres;
    private String ch = null;
    private boolean isIconHint = false;
    private JWindow winMens;
    private Timer timer;

    /*Constructopres*/
    public JMTextField() {
        init();
    }

    public JMTextField(int col) {
        this(null, col, -1, false);
    }

    public JMTextField(String text, int col) {
        this(text, col, -1, false);
    }

    public JMTextField(String text, int col, int lim) {
        this(text, col, lim, false);
    }

    public JMTextField(int col, int lim) {
        this(null, col, lim, false);
    }

    public JMTextField(int col, int lim, boolean num) {
        this(null, col, lim, num);
    }

    public JMTextField(String text, int col, int lim, boolean num) {

        init();

        font = getFont();


        // The limited document must be installed before setText, since setDocument replaces the
        // content; -1 means no limit.
        if (lim != -1) {
            textTimit(lim);
        }


        if (num) {
            numericTextOnly();
        }

        setColumns(col);
        setText(text);
    }

    /*Metodo para limitar cantidad de caracteres*/
    public void textTimit(int lim) {
        numeroMaximoCaracteres = lim;
        setDocument(new LimitedCharacter());
    }

    /*Metodo para permitir ingresa solo valores numericos*/
    public void numericTextOnly() {
        addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent ke) {
                char car = ke.getKeyChar();
                // Only typed characters outside '0' to '9' are consumed; text set by code is not
                // filtered.
                if (car < 48 || car > 57) {
                    ke.consume();
                }
            }

            @Override
            public void keyPressed(KeyEvent ke) {
            }

            @Override
            public void keyReleased(KeyEvent ke) {
            }
        });

    }

    /*Metodo para permitir ingresar solo letras, numeros y espacios*/
    public void texNumNull() {
        addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent ke) {
                char car = ke.getKeyChar();
                // Besides letters, digits and space, it lets through ASCII backspace (8), line
                // feed (10) and escape (27), plus the code points 241 and 209.
                if (!((car >= 48 & car <= 57) || (car >= 65 & car <= 90) || (car >= 97 & car <= 122)
                        || car == ' ' || car == 8 || car == 10 || car == 27 || car == 241 || car == 209)) {
                    ke.consume();
                }
            }

            @Override
            public void keyPressed(KeyEvent ke) {
            }

            @Override
            public void keyReleased(KeyEvent ke) {
            }
        });

    }

    /*Metodo no permitir ingresar caracteres epseciales*/
    public void sinCaracteres(final boolean showMsj) {
        addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent ke) {
                char car = ke.getKeyChar();
                if (!((car >= 48 & car <= 57) || (car >= 65 & car <= 90) || (car >= 97 & car <= 122)
                        || car == ' ' || car == 8 || car == 10 || car == 27 || car == 241 || car == 209)) {
                    if (showMsj) {
                        runMensajeError("No se permite los caracteres espciales -!#$%&'()*+,-./\"@");
                    }
                    ke.consume();
                } else if (JMTextField.this.getText().length() > 0) {
                    // A space typed right after a trailing space is dropped, whatever the caret
                    // position.
                    if (getText().charAt(getText().length() - 1) == ' ' & car == ' ') {
                        ke.consume();
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent ke) {
            }

            @Override
            public void keyReleased(KeyEvent ke) {
            }
        });
    }

    /*Transfiere el foco al siguiente componente en el orden del focus*/
    public void setNextFocus() {
        // Each call adds another listener.
        this.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                JMTextField.this.transferFocus();
            }
        });
    }

    /*Transfiere el foco al componente espesificado*/
    public void setNextFocus(JComponent c) {
        // The listener reads comp when the event fires, so the last component passed here is the
        // target for every listener this overload added.
        comp = c;
        this.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                comp.requestFocus();
            }
        });
    }

    /*WMetodo wget para obtener el componente que se espesifico con set nextFocus*/
    public JComponent getNextFocus() {
        return comp;
    }

    /*Muestra un mensaje de error*/
    public void mostrarError(String msg) {
        runMensajeError(msg);
    }

    /*Inicaliza el componente*/
    public void init() {

        //Se indica que el componente no es opaco (transparente)
        setOpaque(false);

        setBorder(new EmptyBorder(0, 5, 0, 5));

        setPreferredSize(new Dimension(100, 21));

        // Turns the border blue on focus and back to grey when focus is lost.
        addFocusListener(this);

        setDisabledTextColor(cdtc);
    }

    @Override
    protected void paintComponent(Graphics g) {

        g2 = (Graphics2D) g;

        // Se indica que se desea antialias
        g2.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Se indica el modo de transparencia de este objeto 2D
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));

        //Commportamiento dl color de fondo respesto a condicion de habilitado y deshabilitado:
        // habilitado usa fcolor (blanco, o el de backColor).


        // Se establece el color de F
        g2.setColor(isEnabled() ? fcolor : new Color(230, 230, 230));
        // Con este color pintamos el fondo con bordes redondeados.
        g2.fillRoundRect(0, 0, getWidth(), getHeight(), 3, 3);
        //Se establece el tipo de trazo para en contonro
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));

        // Se establece el color para el borde
        g2.setColor(bcolor);

        // Borde.
        g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 2, 2);

        if (getImage() != null) {

            // Image sizes are -1 until loaded. With height 21 and a 16 pixel image, posy = (21 -
            // 16) / 2 = 2.
            posy = (getHeight() - getImage().getHeight(null)) / 2;

            if (posImg == POS_INI || posImg == POS_BACK) {
                posx = isIconHint ? 7 : 5;
            } else if (posImg == POS_FIN) {
                // With width 100 and a 16 pixel image, posx = 100 - 16 - 5 = 79.
                posx = getWidth() - getImage().getWidth(null) - 5;
            }

            if (posImg == POS_BACK) {
                // Translucent only for POS_BACK, and reset to 1.0 below so the hint and text stay
                // opaque.
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, isEnabled() ? 0.4f : 0.6f));
            }

            // With isIconHint set, the image is shown only while the text is blank.
            if (!isIconHint || getText().trim().isEmpty()) {
                // Dibuja la imagen del icono
                g2.drawImage(getImage(), posx, posy, null);
            }
            // Se indica el modo de transparencia de este objeto 2D
            if (posImg == POS_BACK) {
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
            }

            if (posImg == POS_INI || posImg == POS_BACK) {
                // The left inset clears the icon: a 16 pixel image gives 16 + 9 = 25. POS_BACK
                // keeps 4 because its icon sits behind the text.
                setBorder(new EmptyBorder(1, posImg == POS_BACK ? 4 : getImage().getWidth(null) + 9, 0, 2));
            }
        }

        if (hint != null & getText().trim().isEmpty()) {
            g2.setColor(colorh);
            g2.setFont(fonth);
            fm = g2.getFontMetrics();
            // Centers the hint vertically: height 21, font height 13, ascent 11 gives (21 - 13) /
            // 2 + 11 = 15.
            posy = (getHeight() - fm.getHeight()) / 2 + fm.getAscent();
            // With the image at POS_INI or POS_BACK the hint starts after it; without an image, or
            // with the image at the end (POS_FIN), it starts at x = 5 like the text.
            g2.drawString(hint, (getImage() != null && posImg != POS_FIN ? getImage().getWidth(null) + 5 + posx : 5), posy);
        }


        // The superclass paints last so the text lands on top of the background, icon and hint
        // drawn above; setOpaque(false) keeps it from filling over them.
        super.paintComponent(g);

    }

    public void setHint(String t) {
        setHint(t, new Font("Tahoma", Font.ITALIC, 11), new Color(90, 90, 90));
    }

    public void setHint(String t, Font f) {
        setHint(t, f, new Color(90, 90, 90));
    }

    public void setHint(String t, Color col) {
        setHint(t, new Font("Tahoma", Font.ITALIC, 11), col);
    }

    /**
     * Only stores the values; they take effect on the next repaint.
     */
    public void propertiesHint(Font f, Color col) {
        fonth = f;
        colorh = col;

    }

    /*Especifica el texto que sera mostrado cuando el campo esta vacio*/
    public void setHint(String t, Font f, Color col) {
        fonth = f;
        colorh = col;

        // The listener is added by the first call only. On focus, non-blank text is selected. On
        // leaving, whitespace-only text is cleared so the hint shows again.
        if (hint == null) addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent fe) {
                if (!getText().trim().isEmpty()) {
                    selectAll();
                }

                repaint();
            }

            @Override
            public void focusLost(FocusEvent fe) {
                if (getText().trim().isEmpty()) {
                    setText(null);
                }

                repaint();
            }
        });
        hint = t;

        repaint();
    }

    /*Especifica la fuente del hint*/
    public void setFontHint(Font f) {
        fonth = f;
    }

    /*Indica si el icono solo se muestra mientras el campo esta vacio*/
    public void setIconHint(boolean e) {
        isIconHint = e;
    }

    /*Metodo para permitir ingreso decimal*/
    public void textDecimal() {
        setDocument(new decimal());
    }

    /*Metodo para definir el color de los carcateres cuando el campo de texto se encuentra desabilitado*/
    public void setColorDisable(Color cd) {
        this.cdtc = cd;
        setDisabledTextColor(cd);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image i) {
        this.image = i;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        // Only ImageIcon is accepted; any other Icon fails the cast with ClassCastException.
        setImage(((ImageIcon) icon).getImage());
    }

    public void setIcon(ImageIcon icon) {
        this.icon = icon;
        setImage(icon.getImage());
    }

    public void setIcon(String ii) {
        ImageIcon icon = new ImageIcon(ii);
        this.icon = icon;
        setImage(icon.getImage());
    }

    public void setIcon(String ii, int p) {
        // posImg takes POS_INI, POS_FIN or POS_BACK; the default is POS_FIN.
        this.posImg = p;
        ImageIcon icon = new ImageIcon(ii);
        this.icon = icon;
        setImage(icon.getImage());
    }

    public void setIcon(ImageIcon ii, int p) {
        this.posImg = p;
        this.icon = ii;
        setImage(ii.getImage());
    }

    public void borderColor(Color color) {
        bcolor = color;
        repaint();
    }

    /**
     * Especifa el color de fondo del campo de texto
     */
    public void backColor(Color color) {
        fcolor = color;
        repaint();
    }

    @Override
    public void focusLost(FocusEvent e) {
        borderColor(new Color(199, 200, 205));
    }

    @Override
    public void focusGained(FocusEvent e) {
        borderColor(new Color(72, 216, 251));
    }

    @Override
    public void setSize(int x, int y) {
        // Sets the minimum, maximum and preferred size to the same value, and the actual size too
        // for a container without a layout manager.
        Dimension dim = new Dimension(x, y);
        setMinimumSize(dim);
        setMaximumSize(dim);
        setPreferredSize(dim);
        super.setSize(x, y);

    }

    /*Metodo para especificar el caracter especial en decimal*/
    public void setCaracterEspecial(char c) {
        // Used by the decimal document, where this character may appear only once, at the start.
        ch = String.valueOf(c);
    }

    /*Clase del documento limitador de caracteres*/
    class LimitedCharacter extends PlainDocument {

        public LimitedCharacter() {
            super();
        }

        @Override
        public void insertString(int offset, String str, AttributeSet attrs)
                throws BadLocationException {
            // An insert that would push the length past numeroMaximoCaracteres is dropped whole.
            if (getLength() + str.length() <= numeroMaximoCaracteres) {
                super.insertString(offset, str, attrs);
            }
        }
    }

    /*Este elemtodo para crear mensajes indicadores*/
    private void runMensajeError(String str) {

        // Only one message window at a time; calls made while it is visible are ignored.
        // getLocationOnScreen needs the field to be showing on screen.
        if (winMens == null || !winMens.isVisible()) {
            //Se optiene la posicion en pantalla del campo de texto
            Point pos = getLocationOnScreen();

            //Se crea la etiquta para mostrar el mensahe de informacion
            JLabel label = new JLabel(str, new ImageIcon("Icono/error.png"), JLabel.CENTER);

            //Se crea panel de la etiqueta
            JPanel panel = new JPanel();

            panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

            panel.add(label);

            panel.setBackground(Color.WHITE);

            //Se configura el mensaje de la informacion
            winMens = new JWindow();

            // Keeps keyboard focus in the field while the message is shown.
            winMens.setAutoRequestFocus(false);


            winMens.add(panel);

            //Se determina el taño y ubicacion de la del mensaje de informacion
            winMens.setSize(dimensionFont(str) + 10, 27);

            // The message appears 20 pixels below the top of the field.
            winMens.setLocation((int) pos.getX(), (int) pos.getY() + 20);

            //Se muestra el mensaje de informacion
            winMens.setVisible(true);

            // Se trae la ventana al frente
            winMens.toFront();

            // Ponemos la ventana encima de las demás
            winMens.setAlwaysOnTop(true);

            /*Este evento se ejecuta dos segundos despues de mostrada la ventana informativa
             * para proceder a la ocultacion del mismo*/
            timer = new Timer(2000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The timer stops itself so it fires once; dispose hides the window, which
                    // lets the next message appear.
                    timer.stop();
                    //Se oculta el mensage informativo
                    winMens.dispose();
                }
            });

            timer.start();
        }
    }

    //Este elemtodae se encarga de obtener el taño del label segun el texto*/
    private int dimensionFont(String str) {
        // Rough pixel width: lowercase letters and digits 6, uppercase 7, spaces 3, anything else
        // 5. "Error 1" gives 7 + 4 * 6 + 3 + 6 = 40, so the window is 50 wide.
        int wFont = 0;

        for (int i = 0; i < str.length(); i++) {
            if (Character.isLowerCase(str.charAt(i)) || Character.isDigit(str.charAt(i))) {
                wFont = wFont + 6;
            } else if (Character.isUpperCase(str.charAt(i))) {
                wFont = wFont + 7;
            } else if (Character.isSpaceChar(str.charAt(i))) {
                wFont = wFont + 3;
            } else {
                wFont = wFont + 5;
            }
        }



        return wFont;
    }

    /*Clase para documento decimal*/
    private class decimal extends PlainDocument {

        public decimal() {
            super();

        }

        @Override
        public void insertString(int offset, String str, AttributeSet attrs)
                throws BadLocationException {

            String aux = null, text = getText(0, getLength());

            // Commas become dots before any check, so the stored text only ever uses '.' as the
            // separator.
            str = str.replace(",", ".");

            if ((str.equals(".") | str.equals(ch)) || Character.isDigit(str.charAt(0))) {
                if (!(str.indexOf(".") != -1 && text.indexOf(".") != -1)) {
                    // El caracter especial solo se admite una vez y al inicio
                    if (ch != null) {
                        // The special character is accepted only at offset 0 and only if the text
                        // does not already contain it.
                        if (str.equals(ch) && (offset != 0 || text.indexOf(ch) != -1)) {
                            return;
                        }
                    }


                    if (str.equals(",")) {
                        str = ".";
                    }

                    aux = text.substring(0, offset) + str + text.substring(offset);


                    // The check uses the text as it would be with str inserted at offset. With
                    // "12.5", typing 7 at the end gives "12.57" (two decimals, kept), then 3 gives
                    // "12.573" and is dropped.
                    int dec = 2;
                    if (aux.indexOf(".") != -1) {
                        String ss[] = aux.split("[.]");
                        if (ss.length > 1) {
                            if (ss[1].length() > dec) {
                                return;
                            }
                        }
                    }

                    // The limit comes from textTimit; 0, when none was set, means no limit.
                    if (numeroMaximoCaracteres == 0 || getLength() + str.length() <= numeroMaximoCaracteres) {
                        super.insertString(offset, str, attrs);
                    }
                }
            }
        }
    }
}
