/*
 * Prints through Imprimir and ImpresoraTicket onto ServicioPrueba, an in-memory printer registered
 * as the default service, then inspects the rendered page images and the request attributes. Each
 * test starts from a connected program and an emptied printer. Imprimir prints behind a progress
 * dialog, so those tests poll until the expected pages arrive and that dialog is gone.
 */
package djm.util.printer;

import static djm.Prueba.*;
import static org.junit.Assert.*;

import djm.util.PrintableDoc;

import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.util.Vector;

import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JDialog;

import org.junit.Before;
import org.junit.Test;

public class ImprimirTest {
    /**
     * Using this field loads ServicioPrueba, whose static block registers its lookup before any
     * print job searches for a printer.
     */
    private final ServicioPrueba impresora = ServicioPrueba.SERVICIO;

    @Before
    public void antes() throws Exception {
        conectar();
        impresora.limpiar();
    }

    private static GraphicsLista lista(String titulo) {
        // The data is given column by column: first the IDs, then their descriptions.
        return new GraphicsLista(new String[][] {{"1", "2"}, {"BEBIDAS", "VIVERES"}}, new String[] {"ID", "Descripcion"}, 2, titulo);
    }

    private static int tinta(BufferedImage img) {
        // Counts the dark pixels over the whole image through oscuros.
        return oscuros(img, 0, img.getWidth(), 0, img.getHeight());
    }

    /** Espera las paginas y que se cierre el dialogo de progreso. */
    private void esperarFin(Imprimir imp, int paginas) throws Exception {
        esperar(() -> impresora.cantidad() >= paginas);
        esperar(() -> !imp.getDialogConect().dialog().isDisplayable());
        // Checking the exact count after the dialog closes catches any extra page printed late.
        assertEquals(paginas, impresora.cantidad());
    }

    @Test
    public void imprimeUnaPaginaEnLaImpresoraPredeterminada() throws Exception {
        Imprimir imp = new Imprimir(lista("Categorias"), true, "Prueba");
        esperarFin(imp, 1);
        assertTrue(tinta(impresora.paginas.get(0)) > 100);
        // Without the landscape flag, no orientation attribute is sent.
        assertNull(impresora.atributos.get(OrientationRequested.class));
    }

    @Test
    public void imprimeUnVectorDePaginasApaisadas() throws Exception {
        Vector<GraphicsPrinter> v = new Vector<>();
        v.add(lista("Categorias"));
        v.add(lista("Categorias"));
        // The extra true asks for landscape, so each page image is wider than it is tall.
        Imprimir imp = new Imprimir(v, true, "Paginas", true);
        esperarFin(imp, 2);
        for (BufferedImage p : impresora.paginas) {
            assertTrue(p.getWidth() > p.getHeight());
            assertTrue(tinta(p) > 100);
        }
        BufferedImage p1 = impresora.paginas.get(0), p2 = impresora.paginas.get(1);
        // Both pages hold the same list, so any pixel difference comes from the page numbers.
        assertFalse("cada pagina lleva su numero", java.util.Arrays.equals(
            p1.getRGB(0, 0, p1.getWidth(), p1.getHeight(), null, 0, p1.getWidth()),
            p2.getRGB(0, 0, p2.getWidth(), p2.getHeight(), null, 0, p2.getWidth())));
    }

    @Test
    public void imprimeTrasElDialogoDeImpresion() throws Exception {
        // With false, a print dialog opens first, and nothing is printed until its Imprimir button
        // is pressed.
        Imprimir imp = new Imprimir(lista("Dialogo"), false, "Prueba");
        JDialog d = esperarDialogo("Imprimir");
        esperar(() -> hay(d, "Imprimir"));
        click(boton(d, "Imprimir"));
        esperarFin(imp, 1);
        impresora.limpiar();
        Vector<GraphicsPrinter> v = new Vector<>();
        v.add(lista("Uno"));
        v.add(lista("Dos"));
        Imprimir vector = new Imprimir(v, false, "Paginas");
        JDialog dv = esperarDialogo("Imprimir");
        esperar(() -> hay(dv, "Imprimir"));
        click(boton(dv, "Imprimir"));
        esperarFin(vector, 2);
    }

    @Test
    public void imprimeUnTicket() throws Exception {
        // 58 is the paper width in millimetres, as the MediaPrintableArea check below confirms.
        ImpresoraTicket it = new ImpresoraTicket("Ticket", true, 58);
        assertTrue(it.contImp());
        // Draws one page and reports that there is no page at index 1 or later.
        Printable p = (g, pf, i) -> {
            if (i > 0) {
                return Printable.NO_SUCH_PAGE;
            }
            g.drawString("TOTAL 10,00", 10, 20);
            return Printable.PAGE_EXISTS;
        };
        // The job is sent directly on this thread, so the page count is already known when the
        // call returns, without polling.
        it.getJob().print(new PrintableDoc(p), it.getAset());
        assertEquals(1, impresora.cantidad());
        MediaPrintableArea area = (MediaPrintableArea) impresora.atributos.get(MediaPrintableArea.class);
        assertEquals(58f, area.getWidth(MediaPrintableArea.MM), 0.01f);
        assertEquals(OrientationRequested.PORTRAIT, impresora.atributos.get(OrientationRequested.class));
    }
}
