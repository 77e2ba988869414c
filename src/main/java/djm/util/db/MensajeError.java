/*
 * Shows a modal error dialog titled "Base de Datos" over CenterClass.frame. The message appears as
 * a label above a read-only, wrapped, scrolling text area that holds the error detail. The
 * two-argument constructor shows the dialog at once when msg is not null; otherwise nothing
 * appears until show is called.
 */
package djm.util.db;

import djm.util.CenterClass;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MensajeError {
    private String mensaje, error;

    public MensajeError() {
        this(null, null);
    }

    public MensajeError(String msg, String err) {
        if (msg != null) {
            show(msg, err);
        }
    }

    public void show(String msg, String err) {
        mensaje = msg;
        error = err;
        init();
    }

    private void init() {
        // Two rows of equal height, so the label gets as much space as the text area.
        JPanel panel = new JPanel(new GridLayout(2, 1));
        panel.setOpaque(false);
        // Seven rows by seventy columns sets the preferred size; wrapping with no horizontal
        // scrollbar keeps long traces within that width.
        JTextArea jta = new JTextArea(7, 70);
        jta.setLineWrap(true);
        jta.setEditable(false);
        jta.setText(error);
        jta.setFont(new Font("Courier", Font.PLAIN, 11));
        JLabel mensage = new JLabel(mensaje);
        JScrollPane jsp = new JScrollPane(jta, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jsp.setBorder(BorderFactory.createLineBorder(new Color(120, 120, 120), 1, true));
        panel.add(mensage);
        panel.add(jsp);
        // showMessageDialog blocks until the user closes the dialog, so show returns only after
        // that.
        JOptionPane.showMessageDialog(CenterClass.frame, panel, "Base de Datos", JOptionPane.ERROR_MESSAGE);
    }
}
