package djm.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Clase que carga un icono en un equeta (JLabel)
 * desde el directorio icon <code>(dir)</code>.<br>
 * Retorna un icono con una (x) roja en caso de no encontrarse.
 *
 */
public class Icono {

   private static Class<?> iClass = null;
   public static Icono icon;

   private Icono() {}

   /**
    * Only the first call creates the instance and stores its class; later calls ignore the
    * argument. setClass changes the class afterwards.
    */
   public static Icono getIntance(Class<?> jClass) {
      if (icon == null) {
         icon = new Icono();
         iClass = jClass;
      }
      return icon;
   }

   /**
    * If no class was ever given, iClass stays null and getImagen fails on it.
    */
   public static Icono getIntance() {
      return getIntance(null);
   }

   public void setClass(Class<?> jClass) {
      iClass = jClass;
   }

   public ImageIcon getIcon(String ico) {
      // Class resources take "/" on every platform.
      return getImagen("icon/" + ico);
   }

   /**
    * Permite hallar archivos localizados en cualquier <code>path</code> indicado.<br>
    * Si el archivo lo encuentra lo retorna, en caso contrario crea un icono de
    * <code>(16x16)</code> con una <code>(x)</code>.
    * 
    * @param dir source de la imagen o icono
    * @return icono o imagen
    */
   public ImageIcon getImagen(String dir) {
      // Looks the resource up relative to iClass's package, or from the classpath root when dir
      // starts with "/".
      URL stream = iClass.getResource(dir);
      // If the resource is missing but dir exists as a file, this file-based icon is returned. The
      // same happens if ImageIO fails on the resource.
      ImageIcon ii = new ImageIcon(dir);
      if (stream != null) {
         try {
            ii = new ImageIcon(ImageIO.read(stream));
         } catch (IOException exc) {
            System.out.println("Error!! Imagen no encontrado");
         }
      } else {
         File file = new File(dir);
         if (!file.exists()) {
            System.out.println("Path Incorercto: [" + dir + "] ["
               + iClass.getProtectionDomain().getCodeSource().getLocation().getPath()
               + "]");
            // Substitute image: 16x16, white, with a red cross in the upper-left 10x10 pixels.
            BufferedImage bimage = new BufferedImage(16, 16,
                  BufferedImage.TYPE_BYTE_INDEXED);
            // Draw a red x
            Graphics2D g2d = bimage.createGraphics();
            g2d.setColor(Color.white);
            g2d.fillRect(0, 0, 16, 16);
            g2d.setColor(Color.red);
            g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT,
                  BasicStroke.JOIN_ROUND));
            g2d.drawLine(0, 0, 10, 10);
            g2d.drawLine(10, 0, 0, 10);
            g2d.dispose();
            ii = new ImageIcon(bimage);
         }
      }
      return ii;
   }
}
