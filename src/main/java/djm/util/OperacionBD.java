/*
 * Runs an SQL script from the classpath against a BaseDatos: TABLAS.txt when the flag is set,
 * otherwise TAREA.txt. Lines are joined with spaces until one ends in ";", and that statement is
 * then sent. For example, "CREATE TABLE a (" then "x int);" becomes " CREATE TABLE a ( x int);". A
 * missing resource ends in the catch. isContinue reports only the last statement's result.
 */
package djm.util;

import djm.util.db.BaseDatos;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OperacionBD{
    
    private boolean crearbd;
    private boolean cont=false;
    
    public OperacionBD(BaseDatos bd, boolean cbd){
        crearbd=cbd;
        String query="";
        InputStream in=this.getClass().getResourceAsStream("database/"+(crearbd? "TABLAS.txt":"TAREA.txt"));
        try(BufferedReader entrada =new BufferedReader(new InputStreamReader(in))){
            int l=0;
            String linea;
            while( entrada.ready() ){
                l++;
                linea = entrada.readLine();
                if(linea.endsWith(";")){
                    query+=" "+linea;
                    cont=bd.registro(query);
                    System.out.println(cont? query:"Error: "+l);
                    query="";
                }else{
                    query+=" "+linea;
                }
                
            }
        }catch(final IOException | NullPointerException e){
            cont=false;
            e.printStackTrace();
        }
    }
    
    public boolean isContinue(){
        return cont;
    }
    
    
}
