package djm.util;

/**
 * Datos de combobox
 */
public class DataElement
{
  /** variable Codigo    */
  private String codigo;
  /** variable Descripcion   */
  private String name;
  /** variable Col1   */
  private String col1;
  /** variable Col2   */
  private String col2;
  /** variable Col3   */
  private String col3;
  /** variable select    */
  private boolean select;

  /**
   * Constructor
   */
  public DataElement()
  {
    // Starts from the same state clear() leaves: every field null and not selected.
    clear();
  }

  /**
   * Constructor
   * @param cod
   * @param descrip
   */
  public DataElement(String cod, String descrip)
  {
    // All the shorter constructors delegate here with null columns and select false.
    this(cod, descrip, null, null, false);
  }

  /**
   * Constructor
   * @param cod
   * @param descrip
   * @param c
   */
  public DataElement(String cod, String descrip, String c)
  {
    this(cod, descrip, c, null, false);
  }

  /**
   * Constructor
   * @param cod
   * @param descrip
   * @param s
   */
  public DataElement(String cod, String descrip, boolean s)
  {
    this(cod, descrip, null, null, s);
  }

  /**
   * Constructor
   * @param cod
   * @param descrip
   * @param c1
   * @param c2
   */
  public DataElement(String cod, String descrip, String c1, String c2)
  {
    this(cod, descrip, c1, c2, false);
  }

  /**
   * Constructor
   * @param cod
   * @param descrip
   * @param c1
   * @param c2
   * @param s
   */
  public DataElement(String cod, String descrip, String c1, String c2, boolean s)
  {
    // col3 is not set here, so it stays null until setCol3 is called.
    select = s;
    codigo = cod;
    name   = descrip;
    col1   = c1;
    col2   = c2;
  }

  /**
   * Colocar la descripcion
   * @param n
   */
  public void setDescripcion(String n)
  {
    name = n;
  }

  /**
   * Colocar la Col1
   * @param c
   */
  public void setCol1(String c)
  {
    col1 = c;
  }

  /**
   * Colocar la Col2
   * @param c
   */
  public void setCol2(String c)
  {
    col2 = c;
  }

  /**
   * Colocar la Col3
   * @param c
   */
  public void setCol3(String c)
  {
    col3 = c;
  }

  /**
   * setSelected
   */
  public void setSelected(boolean s)
  {
    this.select = s;
  }

  /**
   * getCol1
   */
  public String getCol1()
  {
    return col1;
  }

  /**
   * getCol2
   */
  public String getCol2()
  {
    return col2;
  }

  /**
   * getCol3
   */
  public String getCol3()
  {
    return col3;
  }

  /**
   * @return the codigo
   */
  public String getCodigo()
  {
    return codigo;
  }

  /**
   * getDescripcion
   * @return
   */
  public String getDescripcion()
  {
    return name;
  }

  /**
   * getDataArray
   */
  public String[] getDataArray()
  {
    // Only codigo, name and col1 are returned, in that order; col2 and col3 are left out.
    String[] data = {codigo, name, col1};
    return data;
  }

  /**
   * getDataArray2
   */
  public String[] getDataArray2()
  {
    // Returns just codigo and name, in that order.
    String[] data = {codigo, name};
    return data;
  }

  /**
   * @return the select
   */
  public boolean isSelected()
  {
    return select;
  }

  /**
   * Limpiar datos
   */
  public void clear()
  {
    // Resets the element to the state the no-argument constructor produces.
    select = false;
    codigo = null;
    name   = null;
    col1   = null;
    col2   = null;
    col3   = null;
  }

  /**
   * Datos del codigo
   * @return
   */
  @Override
  public String toString()
  {
    // A combo box displays this text, so the description is what the user sees. It is null when no
    // description was set.
    return name;
  }
}
