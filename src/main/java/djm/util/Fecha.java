/*
 * Keeps today's day, month and year as zero-padded strings in three shared fields, and checks,
 * compares and converts dates written as DD/MM/AAAA. The constructor, actualizarFecha, hoy and
 * hoySQL refill those fields from the clock in the America/Caracas zone. getFecha(long) and
 * getFechaLargo write the same fields, so dateCode, fHoy, getMes and anoActual return whatever the
 * last of these calls stored. Every comparison method first runs its strings through
 * isFechaValida, then parses them with dd/MM/yyyy and compares the Date objects, answering false
 * on invalid input or any exception.
 */
package djm.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**********************************************************
 *                       Clase Fecha                      *
 *                                                        *
 * Esta clase mantiene la fecha actual (dia "DD"/mes "MM" *
 * /anio "AAAA") y ofrece utilidades para comparar y      *
 * convertir fechas. El metodo fecha actualiza el valor   *
 * de la fecha.                                           *
 **********************************************************/
public class Fecha{

   /**
    * Two-digit day, "00" until fecha() runs; the refresh methods, getFecha(long) and getFechaLargo
    * all overwrite it.
    */
   private String date = "00";
   /**
    * Two-digit month from 01 to 12; getFechaLargo does not touch it.
    */
   private String mes = "00";
   /**
    * Day, month and year joined with no separators; only fecha() sets it.
    */
   private String fecha_hoy = "";
   /**
    * Four-digit year; it keeps its previous value, "0000" at first, when the clock reports a year
    * of 2000 or earlier.
    */
   private String ano = "0000";

   /**********************
   * Clase Constructora. *
   **********************/
   public Fecha(){
      // Filling the fields here makes the getters return today's values at once instead of the
      // "00" and "0000" defaults.
      fecha();
   }

   /*************************************************************************
   * Este metodo chequea la fecha actual del sistema y guarda el dia, mes   *
   * y ano.                                                                 *
   *************************************************************************/
   private void fecha(){
      int mes0;
      // The Spanish (Venezuela) locale and the America/Caracas zone decide which calendar day
      // counts as today, whatever zone the machine uses.
      Locale l = new Locale("es","VE");
      Calendar fc = Calendar.getInstance(TimeZone.getTimeZone("America/Caracas"),l);
      // Days 1 to 9 get a leading zero so the day is always two characters, e.g. 7 becomes "07".
      if (fc.get(Calendar.DAY_OF_MONTH) <=9)
         date = "0" + fc.get(Calendar.DAY_OF_MONTH);
      else if(fc.get(Calendar.DAY_OF_MONTH) <=0)
         System.out.println("ERROR! Fecha de-actualizado...");
      else
         date = String.valueOf(fc.get(Calendar.DAY_OF_MONTH));
      // Calendar.MONTH counts from 0, so one is added: 0 becomes 1, then is padded to "01".
      mes0 = fc.get(Calendar.MONTH)+1;
      if(mes0 <= 9)
         mes = "0" + mes0;
      else if(mes0 <= 0)
         System.out.println("ERROR! Mes de-actualizado...");
      else
         mes = String.valueOf(mes0);
      // A year of 2000 or earlier only prints a message and leaves ano as it was.
      if(fc.get(Calendar.YEAR) <= 2000)
         System.out.println("ERROR! A\ufffdo de-actualizado...");
      else
         ano = String.valueOf(fc.get(Calendar.YEAR));
      fecha_hoy = date + "" + mes + "" + ano;
   }

