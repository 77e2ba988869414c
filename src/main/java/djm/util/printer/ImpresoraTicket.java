/*
 * Builds the print service and attributes for a narrow ticket: portrait orientation, and a
 * printable area anchoPagina millimetres wide (80 by default) and 1000 tall, starting at the
 * corner. Like Impresora, it either uses the default service without asking or shows the print
 * dialog, and it exposes the job, the attribute set and whether printing goes on. It sets no copy
 * count.
 */
package djm.util.printer;

import java.awt.print.PrinterJob;

import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;

public class ImpresoraTicket
{
	private boolean selectImp;
	private String titulo;
	private PrintRequestAttributeSet aset;
	private DocPrintJob pj;
	private boolean imp;
	private int anchoPagina;
	public ImpresoraTicket(String t,boolean si)
	{
		this(t,si,80);
	}
	public ImpresoraTicket(String t,boolean si,int a)
	{
		anchoPagina=a;
		titulo=t;
		selectImp=si;
		cargarImpresora();
	}
	private void cargarImpresora()
	{
		aset = new HashPrintRequestAttributeSet();
		aset.add(new JobName(titulo,null));
		aset.add(OrientationRequested.PORTRAIT);
		aset.add(new MediaPrintableArea(0,0,anchoPagina,1000,MediaPrintableArea.MM));
		PrintService services;
		if (selectImp)
		{
			services = PrintServiceLookup.lookupDefaultPrintService();
			imp=true;
		}
		else
		{
			PrinterJob printerJob = PrinterJob.getPrinterJob();
			// A cancelled dialog returns false, and contImp then stops printing.
			imp=printerJob.printDialog();
			services = printerJob.getPrintService();
		}
		// Without a printer there is no job, and contImp is false.
		imp = imp && services != null;
		pj = (services == null) ? null : services.createPrintJob();
	}
	public DocPrintJob getJob()
	{
		return pj;
	}
	public PrintRequestAttributeSet getAset()
	{
		return aset;
	}
	public boolean contImp()
	{
		return imp;
	}
}
