package djm.util;

import java.awt.print.Printable;
import java.io.InputStream;
import java.io.Reader;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.attribute.DocAttributeSet;

/**
 * Documento de impresion que entrega un Printable al servicio de impresion
 */
public class PrintableDoc implements Doc
{
  /** Printable a imprimir */
  private Printable printable;

  /**
   * Constructor
   * @param p
   */
  public PrintableDoc(Printable p)
  {
    printable = p;
  }

  @Override
  public DocFlavor getDocFlavor()
  {
    return DocFlavor.SERVICE_FORMATTED.PRINTABLE;
  }

  @Override
  public Object getPrintData()
  {
    return printable;
  }

  @Override
  public DocAttributeSet getAttributes()
  {
    return null;
  }

  @Override
  public Reader getReaderForText()
  {
    return null;
  }

  @Override
  public InputStream getStreamForBytes()
  {
    return null;
  }
}