   /**
    * Formats a millisecond timestamp as DD/MM/AAAA in the Caracas zone, writing into the shared
    * date, mes and ano fields, so later fHoy, getMes, anoActual or dateCode calls return this
    * timestamp's parts until the next refresh.
    */
   public String getFecha(long in){
      int mes0;
      Locale l = new Locale("es","VE");
      Calendar fc = Calendar.getInstance(TimeZone.getTimeZone("America/Caracas"),l);
      fc.setTimeInMillis(in);
      if (fc.get(Calendar.DAY_OF_MONTH) <=9)
         date = "0" + fc.get(Calendar.DAY_OF_MONTH);
      else if(fc.get(Calendar.DAY_OF_MONTH) <=0)
         System.out.println("ERROR! Fecha de-actualizado...");
      else
         date = String.valueOf(fc.get(Calendar.DAY_OF_MONTH));
      mes0 = fc.get(Calendar.MONTH)+1;
      if (mes0 <= 9) 
         mes = "0" + mes0;
      else if (mes0 <= 0)
         System.out.println("ERROR! Mes de-actualizado...");
      else
         mes = String.valueOf(mes0);
      // As in fecha(), a year of 2000 or earlier keeps whatever ano held before, so the result
      // then pairs this timestamp's day and month with an earlier year.
      if (fc.get(Calendar.YEAR) <= 2000)
         System.out.println("ERROR! A\ufffdo de-actualizado...");
      else
         ano = String.valueOf(fc.get(Calendar.YEAR));
      return date + "/" + mes + "/" + ano;
   }

   /**
    * Today's date in long Spanish form, e.g. day 5 of the third month gives "05 Marzo de " plus
    * the year; it overwrites date and ano but not mes.
    */
   public String getFechaLargo(){
      String[] str_mes = {"Enero","Febrero","Marzo","Abril","Mayo","Junio",
                          "Julio","Agosto","Septiembre","Octubre","Noviembre",
                          "Diciembre"};
      Locale l = new Locale("es","VE");
      Calendar fc = Calendar.getInstance(TimeZone.getTimeZone("America/Caracas"),l);
      if (fc.get(Calendar.DAY_OF_MONTH) <=9)
         date = "0" + fc.get(Calendar.DAY_OF_MONTH);
      else if(fc.get(Calendar.DAY_OF_MONTH) <=0)
         System.out.println("ERROR! Fecha de-actualizado...");
      else
         date = String.valueOf(fc.get(Calendar.DAY_OF_MONTH));
      // Left zero-based because it indexes str_mes directly: 0 picks "Enero", 11 picks
      // "Diciembre".
      int mes0 = fc.get(Calendar.MONTH);
      if (fc.get(Calendar.YEAR) <= 2000)
         System.out.println("ERROR! A\ufffdo de-actualizado...");
      else
         ano = String.valueOf(fc.get(Calendar.YEAR));
      return date + " " + str_mes[mes0] + " de " + ano;
   }

   /***********************************************
   * Actualiza la fecha
   ***********************************************/
   public void actualizarFecha(){
      // Public way to re-read the clock; hoy and hoySQL call it before formatting.
      fecha();
   }

