/*
 * Contract driven by Imprimir: set the page index, hand over a Graphics2D to draw on, then ask
 * nextPage.
 */
package djm.util.printer;

import java.awt.Graphics2D;

public interface GraphicsPrinter
{
	public void encabezado();
	public void cuerpo();
	public void piePagina();
	public void setGraphics(Graphics2D g2);
	public boolean nextPage();
	public void setPageIndex(int pageIndex);
}
