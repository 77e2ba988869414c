/*
 * Captures printing in memory for the tests. A static PrintServiceLookup offers the single
 * SERVICIO instance as its default and only service, and every job created from it renders the
 * Printable it receives, page by page, into white images kept in paginas. The attribute set of the
 * last job is kept in atributos. Jobs may run on a different thread from the test that reads
 * cantidad or calls limpiar, so these methods and imprimir synchronize on the instance.
 */
package djm.util.printer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Impresora de las pruebas: dibuja cada pagina del Printable en una imagen y la guarda.
 */
public class ServicioPrueba implements PrintService {
    public static final ServicioPrueba SERVICIO = new ServicioPrueba();
    /** Paginas dibujadas y atributos del ultimo trabajo. */
    public final List<BufferedImage> paginas = new ArrayList<>();
    public PrintRequestAttributeSet atributos;

    static {
        // Registered once when the class loads; this provider names SERVICIO as both its default
        // and its only service.
        PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
            public PrintService getDefaultPrintService() {
                return SERVICIO;
            }

            public PrintService[] getPrintServices() {
                return new PrintService[] {SERVICIO};
            }

            public PrintService[] getPrintServices(DocFlavor f, AttributeSet a) {
                // A null flavor means any flavor, and only the two service-formatted flavors
                // match; any other flavor gets an empty array.
                return f == null || SERVICIO.isDocFlavorSupported(f) ? getPrintServices() : new PrintService[0];
            }

            public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] f, AttributeSet a) {
                // No multi-document printing is offered.
                return new MultiDocPrintService[0];
            }
        });
    }

    /**
     * Clears the pages and the stored attributes between tests.
     */
    public synchronized void limpiar() {
        paginas.clear();
        atributos = null;
    }

    public synchronized int cantidad() {
        return paginas.size();
    }

    /**
     * Stores the request attributes, then asks the Printable for pages 0, 1, 2 and so on until it
     * answers NO_SUCH_PAGE.
     */
    private synchronized void imprimir(Doc doc, PrintRequestAttributeSet aset) throws PrintException {
        atributos = aset;
        // A new PageFormat uses Java's default paper, so each page image takes that size in
        // points, at one pixel per point.
        PageFormat pf = new PageFormat();
        // Only an explicit LANDSCAPE request rotates the page; a missing set or a missing
        // attribute leaves it in portrait.
        if (aset != null && aset.get(OrientationRequested.class) == OrientationRequested.LANDSCAPE) {
            pf.setOrientation(PageFormat.LANDSCAPE);
        }
        try {
            Printable p = (Printable) doc.getPrintData();
            for (int i = 0; ; i++) {
                // The width and height come from the oriented format, so a landscape page image is
                // wider than it is tall.
                BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                // A white fill and then a black drawing colour, so dark pixels come from what the
                // Printable drew.
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
                g.setColor(Color.BLACK);
                int r = p.print(g, pf, i);
                g.dispose();
                // The image made for the first missing page is discarded, so paginas holds only
                // real pages.
                if (r == Printable.NO_SUCH_PAGE) {
                    break;
                }
                paginas.add(img);
            }
        } catch (PrinterException | java.io.IOException e) {
            // Printer errors and document-reading errors reach the caller as a PrintException, the
            // only checked exception that DocPrintJob.print declares.
            throw new PrintException(e);
        }
    }

    public String getName() {
        return "Prueba";
    }

    public DocPrintJob createPrintJob() {
        // Job listeners and job attributes are not tracked; print hands the document straight to
        // imprimir on the calling thread.
        return new DocPrintJob() {
            public PrintService getPrintService() {
                return SERVICIO;
            }

            public PrintJobAttributeSet getAttributes() {
                return null;
            }

            public void addPrintJobListener(PrintJobListener l) {
            }

            public void removePrintJobListener(PrintJobListener l) {
            }

            public void addPrintJobAttributeListener(PrintJobAttributeListener l, PrintJobAttributeSet a) {
            }

            public void removePrintJobAttributeListener(PrintJobAttributeListener l) {
            }

            public void print(Doc doc, PrintRequestAttributeSet aset) throws PrintException {
                imprimir(doc, aset);
            }
        };
    }

    public void addPrintServiceAttributeListener(PrintServiceAttributeListener l) {
    }

    public void removePrintServiceAttributeListener(PrintServiceAttributeListener l) {
    }

    public PrintServiceAttributeSet getAttributes() {
        // A new empty set is returned on each call, so the service reports no attributes.
        return new HashPrintServiceAttributeSet();
    }

    public <T extends PrintServiceAttribute> T getAttribute(Class<T> c) {
        return null;
    }

    public DocFlavor[] getSupportedDocFlavors() {
        // Only Printable and Pageable objects are offered, matching isDocFlavorSupported below.
        return new DocFlavor[] {DocFlavor.SERVICE_FORMATTED.PRINTABLE, DocFlavor.SERVICE_FORMATTED.PAGEABLE};
    }

    public boolean isDocFlavorSupported(DocFlavor f) {
        return f.equals(DocFlavor.SERVICE_FORMATTED.PRINTABLE) || f.equals(DocFlavor.SERVICE_FORMATTED.PAGEABLE);
    }

    public Class<?>[] getSupportedAttributeCategories() {
        return new Class<?>[0];
    }

    public boolean isAttributeCategorySupported(Class<? extends Attribute> c) {
        return false;
    }

    public Object getDefaultAttributeValue(Class<? extends Attribute> c) {
        return null;
    }

    public Object getSupportedAttributeValues(Class<? extends Attribute> c, DocFlavor f, AttributeSet a) {
        return null;
    }

    public boolean isAttributeValueSupported(Attribute a, DocFlavor f, AttributeSet s) {
        // Every attribute value is accepted, so no request attribute is refused.
        return true;
    }

    public AttributeSet getUnsupportedAttributes(DocFlavor f, AttributeSet a) {
        return null;
    }

    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }
}
