package djm.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * DialogConect para cuando se requiere esperar a que cargue algun evento o valor
 */
public class DialogConect implements Runnable
{
  /** dialogo  */
  private JDialog dialog;
  /** ProgressBar */
  private JProgressBar progressBar;
  /** impresion */
  private String imp;
  /** maximo valor del progressBar */
  private int pMax  = 10;
  /** avance */
  private int avan = 0;
  /** informacion */
  private JLabel inf, det;
  /** mostrar detalle del avance */
  private boolean mostrar = false;
  /** mostrar boton cancelar */
  private boolean mostrarCanc = false;
  /** btnCancelar */
  private JButton cancelar;
  /** continuar el proceso (false al cancelar) */
  private volatile boolean continuar = true;
  /** cerrado antes o mientras se mostraba */
  private volatile boolean cerrado = false;

  /**
   * Constructor
   * @param imp
   */
  public DialogConect(String imp)
  {
    // Defaults to a maximum of 10, with no detail line and no cancel button.
    this(imp, 10, false, false);
  }

  /**
   * Constructor
   * @param imp
   * @param max
   */
  public DialogConect(String imp, int max)
  {
    this(imp, max, false, false);
  }

  /**
   * Constructor
   * @param imp
   * @param max
   * @param m
   * @param mc
   */
  public DialogConect(String imp, int max, boolean m, boolean mc)
  {
    this.imp = imp;
    pMax = max;
    mostrar = m;
    mostrarCanc = mc;
    avan = 0;

    progressBar = new JProgressBar();
    progressBar.setPreferredSize(new Dimension(270, 17));
    progressBar.setIndeterminate(false);
    progressBar.setMinimum(0);
    progressBar.setMaximum(pMax);
    // This only touches progressBar, which already exists. The labels are created here too, so the
    // caller may report progress and detail as soon as the constructor returns.
    setProgress(0);
    inf = new JLabel(imp);
    inf.setPreferredSize(new Dimension(310, 15));
    det = new JLabel();
    det.setForeground(new Color(77, 77, 77));
    det.setFont(new Font("Verdana", Font.PLAIN, 11));
    det.setOpaque(false);
    det.setPreferredSize(new Dimension(300, 15));
    // The dialog is modal and owned by the main frame, so CenterClass.run must already have set
    // frame.
    dialog = new JDialog(CenterClass.frame, CenterClass.TITULO, true);
    // run() builds and shows the modal dialog on this thread. setVisible(true) blocks this thread,
    // not the caller, so the caller keeps working and reports progress.
    Thread t = new Thread(this);
    t.start();
  }

  /**
   * Runnable
   */
  @Override
  public void run()
  {
    dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    CenterClass.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());
    panel.setBackground(CenterClass.background);
    panel.setOpaque(true);

    if(mostrarCanc)
    {
      cancelar = new JButton("Cancelar");
      cancelar.addActionListener
        (new ActionListener()
         {
           @Override
           public void actionPerformed(ActionEvent ae)
           {
             // The flag is cleared before closing, so a task polling isContinuar() stops after the
             // dialog is gone.
             continuar = false;
             finProgress();
           }
         });
    }

    // Rows: 0 message, 1 bar, 2 optional detail, 3 optional cancel button.
    panel.add(inf,CenterClass.constantePane(0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.LINE_START, 15, 10, 0, 0, 0, 0));
    panel.add(progressBar,CenterClass.constantePane(0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 10, 0, 0, 0, 0, 0));
    if(mostrar)
      panel.add(det,CenterClass.constantePane(0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.LINE_START, 3, 20, 0, 0, 0, 0));
    if(mostrarCanc)
      panel.add(cancelar,CenterClass.constantePane(0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.LINE_END, 5, 10, 10, 10, 1, 0));

