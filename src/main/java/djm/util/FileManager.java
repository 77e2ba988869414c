package djm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Clase que maneja los directorios raiz y de datos del programa, generados:<br>
 * Sistema Operativos Windows 7 o superior<br>
 * <code>"C:" + sep + "ProgramData" + sep + folderData + sep</code><br>
 * Otras versiones de Windows<br>
 * <code>user.home + sep + "AppData" + sep + "Local" + sep + folderData + sep</code><br>
 * Otros Sistemas Operativos<br>
 * <code>sep</code>
 * 
 * @see CenterClass
 */
public class FileManager {

   private String dir_data;
   /**
    * Static and set in every constructor, so the last FileManager built decides the value.
    */
   public static String folderData = null;

   /**
    * Constructor.
    */
   public FileManager() {
      StringBuffer log = new StringBuffer();
      folderData = CenterClass.idSoft;
      String sep = System.getProperty("file.separator");
      String so = System.getProperty("os.name");
      log.append("Sistema Operativo: ");
      log.append(so);
      log.append("\n");
      // On systems other than Windows the data folder is the file-system root.
      dir_data = sep;

      if (so.contains("Windows")) {
         // "Windows 10" -> "10" -> 10.0, which uses ProgramData. Names with no number, such as
         // "Windows XP" or "Windows Vista", fail to parse and fall back to 0, which uses the
         // per-user AppData\Local folder.
         String v1 = so.replace("Windows", "").trim();
         double version = 0d;
         try {
            version = Double.parseDouble(v1);
         } catch (NumberFormatException exc) {
            version = 0d;
         }
         if (version >= 7d) {
            // Both paths end with a separator, so names passed to write/read are appended with no
            // separator of their own.
            dir_data = "C:" + sep + "ProgramData" + sep + folderData + sep;
         } else {
            dir_data = System.getProperty("user.home") + sep + "AppData" + sep
                  + "Local" + sep + folderData + sep;
         }
      }

      log.append("Carpeta Raiz: ");
      log.append(dir_data);
      log.append(" - [");
      File dir1 = new File(dir_data);
      log.append(dir1.exists());
      log.append("]\n");

      if (!dir1.exists()) {
         File crear_dir = new File(dir_data);
         log.append("Creando carpeta raiz: ");
         log.append(dir_data);
         log.append("\n");
         crear_dir.mkdirs();
      }
      System.out.println(log.toString());
   }

   /**
    * Escribe un objecto en disco.
    * 
    * @param obj
    * @param nameFile
    * @throws IOException
    */
   public void write(Object obj, String nameFile) throws IOException {
      // The name gets the ".djm" extension and is placed under dir_data. An existing file is
      // overwritten.
      try (FileOutputStream fos = new FileOutputStream(dir_data + nameFile + ".djm");
           ObjectOutputStream os = new ObjectOutputStream(fos)) {
         os.writeObject(obj);
      }
   }

   /**
    * Obtiene un objecto del disco.
    * 
    * @param nameFile
    * @return objeto leido
    * @throws IOException
    * @throws ClassNotFoundException
    */
   public Object read(String nameFile) throws IOException,
         ClassNotFoundException
   {
      Object obj = null;
      // The object must be read back with compatible class versions; otherwise readObject fails
      // with an exception.
      try (FileInputStream fis = new FileInputStream(dir_data + nameFile + ".djm");
           ObjectInputStream is = new ObjectInputStream(fis)) {
         obj = is.readObject();
      }

      return obj;
   }

   public String getDirData() {
      return dir_data;
   }

   /**
    * The value is concatenated directly with file names, so it must end with a separator.
    */
   public void setDirData(String dirData) {
      dir_data = dirData;
   }
}
