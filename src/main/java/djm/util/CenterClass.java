package djm.util;

import djm.util.db.BaseDatos;
import djm.util.db.ConexionBaseDatos;
import djm.util.db.DataDB;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Clase Principal
 */
public class CenterClass
{
  /** Instancia de projecto	*/
  private static CenterClass glbl;
  /** Identificador de projecto	*/
  public static String idSoft = null;
  /** Titulo de projecto	*/
  public static String TITULO = null;
  /** frame principal */
  public static JFrame frame;
  /** base de datos */
  public static BaseDatos db;
  /** Conexion a base de datos */
  private ConexionBaseDatos connDB;
  /** FileManager */
  public static FileManager fileManager;
  /** Color de fondo */
  public static Color background = new Color(250, 250, 250);
  /** Seleccionar Impresora */
  public static boolean SELECT_IMP = false;
  /** Clase Padre*/
  private static Class<?> uClass;

  /**
   * constructor
   */
  private CenterClass()
  {
  }

  /**
   * Devuelve la instancia
   * @return
   */
  public static CenterClass getInstance()
  {
    // Created on the first call; every later call returns that same instance.
    if (glbl==null)
      glbl = new CenterClass();
    return glbl;
  }

  /**
   * ejecucion
   * @param id
   * @param title
   * @param iClass
   */
  public void run(String id, String title, Class<?> iClass)
  {
    // A null database name makes the four-argument run use DataDB's no-argument constructor.
    run(id, title, null, iClass);
  }

  /**
   * ejecucion
   * @param id
   * @param title
   * @param nameDB
   * @param iClass
   */
  public void run(String id, String title, String nameDB, Class<?> iClass)
  {
    // run must be called before font(), exitSystem() or any dialog. font() loads resources through
    // uClass, and the static dialogs use frame and TITULO. exitSystem() needs connDB.
    uClass = iClass;
    idSoft = id;
    TITULO = title;
    frame = new JFrame(title);
    fileManager = new FileManager();
    connDB = new ConexionBaseDatos();
    // A null nameDB selects DataDB's no-argument constructor; otherwise the given name is passed
    // on.
    DataDB dbd = nameDB == null ? new DataDB() : new DataDB(nameDB);
    dbd.run();
  }

  /**
   * @return the fileManager
   */
  public FileManager getFileManager()
  {
    return fileManager;
  }

  /**
   * GRIDBAGCONSTANTE
   * @param gridx
   * @param gridy
   * @param gridwidth
   * @param gridheight
   * @param fill
   * @param anchor
   * @param espacioArr
   * @param espacioDer
   * @param espacioAbajo
   * @param espacioIzq
   * @param wx
   * @param wy
   * @return los valores para el layout
   */
  public static GridBagConstraints constantePane(int gridx, int gridy, int gridwidth, int gridheight,
                                                int fill, int anchor, int espacioArr, int espacioDer, int espacioAbajo, int espacioIzq,
                                                float wx, float wy)
  {
    GridBagConstraints constanteP = new GridBagConstraints();

    constanteP.insets = new Insets(espacioArr, espacioDer, espacioAbajo, espacioIzq);
    constanteP.gridx = gridx;
    constanteP.gridy = gridy;
    constanteP.gridwidth = gridwidth;
    constanteP.gridheight = gridheight;
    constanteP.fill = fill;
    constanteP.anchor = anchor;
    // The float weights widen to the double fields of GridBagConstraints.
    constanteP.weightx = wx;
    constanteP.weighty = wy;
    return constanteP;
  }
  
  /**
   * getFont
   * @param fnt
   * @param f
   * @return
   */
  public Font font(String fnt, float f)
  {
    // With no leading slash, the path is resolved against uClass's package. For example, fnt
    // "Titulo" loads font/Titulo.ttf next to that class.
    Font font = null;

    try (InputStream is = uClass.getResourceAsStream("font/"+fnt+".ttf"))
    {
      // createFont returns a font of size 1, so deriveFont(f) is needed to give it a point size of
      // f.
      font =  Font.createFont(Font.TRUETYPE_FONT, is);
      font = font.deriveFont(f);
    }
    catch (IOException | FontFormatException exe)
    {
      System.out.println("Error al cargar la fuente "+fnt+": "+exe);
    }
    // Returns null when the file can't be read or isn't a valid TrueType font.
    return font;
  }

  /**
   * getBorder
   * @param title
   * @param ar,iz,ab,der
   * @return
   */
  public Border getBorder(String title, int ar, int iz, int ab, int der)
  {
    TitledBorder tbor = BorderFactory.createTitledBorder
      (BorderFactory.createLineBorder(new Color(190, 190, 190)), title,
       TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP,
       new Font("Tahoma", Font.PLAIN, 11), new Color(40, 40, 40));
    // The empty border sits inside the titled line. ar, iz, ab and der pad the content on the top,
    // left, bottom and right.
    return BorderFactory.createCompoundBorder(tbor,
                                              BorderFactory.createEmptyBorder(ar, iz, ab, der));
  }

  /**
   * getBorder
   * @param title
   * @return
   */
  public Border getBorder(String title)
  {
    // Five pixels of padding on each side.
    return getBorder(title, 5, 5, 5, 5);
  }

  /**
   * Mostrar mensaje de error
   * @param msg
   */
  public static void showMensajeErr(String msg)
  {
    showMensaje(msg, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * showMensaje
   * @param msg
   * @param messageType
   */
  public static void showMensaje(String msg, int messageType)
  {
    // With frame as parent, the dialog is centred over the main window. While frame is still null,
    // JOptionPane falls back to its default frame.
    JOptionPane.showMessageDialog(frame, msg, TITULO, messageType);
  }

  /**
   * pregunta
   * @param msg
   * @param ButtonYes
   * @param ButtonNo
   * @return
   */
  public static boolean question(String msg, String ButtonYes, String ButtonNo)
  {
    Object[] opcion={ButtonYes, ButtonNo};

    // ButtonNo is the initial value, so the No button starts focused. Closing the dialog returns
    // CLOSED_OPTION, which is not YES_OPTION, so it counts as "no".
    int n = JOptionPane.showOptionDialog(frame,msg,TITULO,
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.QUESTION_MESSAGE,null,
                                         opcion,ButtonNo);
    return n == JOptionPane.YES_OPTION;
  }

  /**
   * exitSystem
   */
  public void exitSystem()
  {
    // File.delete returns false when the file is absent, and that result is ignored.
    String temp = System.getProperty("java.io.tmpdir");
    String sep = System.getProperty("file.separator");
    File file1 = new File(temp + sep + "temp0.jar");
    File file2 = new File(temp + sep + "temp1.jar");

    file1.delete();
    file2.delete();
    // The connection is closed before the frame is disposed. This method does not end the JVM
    // itself.
    connDB.cerrar_conexion();
    frame.setVisible(false);
    frame.dispose();
    System.runFinalization();
    System.gc();
  }

  /**
   * getConexionBaseDatos
   */
  public ConexionBaseDatos getConnDB()
  {
    return connDB;
  }
}
