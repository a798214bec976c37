/*
 * Static UI and date helpers with no instance state. Several methods centre a view horizontally
 * within a given width. Others place, size, show or hide a panel. The date helpers convert between
 * ticks and 12-digit "yyMMddHHmmss" strings and test whether a number of minutes has elapsed. They
 * change the process-wide DateTime date and time formats while they work, then restore them;
 * _masdexxminskmt relies on _fechakmt2ticks. _process_globals creates _su.
 */
package dbcheck.keymon.lat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class subs {
private static subs mostCurrent = new subs();

public Common __c = null;
public main _main = null;
public starter _starter = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
/**
 * Stays null until _process_globals assigns it.
 */
public static anywheresoftware.b4a.objects.StringUtils _su = null;

/**
 * Every call throws RuntimeException, so this module hands out no object.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
// Centers the view horizontally inside a container of the given width
public static String  _centraedittext(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.EditTextWrapper _et,int _ancho) throws Exception{
 double _mitad = 0;
double _mitad_et = 0;
// For example, a width of 720 gives a centre of 360; an EditText 200 wide then gets Left = 360 -
// 100 = 260.
_mitad = anywheresoftware.b4a.keywords.Common.Round(_ancho/(double)2);
_mitad_et = _et.getWidth()/(double)2;
// The cast truncates, so a view 201 wide gives 360 - 100.5 = 259.5, and Left becomes 259.
_et.setLeft((int) (_mitad-_mitad_et));
return "";
}
/**
 * Uses the same centring arithmetic as _centraedittext, applied to a label.
 */
public static String  _centraetiqueta(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _etiqueta,int _ancho) throws Exception{
 double _mitad = 0;
double _mitad_et = 0;
_mitad = anywheresoftware.b4a.keywords.Common.Round(_ancho/(double)2);
_mitad_et = _etiqueta.getWidth()/(double)2;
_etiqueta.setLeft((int) (_mitad-_mitad_et));
return "";
}
/**
 * Uses the same centring arithmetic, applied to a panel.
 */
public static String  _centrapanel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pnl,int _ancho) throws Exception{
 double _mitad = 0;
double _mitad_et = 0;
_mitad = anywheresoftware.b4a.keywords.Common.Round(_ancho/(double)2);
_mitad_et = _pnl.getWidth()/(double)2;
_pnl.setLeft((int) (_mitad-_mitad_et));
return "";
}
/**
 * Uses the same centring arithmetic, applied to a progress bar.
 */
