/*
 * Picks a print service and builds the request attributes for a job. The constructor stores the
 * title, copy count and selection mode, then cargarImpresora either takes the default service or
 * shows the print dialog. Callers then read getJob, getAset and contImp, and getCantCopia for the
 * copies chosen in the dialog.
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

public class Impresora
{
	private boolean selectImp;
	private String titulo;
	private PrintRequestAttributeSet aset;
	private DocPrintJob pj;
	private boolean imp;
	private int cantCop=1;
	public Impresora(String t)
	{
		this(t,false,1);
	}
	public Impresora(String t,int cc)
	{
		this(t,false,cc);
	}
	public Impresora(String t,boolean si)
	{
		this(t,si,1);
	}
	public Impresora(String t,boolean si,int cc)
	{
		cantCop=cc;
		titulo=t;
		selectImp=si;
		cargarImpresora();
	}
	private void cargarImpresora()
	{
		aset = new HashPrintRequestAttributeSet();
		aset.add(new JobName(titulo,null));
		aset.add(new MediaPrintableArea(10,10,210,297,MediaPrintableArea.MM));

		PrintService services;

		// When true, the default service is used with no dialog, so imp starts true and cantCop
		// stays as passed.
		if (selectImp)
		{
			services = PrintServiceLookup.lookupDefaultPrintService();
			imp=true;
		}
		else
		{
			PrinterJob printerJob = PrinterJob.getPrinterJob();
			printerJob.setCopies(cantCop);
			// printDialog returns false when the user cancels. The copies set above preload the
			// dialog and are read back afterwards.
			imp=printerJob.printDialog();
			services = printerJob.getPrintService();
			cantCop=printerJob.getCopies();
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
	public int getCantCopia()
	{
		return cantCop;
	}
	public void setCantCopia(int cc)
	{
		cantCop=cc;
	}
}
