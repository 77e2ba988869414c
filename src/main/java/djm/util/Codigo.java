/*
 * Builds a ten-character random code of uppercase letters and digits, drawing two random values
 * per position to pick either a letter or a digit.
 */
package djm.util;

/**
 * Generar un codigo al azar 
 */
public class Codigo
{
  /** Codigo	*/
  private Codigo code = null;

  /**
   * getInstance
   */
  public Codigo getInstance()
  {
    if (code == null)
      code = new Codigo();
    return code;
  }

  /**
   * generarCodigo
   * @return
   */
  public String generarCodigo()
  {
    final String alfa = "ABCDEFGHIJKLMNOPQRSTVWXYZ";
    StringBuffer sb = new StringBuffer();
    int numero = 0, letra = 0;
    String codigo = null;
    boolean repeat = false;

    do
    {
      for(int i = 0; i < 10; i++)
      {
        numero = (int)Math.floor(Math.random() * 10);
        // Ranges 0 to 24, matching the 25 letters in alfa, so charAt stays in bounds.
        letra = (int)Math.floor(Math.random() * 25);
        // An even numero picks a letter and an odd one appends itself, so only 1, 3, 5, 7 and 9
        // appear as digits; for example, 4 adds a letter and 7 adds "7".
        if(numero%2 == 0)
          sb.append(alfa.charAt(letra));
        else
          sb.append(numero);
      }
      codigo = sb.toString();
    }
    while(repeat);
    return codigo;
  }
}
