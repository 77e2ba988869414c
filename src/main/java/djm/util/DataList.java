package djm.util;

/**
 * Datos de combobox
 */
public class DataList
{
  /** variable Código    */
  String cod;
  /** valor    */
  Object val2;
  /** valor    */
  Object val3;
  /** variable Descripcion   */
  String desc;
  /** valor    */
  String val1;

  /**
   * Constructor
   * @param c
   */
  public DataList(String c)
  {
    // Each shorter constructor fills the missing values with null.
    this(c, null, null, null, null);
  }

  /**
   * Constructor
   * @param c
   * @param n
   */
  public DataList(String c, String n)
  {
    this(c, n, null, null, null);
  }

  /**
   * Constructor
   * @param c
   * @param n
   * @param v1
   */
  public DataList(String c, String n, String v1)
  {
    this(c, n, v1, null, null);
  }

  /**
   * Constructor
   * @param c
   * @param n
   * @param v1
   * @param v2
   */
  public DataList(String c, String n, String v1, Object v2)
  {
    this(c, n, v1, v2, null);
  }

  /**
   * Constructor
   * @param c
   * @param n
   * @param v1
   * @param v2
   * @param v3
   */
  public DataList(String c, String n, String v1, Object v2, Object v3)
  {
    // val1 is typed as String, while val2 and val3 accept any object.
    cod = c;
    desc = n;
    val1 = v1;
    val2 = v2;
    val3 = v3;
  }

  /**
   * Colocar el codigo
   * @param c
   */
  public void setCodigo(String c)
  {
    cod = c;
  }

  /**
   * Colocar el Nombre
   * @param n
   */
  public void setNombre(String n)
  {
    // setNombre and setDescripcion write the same field. getNombre and getDescripcion read it.
    desc = n;
  }

  /**
   * Colocar la Descripcion
   * @param n
   */
  public void setDescripcion(String n)
  {
    desc = n;
  }

  /**
   * Colocar el valor
   * @param v
   */
  public void setValor1(String v)
  {
    val1 = v;
  }

  /**
   * Colocar el valor
   * @param v
   */
  public void setValor2(Object v)
  {
    val2 = v;
  }

  /**
   * Colocar el valor3
   * @param v
   */
  public void setValor3(Object v)
  {
    val3 = v;
  }

  /**
   * getNombre
   * @return
   */
  public String getNombre()
  {
    return desc;
  }

  /**
   * getDescripcion
   * @return
   */
  public String getDescripcion()
  {
    return desc;
  }

  /**
   * getCodigo
   * @return
   */
  public String getCodigo()
  {
    return cod;
  }

  /**
   * getValor
   * @return
   */
  public String getValor()
  {
    // Same value as getValor1.
    return val1;
  }

  /**
   * getValor1
   * @return
   */
  public String getValor1()
  {
    return val1;
  }

  /**
   * getValor2
   * @return
   */
  public Object getValor2()
  {
    return val2;
  }

  /**
   * getValor3
   * @return
   */
  public Object getValor3()
  {
    return val3;
  }

  /**
   * getString
   * @return
   */
  @Override
  public String toString()
  {
    // This text is what a combo box displays for the entry. It is null if no description was
    // given.
    return desc;
  }
}