   //******************
   // Fecha de Hoy
   //******************
   public String hoy(){
      // Refreshing first lets a long-lived instance still report the right day after midnight.
      actualizarFecha();
      return date + "/" + mes + "/" + ano;
   }
   //********************
   //Fecha de Hoy SQL
   //********************
   public String hoySQL(){
      actualizarFecha();
      // Year-month-day order, the layout of SQL date literals, e.g. day 5 of month 3 gives the
      // year followed by "-03-05".
      return ano + "-" + mes + "-" + date;
   }
   //********************
   public String dateCode(){
      // Does not refresh, so it returns the fields as last stored; the AAAAMMDD form sorts in date
      // order as plain text.
      return ano + "" + mes + "" + date;
   }
   //******************
   //  Dia de Hoy
   //******************
   public String fHoy(){
      // Returns the stored day without refreshing; the same holds for getMes and anoActual.
      return date;
   }
   //******************
   //  Mes de Hoy
   //******************
   public String getMes(){
      return mes;
   }
   //********************
   //* Ano de Hoy
   //********************
   public String anoActual(){
      return ano;
   }
   //************************
   //*     Mes de Hoy
   //************************
   public int getMesNum(){
      // Uses the default time zone instead of Caracas and leaves the fields alone, so near a month
      // boundary it can differ from getMes.
      Locale lc = new Locale("es","VE");
      Calendar ahoraCal = Calendar.getInstance(lc);
      return ahoraCal.get(Calendar.MONTH)+1;
   }
   //*************************************
   //*     COLOCAR FECHA DESPUES DE (N)
   //*     DIAS A PARTIR DE HOY
   //*************************************
   public String getFecha(int d){
      // Builds its result in the locals dia and mes1, so unlike getFecha(long) it leaves the
      // shared fields unchanged.
      String dia, mes1;
      Locale lc = new Locale("es","VE");
      Calendar ahoraCal = Calendar.getInstance(lc);
      // Calendar.add carries into month and year, so adding 5 days to day 28 of a 30-day month
      // gives day 3 of the next month; a negative d moves back.
      ahoraCal.add(Calendar.DAY_OF_MONTH,d);
      if (ahoraCal.get(Calendar.DAY_OF_MONTH) <=9)
         dia = "0" + ahoraCal.get(Calendar.DAY_OF_MONTH);
      else dia = String.valueOf(ahoraCal.get(Calendar.DAY_OF_MONTH));
      int mes0 = ahoraCal.get(Calendar.MONTH)+1;
      if (mes0 <= 9)
         mes1 = "0" + mes0;
      else mes1 = String.valueOf(mes0);
      // The year is appended as a plain int without padding.
      return dia + "/" + mes1 + "/" + ahoraCal.get(Calendar.YEAR);
   }
   //*****************************************************
   //*INVERTIR FECHA CON EL MISMO SEPARADOR (DD/MM/AAAA)
   //*****************************************************
   public static String invertir(String f, String c){
      // split treats c as a regular expression, so "." or "|" must reach it escaped; at least
      // three parts are needed, and "a/b/c" split on "/" gives "c/b/a".
      String[] fc = f.split(c);
      return fc[2] + c + fc[1] + c + fc[0];
   }
   //******************************
   //* INVERTIR FECHA CON CHAR     *
   //******************************
   public static String invertir(String f, String c, String ch){
      String[] fc = f.split(c);
      // Same split, but the parts are joined with ch, so "a/b/c" split on "/" and joined with "-"
      // gives "c-b-a".
      return fc[2] + ch + fc[1] + ch + fc[0];
   }
   //******************************
   //*    FECHA FORMATO SQL        *
   //******************************
   public static String fechaSQL(String f){
      // Turns DD/MM/AAAA into AAAA-MM-DD.
      return invertir(f,"/","-");
   }
   //*********************************************
   //*   CALCULA LA EDAD A PARTIR DE UNA FECHA
   //*        DE FORMATO DD/MM/AAAA
   //*********************************************
   public String edad(String f){
      String[] f1 = f.split("/");
      int dc = Integer.parseInt(f1[0]);
      int mc = Integer.parseInt(f1[1]);
      int ac = Integer.parseInt(f1[2]);
      // hoy() refreshes the shared fields before today is read.
      String[] fh = hoy().split("/");
      int dh = Integer.parseInt(fh[0]);
      int mh = Integer.parseInt(fh[1]);
      int ah = Integer.parseInt(fh[2]);
      // Full years are the year difference less one while the birthday is still ahead, e.g. birth
      // month 8 and current month 5 subtract one, as does the same month with birth day 20 and
      // today 10; the exact birthday counts as reached.
      int e = ah - ac;
      if (mc>mh)
         e--;
      else if ((mc==mh)&(dc>dh))
         e--;
      return String.valueOf(e);
   }
   //----------------------------------------------------------
   /** Valida una fecha
    * 
    * @param fechax formato DD/MM/AAAA
    * @return si/no
    */
   public static boolean isFechaValida(String fechax){
      // Null, empty or blank input is rejected before any pattern or parsing work.
      if (fechax==null || fechax.trim().isEmpty())
         return false;
      else {
         // Shape check: two-digit day, a month whose first digit is 0 or 1, and a four-digit year
         // starting with 1 or 2; the ^ and $ anchors make find() match the whole string.
         Pattern pat = Pattern.compile("^\\d\\d/[0-1]{1}\\d/[1-2]{1}[0-9]{1}\\d\\d$"); 
         Matcher mat = pat.matcher(fechax);
         if (mat.find()){
            String[] fs = fechax.split("/");
            // The day must be 1 to 31, the month 1 to 12 and the year above 1900; parseInt cannot
            // throw here because the pattern has already required digits.
            if ((Integer.parseInt(fs[0])>0)&
                (Integer.parseInt(fs[0])<=31)&
                (Integer.parseInt(fs[1])>0)&
                (Integer.parseInt(fs[1])<=12)&
                (Integer.parseInt(fs[2])>1900))
            {
               try{
                  SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
                  // Non-lenient parsing rejects days the month lacks, such as 31/04 or 29/02
                  // outside leap years, which the range check lets through.
                  formatoFecha.setLenient(false);
                  formatoFecha.parse(fechax);
                  return true;
               }catch (ParseException e){
                  return false;
               }
            } else
               return false;
         } else
            return false;
      }
   }
   //----------------------------------------------------------
   /** Despues de hoy???
    * 
    * @param fech formato dd/mm/aaaa
    * @return si/no
    */
   public boolean isAfter(String fech){
      // True only when the date is strictly after today; the same day gives false.
      try{
         if(!isFechaValida(fech))
            return false;
         DateFormat df = new SimpleDateFormat("dd/MM/yyyy"); 
         Date d1 = df.parse(fech); 
         // Both strings are parsed by the same formatter to midnight, so only the calendar day is
         // compared.
         Date d2 = df.parse(hoy()); 
         if (d1.after(d2))
            return true; 
      } catch (Exception e){
         return false;
      }
      return false;
   }
   /** Antes de hoy???
    * 
    * @param fech formato dd/mm/aaaa
    * @return si/no
    */
   public boolean isBefore(String fech){
      // True only when the date is strictly before today; the same day gives false.
      try{
         if(!isFechaValida(fech))
            return false;
         DateFormat df = new SimpleDateFormat("dd/MM/yyyy"); 
         Date d1 = df.parse(fech); 
         Date d2 = df.parse(hoy()); 
         if (d1.before(d2))
            return true; 
      } catch (Exception e){
         return false;
      }
      return false;
   }
   //----------------------------------------------------------
   /** Antes de???
    * 
    * @param fech0
    * @param fech1
    * @return si/no
    */
   public static boolean isBefore(String fech0, String fech1){
      try{
         // With & both strings are always validated, and an invalid one gives false instead of an
         // exception.
         if(!(isFechaValida(fech0)&isFechaValida(fech1)))
            return false;
         DateFormat df = new SimpleDateFormat("dd/MM/yyyy"); 
         Date d1 = df.parse(fech0); 
         Date d2 = df.parse(fech1); 
         // True only when fech0 is strictly earlier than fech1.
         if (d1.before(d2))
            return true; 
      } catch (Exception e){
         return false;
      }
      return false;   
   }
   //----------------------------------------------------------
   /** Despues de???
    * 
    * @param fech0
    * @param fech1
    * @return si/no
    */
   public static boolean isAfter(String fech0, String fech1){
      try{
         if(!(isFechaValida(fech0)&isFechaValida(fech1)))
            return false;
         DateFormat df = new SimpleDateFormat("dd/MM/yyyy"); 
         Date d1 = df.parse(fech0); 
         Date d2 = df.parse(fech1); 
         // True only when fech0 is strictly later than fech1.
         if (d1.after(d2))
            return true; 
      } catch (Exception e){
         return false;
      }
      return false;   
   }
   //----------------------------------------------------------
   /** Esta entre???
    * 
    * @param f1
    * @param f2
    * @return si/no
    */
   public boolean isBetween(String f1, String f2){
      // Asks whether today falls inside f1..f2 by passing hoy() as the point.
      return isBetween(f1,f2,hoy());
   }
   /** Esta entre???
    * 
    * @param f1
    * @param f2
    * @param f3
    * @return si/no
    */
   public boolean isBetween(String f1, String f2, String f3){
      try{
         // f1 is the start, f2 the end and f3 the point; if f1 is later than f2, only an f3 equal
         // to one of the ends matches, since after f1 and before f2 cannot both hold.
         if(!(isFechaValida(f1)&isFechaValida(f2)&isFechaValida(f3)))
            return false;
         DateFormat df = new SimpleDateFormat("dd/MM/yyyy"); 
         Date d1 = df.parse(f1); 
         Date d2 = df.parse(f2); 
         Date d3 = df.parse(f3); 
         /**
          * El punto se considera dentro del rango si:
          * 1) Es igual al primer punto/fecha del rango o...
          * 2) Es igual al segundo punto/fecha del rango o...
          * 3) Esta despues del primer punto y antes del segundo
          */
         if ((d3.equals(d1))||
             (d3.equals(d2))||
             ((d3.after(d1))&
              (d3.before(d2))))
            return true; 
      } catch (Exception e){
         return false;
      }
      return false;   
   }
   //----------------------------------------------------------
   /** Son la misma fecha???
    * 
    * @param fech0
    * @param fech1
    * @return si/no
    */
   public boolean fechasIguales(String fech0, String fech1){
      try{
         if(!(isFechaValida(fech0)&isFechaValida(fech1)))
            return false;
         DateFormat df = new SimpleDateFormat("dd/MM/yyyy"); 
         Date d1 = df.parse(fech0); 
         Date d2 = df.parse(fech1); 
         // Both dates are parsed to midnight, so equality means the same calendar day.
         if (d1.equals(d2))
            return true; 
      } catch (Exception e){
         return false;
      }
      return false;   
   }
   //----------------------------------------------------------
   /** Es hoy???
    * 
    * @param fech formato dd/mm/aaaa
    * @return si/no
    */
   public boolean isHoy(String fech){
      try{
         if(!isFechaValida(fech))
            return false;
         DateFormat df = new SimpleDateFormat("dd/MM/yyyy"); 
         Date d1 = df.parse(fech); 
         Date d2 = df.parse(hoy()); 
         // The same test as fechasIguales with today's date as the second value.
         if (d1.equals(d2))
            return true; 
      } catch (Exception e){
         return false;
      }
      return false;
   }
   //****************************************************************
   //* FECHA CON EL MES ABREVIADO EN TEXTO (AAAA-mes-DD)
   //****************************************************************
   public String fechaMesString(String f, String ch){
      String mes[] = {"ene","feb","mar","abril","may","jun","jul","ago","sep","oct","nov","dic"};
      // ch is used as a regular expression; "05/03/" plus a year, split on "/", gives the year,
      // then "-mar-05".
      String fc[] = f.split(ch);
      int m = Integer.parseInt(fc[1]);
      // m-1 maps months 1 to 12 onto the array; any other month throws
      // ArrayIndexOutOfBoundsException, and month 4 comes out as "abril", unlike the three-letter
      // names.
      return fc[2] + "-" + mes[m-1] + "-" + fc[0];
   }
   //************************************************************
   // Hallar el día de la Semana ej: lunes, martes, miércoles.....
   //************************************************************
   public String getDayOfTheWeek() {
      // Index 0 is blank because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the
      // value indexes the array directly.
      String di[] ={"", "Domingo", "Lunes", "Martes", "Miercoles", "Jueves", "Viernes","Sabado"};
      Date hoy = new Date();// Fecha y hora actual
      int numeroDia=0;// 1=Domingo,2=Lunes,3=Martes...Etc..
      // Uses the default time zone, not the Caracas zone that fecha() uses.
      Calendar cal = Calendar.getInstance();//obtener el calendario
      cal.setTime(hoy);
      numeroDia = cal.get(Calendar.DAY_OF_WEEK);
      return di[numeroDia];
   }
}