public static String  _centraprogressbar(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ProgressBarWrapper _pb,int _ancho) throws Exception{
 double _mitad = 0;
double _mitad_et = 0;
_mitad = anywheresoftware.b4a.keywords.Common.Round(_ancho/(double)2);
_mitad_et = _pb.getWidth()/(double)2;
_pb.setLeft((int) (_mitad-_mitad_et));
return "";
}
// Returns the current weekday name in Spanish (1 = Sunday)
public static String  _damediasemana(anywheresoftware.b4a.BA _ba) throws Exception{
// The day number is compared as text against "1" to "6". Any other value, which is normally 7,
// falls through to SABADO.
String _dia = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
if (_dia.equals(BA.NumberToString(1))) return "DOMINGO";
if (_dia.equals(BA.NumberToString(2))) return "LUNES";
if (_dia.equals(BA.NumberToString(3))) return "MARTES";
if (_dia.equals(BA.NumberToString(4))) return "MIERCOLES";
if (_dia.equals(BA.NumberToString(5))) return "JUEVES";
if (_dia.equals(BA.NumberToString(6))) return "VIERNES";
return "SABADO";
}
// Today's date as "yyMMdd000000"
public static String  _fechainiciohoy(anywheresoftware.b4a.BA _ba) throws Exception{
 String _formatoactual = "";
String _fecha = "";
_formatoactual = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
// The date format is process-wide, so the previous one is saved first and put back before
// returning.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMdd");
// The six date digits are followed by six zeros, which gives midnight in the 12-digit layout that
// _fechakmt2ticks parses.
_fecha = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()) + "000000";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_formatoactual);
return _fecha;
}
// Formats the given ticks as "yyMMddHHmmss"
public static String  _fechakmt(anywheresoftware.b4a.BA _ba,String _kmt) throws Exception{
 String _formatoactual = "";
String _fecha = "";
_formatoactual = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMddHHmmss");
try {
// _kmt is read as a double and then cut to long. Non-numeric text throws after finally has
// restored the format.
_fecha = anywheresoftware.b4a.keywords.Common.DateTime.Date((long) Double.parseDouble(_kmt));
} finally {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_formatoactual);
}
return _fecha;
}
// Parses a "yyMMddHHmmss" string into ticks; returns 0 when it is invalid
public static long  _fechakmt2ticks(anywheresoftware.b4a.BA _ba,String _kmt) throws Exception{
String _fecha = "";
String _hora = "";
String _formatoactual = "";
String _formatotiempo = "";
long _ticks = 0L;
try {
// A null _kmt throws NullPointerException here. The catch below then records and logs it, and the
// method returns 0.
if (_kmt.length() != 12) { 
anywheresoftware.b4a.keywords.Common.LogImpl("116842765","Formato de fecha incorrecto, debe de ser 'yyMMddHHmmss', no '" + _kmt + "' largo=" + BA.NumberToString(_kmt.length()),0);
return 0L;
 }else {
// Characters 0-5 are parsed as the date (yyMMdd) and characters 6-11 as the time (HHmmss).
_fecha = _kmt.substring(0, 6);
_hora = _kmt.substring(6);
_formatoactual = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
_formatotiempo = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
try {
// If parsing fails, finally restores both formats first. The outer catch then logs the error, and
// the method returns 0.
_ticks = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_fecha,_hora);
} finally {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_formatoactual);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_formatotiempo);
}
return _ticks;
 }
 } 
       catch (Exception e10) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("116842769",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 }
return 0L;
}
// True when more than the given minutes have passed since the given ticks
public static boolean  _masdexxmins(anywheresoftware.b4a.BA _ba,long _fechaticks_numerica,int _xxminutos) throws Exception{
// The multiplication is done in long, so large minute counts do not overflow int; 5 minutes adds
// 300000 ms. The test is strict, so exactly reaching the limit returns false.
return (_fechaticks_numerica+(_xxminutos*60000L)) < anywheresoftware.b4a.keywords.Common.DateTime.getNow();
}
public static boolean  _masdexxminskmt(anywheresoftware.b4a.BA _ba,String _fechakmt,int _xxminutos) throws Exception{
long _ticks = 0L;
try {
// An unparsable string yields 0 ticks, so the comparison is measured from the epoch and is true
// for any current clock.
_ticks = _fechakmt2ticks(_ba,_fechakmt);
return (_ticks+(_xxminutos*60000L)) < anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("116187403",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 }
// Reached only when an exception was caught.
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _panelanchoalto(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _p,int _ancho,int _alto) throws Exception{
// Moves the panel to the parent's origin and then applies the given size.
_p.setTop((int) (0));
_p.setLeft((int) (0));
_p.setWidth(_ancho);
_p.setHeight(_alto);
return "";
}
public static String  _paneloculto(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
// Sent behind its siblings and hidden.
_p.SendToBack();
_p.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
// Shows the panel on top; the first value is used as Top, the second as Left
public static String  _panelvisible(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _p,int _arriba,int _izquierda) throws Exception{
// Raised above its siblings before it is shown and moved.
_p.BringToFront();
_p.setVisible(anywheresoftware.b4a.keywords.Common.True);
_p.setTop(_arriba);
_p.setLeft(_izquierda);
return "";
}
public static String  _process_globals() throws Exception{
// Creates the shared StringUtils instance that _su holds from here on.
_su = new anywheresoftware.b4a.objects.StringUtils();
return "";
}
}