    dialog.getRootPane().setBorder(BorderFactory.createLineBorder(new Color(73, 135, 160)));
    dialog.add(panel);
    // This must come before setVisible, because setUndecorated is rejected once the dialog is
    // displayable.
    dialog.setUndecorated(true);
    dialog.setSize(new Dimension(330, 120));
    dialog.setLocationRelativeTo(null);
    // The user cannot close the dialog directly; only finProgress, close or the cancel button end
    // it.
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.setResizable(false);
    // A close that came before the dialog opened disposes it as soon as it opens.
    dialog.addWindowListener(new WindowAdapter()
      {
        @Override
        public void windowOpened(WindowEvent we)
        {
          if (cerrado)
            dialog.dispose();
        }
      });
    if (!cerrado)
      dialog.setVisible(true);
  }

  /**
   * dialog
   * @return
   */
  public JDialog dialog()
  {
    return dialog;
  }

  /**
   * setProgress
   * @param i
   */
  public void setProgress(int i)
  {
    avan = i;
    progressBar.setValue(i);
  }

  /**
   * setProgressValue
   * @param i
   */
  public void setProgressValue(int i)
  {
    setProgress(i);
    // Reaching pMax closes the dialog automatically; the detail text is still updated afterwards.
    if (i == pMax)
      finProgress();
    if (mostrar)
      det.setText(i + " de " + pMax + ".");
  }

  /**
   * finProgress
   */
  public void finProgress()
  {
    try
    {
      // A 300 ms pause lets the final value show before closing. It blocks the calling thread.
      Thread.sleep(300);
      close();
      dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      CenterClass.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    catch (InterruptedException e)
    {
    }
  }

  /**
   * @return the continuar
   */
  public boolean isContinuar()
  {
    return continuar;
  }

  /**
   * @param c the continuar to set
   */
  public void setContinuar(boolean c)
  {
    this.continuar = c;
  }

  /**
   * maximo
   * @param i
   */
  public void maximo(int i)
  {
    // pMax is updated together with the bar, so auto-close and the "i de pMax" text follow the new
    // limit.
    pMax = i;
    progressBar.setMaximum(i);
  }

  /**
   * indeterminate
   * @param e
   */
  public void indeterminate(boolean e)
  {
    progressBar.setIndeterminate(e);
    progressBar.updateUI();
    progressBar.repaint();
    progressBar.revalidate();
  }

  /**
   * getProgressBar
   * @return
   */
  public JProgressBar getProgressBar()
  {
    return progressBar;
  }

  /**
   * Avanzar
   */
  public void avance()
  {
    // Unlike nextProgess, this uses setProgress and never closes the dialog at the maximum.
    int i = progressBar.getValue();
    setProgress(i + 1);
  }

  /**
   * nextProgess
   */
  public void nextProgess()
  {
    // The counter advances from avan rather than the bar value. Hitting pMax closes the dialog.
    avan++;
    setProgressValue(avan);
  }

  /** return Maximo
   * @return */
  public int getMaximo()
  {
    return progressBar.getMaximum();
  }

  /** return cargado */
  public int value()
  {
    return progressBar.getValue();
  }

  /**
   * info
   * @param valor
   */
  public void info(int valor)
  {
    det.setText(valor+" de "+pMax+".");
  }

  /**
   * info
   * @param inf
   */
  public void info(String inf)
  {
    det.setText(inf);
  }

  /**
   * setMensaje
   * @param m
   */
  public void setMensaje(String m)
  {
    inf.setText(m);
    inf.repaint();
  }

  /**
   * colocar infinito o determinado
   * @param e
   */
  public void infinito(boolean e)
  {
    progressBar.setIndeterminate(e);
  }

  /**
   * setColor
   * @param col
   */
  public void setColor(Color col)
  {
    // Turns on the percentage text drawn over the bar.
    progressBar.setStringPainted(true);
    progressBar.setForeground(col);
  }

  /**
   * close
   */
  public void close()
  {
    cerrado = true;
    dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    CenterClass.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // Hidden first, then disposed to release the window's native resources.
    dialog.setVisible(false);
    dialog.dispose();
    dialog.setCursor(null);
  }
}
