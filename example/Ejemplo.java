import djm.util.CenterClass;
import djm.util.DataElement;
import djm.util.Lista;
import djm.util.OperacionBD;
import djm.util.Registro;

import javax.swing.DefaultComboBoxModel;

/**
 * Ejemplo de un programa que usa djm: arranca, crea su tabla, la mantiene con un Registro, elige
 * una fila con una Lista (que tambien la imprime) y sale.
 */
public class Ejemplo
{
  public static void main(String[] args)
  {
    // Sin conexion guardada, o con una que falla, el dialogo ConfigBD pide los datos y los guarda.
    CenterClass.getInstance().run("djm_ejemplo", "Ejemplo djm", Ejemplo.class);
    // Lee database/TABLAS.txt junto a OperacionBD: djm/util/database/TABLAS.txt en el classpath.
    new OperacionBD(CenterClass.db, true);

    DefaultComboBoxModel<DataElement> categorias = new DefaultComboBoxModel<>();
    new Registro("CATEGORIA", "ID", "Categoria", categorias).show();

    Lista lista = new Lista(new String[] {"ID", "Descripcion"}, new int[] {50, 310}, 300, true,
                            "SELECT ID, DESCRIPCION FROM CATEGORIA;", true);
    lista.init("Categorias");
    lista.show();
    if (lista.isAcept())
      System.out.println("Categoria elegida: " + lista.getCodigo());

    CenterClass.getInstance().exitSystem();
    // exitSystem no termina la JVM: el programa la termina (un dialogo deja timers vivos).
    System.exit(0);
  }
}
