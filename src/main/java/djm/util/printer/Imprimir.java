/*
 * Prints through a Printable callback while a progress dialog is shown. init builds the dialog,
 * and when its window opens a new thread runs cargarImpresora. That method gets an Impresora,
 * optionally adds landscape, and sends a PrintableDoc wrapping this object to the job. The print
 * service then calls print for each page index: it either redraws the single GraphicsPrinter, or
 * takes vector element pageIndex as one page.
 */
package djm.util.printer;

import djm.util.CenterClass;
import djm.util.DialogConect;
import djm.util.PrintableDoc;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.print.Doc;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;

public class Imprimir implements Printable
{
	private DialogConect dc;
	private String tipoLetra="Arial New";
	private int posy;
	private int tamLet=8;
	private int posx=30;
	private Font font1 = new Font( tipoLetra, Font.PLAIN, tamLet );
	private Font font3 = new Font( tipoLetra, Font.PLAIN, tamLet-1 );
	private Font font2 = new Font( tipoLetra, Font.BOLD, tamLet );
	private boolean selectImp;
	private boolean contPage;
	private boolean hvertical=false;
	private GraphicsPrinter ge;
	private Vector<GraphicsPrinter> gev;
	private String timp;
	private int cantCop;
	public Imprimir(GraphicsPrinter g, boolean si, String t)
	{
		this(g,si,t,1,false);
	}
	public Imprimir(GraphicsPrinter g, boolean si, String t,boolean hv)
	{
		this(g,si,t,1,hv);
	}
	public Imprimir(GraphicsPrinter g, boolean si, String t,int cc,boolean hv)
	{
		hvertical=hv;
		cantCop=cc;
		timp=t;
		ge=g;
		gev=null;
		selectImp=si;
		init();
	}
	public Imprimir(Vector<GraphicsPrinter> g, boolean si, String t)
	{
		this(g,si,t,false);
	}
	public Imprimir(Vector<GraphicsPrinter> g, boolean si, String t,boolean hv)
	{
		hvertical=hv;
		cantCop=g.size();
		timp=t;
		gev=g;
		ge=null;
		selectImp=si;
		init();
	}
	public void init()
	{
		dc=new DialogConect("Imprimiendo "+timp+"...");
		// The progress maximum grows by cantCop, one step per copy or per list page.
		int mx=dc.getMaximo()+cantCop;
		dc.maximo(mx);
		dc.dialog().addWindowListener
		(
			new WindowAdapter()
			{
				public void windowOpened(WindowEvent e)
				{
					Thread t = new Thread(() -> cargarImpresora());
					t.start();
				}
			}
		);
	}
	/**
	 * Last page index counted by the progress bar; print may be called more than once for the same
	 * index.
	 */
	int ultimaPagina=0;
	private void cargarImpresora()
	{
		dc.setProgress(1);
		Impresora imp=new Impresora(timp,selectImp);
		if (imp.contImp())
		{
			if (hvertical)
			{
				PrintRequestAttributeSet aset =imp.getAset();
				aset.add(OrientationRequested.LANDSCAPE);
			}
			dc.setProgress(2);
			DocPrintJob pj=imp.getJob();
			if (!selectImp && gev==null)
			{
				// The dialog may have changed the copy count, which limits the pages printed. In list
				// mode cantCop stays the page count.
				cantCop=imp.getCantCopia();
			}
			try
			{
				dc.setProgress(3);
				Doc doc = new PrintableDoc(this);
				pj.print(doc,imp.getAset());
			}
			catch (PrintException e)
			{
				dc.close();
				System.err.println(e);
				CenterClass.showMensajeErr("Error al imprimir "+timp+".\n"+e.getMessage());
			}
		}
		dc.setProgress(dc.getMaximo());
		try
		{
			Thread.sleep(500);
			dc.close();
		}
		catch (InterruptedException e) {}
	}
	public int print(Graphics g, PageFormat pf, int pageIndex) 
	{
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );   
		g2.translate(pf.getImageableX(), pf.getImageableY());
	 	if (ge!=null)
		{
			ge.setPageIndex(pageIndex);
			ge.setGraphics(g2);
		}
		else
		{
			// In list mode cantCop is the vector size, so an index past the end ends the job.
			if (gev==null || pageIndex>=cantCop)
			{
				return NO_SUCH_PAGE;
			}
			ge=gev.elementAt(pageIndex);
			ge.setPageIndex(pageIndex);
			ge.setGraphics(g2);
			// Advances progress once per new index: calls for 0, 1, 1, 2 advance only at the first
			// 1 and at 2.
			if (ultimaPagina!=pageIndex)
			{
				dc.avance();
				ultimaPagina++;
			}
				
			contPage = ge.nextPage();
			// Cleared so the next call takes the list branch again instead of the single-printer
			// path.
			ge=null;
		}
		// In single mode a page exists while pageIndex is below cantCop or the printer reports
		// another page. With one copy and nextPage false, index 0 prints and index 1 ends the job.
		if ((pageIndex>=cantCop) && ((ge==null) || (!ge.nextPage())) && (!contPage))
		{
			return NO_SUCH_PAGE;
		}
		return PAGE_EXISTS;
	}
	public DialogConect getDialogConect()
	{
		return dc;
	}
}
