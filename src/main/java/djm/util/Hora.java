/*
 * Gives the current time as 12-hour strings and keeps three Swing labels refreshed once a second:
 * hour:minute, seconds, and a.m./p.m. The constructor starts a thread whose run() only creates and
 * starts a Swing Timer. The timer then fires on the event thread and rewrites the labels on each
 * tick. hora, minuto, segundo and ampm each read a fresh Calendar, so one label update takes
 * several clock readings.
 */
package djm.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 *********************************************************
 *                         Clase Hora                    *
 *                                                       *
 *      Contiene etiquetas <code>JLabel</code>           *
 * que ofrecen la hora actual, minutos, segundos y        *
 * formato de hora AM/PM.                                *
 *********************************************************
 */
public class Hora implements Runnable {

   private Calendar cal0;
   private String hora;
   private String[] am_pm = { "a.m.", "p.m." };
   private String h, m, s;
   private JLabel lHor, lSeg, lAP;

   public Hora() {
      Thread t = new Thread(this);
      t.start();
      lHor = new JLabel();
      lSeg = new JLabel();
      lAP = new JLabel();
      lHor.setText(hora() + ":" + minuto());
      lSeg.setText(segundo());
      lAP.setText(ampm());
   }

   @Override
   public void run() {
      // The one-second delay also sets the first tick; until then the labels keep the text the
      // constructor gave them.
      Timer timerSeg = new Timer(1000, new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            lHor.setText(hora() + ":" + minuto());
            lSeg.setText(segundo());
            lAP.setText(ampm());
         }
      });
      timerSeg.start();
   }

   public String horaActual() {
      cal0 = Calendar.getInstance();
      hora = "";
      String hr = hora();
      String mn = minuto();
      String ap = ampm();
      hora = hr + ":" + mn + ": " + ap;
      return hora;
   }

   public JLabel lHora() {
      return lHor;
   }

   public JLabel lSegundo() {
      return lSeg;
   }

   public JLabel lAM_PM() {
      return lAP;
   }

   public String hora() {
      cal0 = Calendar.getInstance();
      // Calendar.HOUR runs from 0 to 11, so 0 is shown as "12" and 1 to 9 get a leading zero.
      if (cal0.get(Calendar.HOUR) > 9)
         h = String.valueOf(cal0.get(Calendar.HOUR));
      else if (cal0.get(Calendar.HOUR) == 0)
         h = "12";
      else
         h = "0" + cal0.get(Calendar.HOUR);
      return h;
   }

   public String minuto() {
      cal0 = Calendar.getInstance();
      if (cal0.get(Calendar.MINUTE) > 9)
         m = String.valueOf(cal0.get(Calendar.MINUTE));
      else
         m = "0" + cal0.get(Calendar.MINUTE);
      return m;
   }

   public String segundo() {
      cal0 = Calendar.getInstance();
      if (cal0.get(Calendar.SECOND) > 9)
         s = String.valueOf(cal0.get(Calendar.SECOND));
      else
         s = "0" + cal0.get(Calendar.SECOND);
      return s;
   }

   public String ampm() {
      cal0 = Calendar.getInstance();
      // AM_PM is 0 or 1, which indexes am_pm directly.
      return am_pm[cal0.get(Calendar.AM_PM)];
   }
}
