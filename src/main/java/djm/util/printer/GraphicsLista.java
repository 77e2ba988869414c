/*
 * Renders a one-page table onto a Graphics2D. Passing a graphics context to setGraphics runs init,
 * which draws the optional title and the page label. init then calls cuerpo, which draws the bold
 * column headers, the rows, the separator lines and a border. Data is column-major,
 * data[column][row]: rows 0 up to cf are drawn, and column j is placed at x[j].
 */
package djm.util.printer;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class GraphicsLista implements GraphicsPrinter
{
	private int posy = 30, posx = 15;
	private Font font1 = new Font( "Arial", Font.PLAIN, 8 );
	private Font font2 = new Font( "Arial", Font.BOLD, 8 );
	private String[][] data;
	private String col[];
	private Graphics2D g2;
	private boolean isNextPage;
	private	FontMetrics fm;
	private int cf, cc,ini, fin;
	/**
	 * Left edge of each column. c.length must not exceed this array's length. A separator is drawn
	 * 5 units left of each x after the first.
	 */
	private int x[] = new int[] {20,80,140,285,460};
	private int page = 1;
	private String TITLE = null;
	public GraphicsLista(String [][]d,String []c,int f)
	{
		this(d,c,f,null,null);
	}
	public GraphicsLista(String [][]d,String []c,int f,String t)
	{
		this(d,c,f,null,t);
	}
	public GraphicsLista(String [][]d,String []c,int f,int []xx,String t)
	{
		TITLE = t;
		if (xx!=null) {
			x = xx;
		}
		cf = f;
		ini=0;
		data = d;
		col = c;
		cc=c.length;
	}
	public void setGraphics(Graphics2D g) 
	{
		g2 = g;
		if (g2!=null)
		{
			init();
		}
		else
		{
			System.out.println("Error al cargar Graphics2D");
		}
	}
	public void setPageIndex(int pageIndex)
	{
		page=pageIndex+1;
	}
	public void init() 
	{
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );   
		g2.setStroke( new BasicStroke( 0.5f ) );
		posy=35;
		if (TITLE!=null)
		{
			g2.setFont(  new Font( "Arial", Font.BOLD, 14 ) );
        	g2.drawString(TITLE,posx,posy);
		}
     	g2.setFont( font1 );
		g2.drawString("Pagina "+page+"",500,posy);
		posy=50;
	 	fm = g2.getFontMetrics();
		cuerpo();
	}
	public void cuerpo() 
	{
		int y,yy;
		y=posy;
		int ancho=570;
		posy+=10;
		g2.setFont( font2 );
		for (int i=0; i<cc;i++)
		{
			g2.drawString(col[i],x[i],posy);
		}
		posy+=3;
		g2.drawLine(posx,posy,ancho+posx,posy);
		posy+=11;
		g2.setFont( font1 );
		for (int i=ini;i<cf;i++)
		{
			for (int j=0;j<cc;j++)
			{
				g2.drawString(data[j][i],x[j],posy);
			}
			posy+=3;
			if ((i+1)<cf)
				g2.drawLine(posx,posy,ancho+posx,posy);
			posy+=10;
		}
		// With two rows, posy is 60 at the headers, 74 and 87 at the rows and 100 at the end, so
		// the separators and the border span y 50 to 90.
		yy=posy-10;
		for (int i=1;i<cc;i++)
		{
			g2.drawLine(x[i]-5,y,x[i]-5,yy);
		}
		yy=posy-y-10;
		g2.drawRect(posx,y,ancho,yy);
		// Nothing sets this true, so nextPage reports no following page.
		isNextPage=false;
	}
	public void encabezado() 
	{
	
	}
	public void piePagina() 
	{
	
	}
	public boolean nextPage() 
	{
		return isNextPage;
	}
	public Graphics2D getGraphics()
	{
		return g2;
	}
}
