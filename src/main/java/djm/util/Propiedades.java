/*
 * Wraps two Properties sets. The config set is read from, and written back to, a file path
 * relative to the working directory. The language messages are read from a classpath resource
 * under lenguaje/. A load failure is only printed and leaves the set empty, so lookups then return
 * null. getMensaje and getItems need runLenguaje to have run first.
 */
package djm.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Metodos para las propiedades del fichero .ini
 */

public class Propiedades {

    private Properties config,lenguaje;
    private String nameFile="config.ini";

    public Propiedades(){
        runConfig(nameFile);
    }
    
    public Propiedades(String nFile){
        runConfig(nFile);
    }
    
    public void runConfig(String nFile){

        nameFile=nFile;
        config=new Properties();

        try(FileReader fr=new FileReader(nameFile)){
            config.load(fr);
        }catch(NullPointerException|IOException exc){
            System.out.println(exc);
        }

    }
    
    /**
     * "es" and any unknown code load es.ini, while "in" loads en.ini. The switch throws if idioma
     * is null.
     */
    public void runLenguaje(String idioma){

        String file="es.ini";
        lenguaje=new Properties();

        switch(idioma){
            case "es"://español
                file="es.ini";
                break;
            case "in"://ingles
                file="en.ini";
                break;
            default:

                break;
        }

         try(InputStream is =ClassLoader.getSystemResourceAsStream("lenguaje/"+file)){

            lenguaje.load(is);
            

        }catch(NullPointerException|IOException exc){
            
            System.out.println(exc);
        }

    }
    
    

    public String getValue(String key){
        return config.getProperty(key);
    }

   /**
    * Obtener contenido del fichero .ini
    * @param key palabra clave
    * @return Retornar el mensaje correspondiente
    */

    public String getMensaje(String key){
        return lenguaje.getProperty(key);

    }

    public void setValue(String key,String valor){
        storeValue(key,valor,null);
    }

    /**
     * Each call rewrites the whole config file at nameFile, with coment as its header line. A
     * write error is printed, but the value stays set in memory.
     */
    public void storeValue(String key,String valor,String coment){

        config.setProperty(key, valor);
        try(OutputStream out=new FileOutputStream(nameFile)){
            config.store(out, coment);

        }catch(IOException exc){
            System.out.println(exc.getMessage());
        }
        
    }

    public void getItems(){

        Enumeration<Object> keys=lenguaje.keys();

        while(keys.hasMoreElements()){

            Object key=keys.nextElement();

            System.out.println(key+" = "+lenguaje.get(key));
            
        }

    }

    /**
     * Both checks resolve nameFile against the current working directory.
     */
    public boolean isExistConfig(){
        File fl=new File(nameFile);
        return fl.exists();
    }

    public String getPathFileProperties(){
        File fl=new File(nameFile);
        return fl.getAbsolutePath();
    }


}
