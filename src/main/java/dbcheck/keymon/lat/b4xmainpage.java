/*
 * Acts as a main page that opens a SQLite database handed to the app, shows summary figures from
 * it, and uploads its rows to a remote service. When the page appears, a file given in the
 * starting intent's data is copied to internal storage as kmt.db, `_skmt` is opened on it, and
 * labels plus the `_ruta` and `_almacen` fields are filled from it. The send button then turns
 * each row of several local tables into a named remote command through `_reqmanager`, recording
 * each command's tag in `_reqspendientes`. Answers come back through `_jobdone`, which removes one
 * pending tag per answer, logs or checks the returned rows, and hides the progress panel once
 * nothing is pending. The page must have appeared with a database present before sending, because
 * the send uses `_skmt`, `_ruta` and `_almacen` from that step.
 */
package dbcheck.keymon.lat;

import android.graphics.Bitmap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the framework can route event names through `callSub` without
 * reflection.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the name-to-method map is built by the first instance and reused by every later
     * one.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * Builds the BA context once per instance, then always runs `_class_globals` so every field
	 * holds a fresh object before any other member is used.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dbcheck.keymon.lat.b4xmainpage");
            // The sub map is loaded from this class only while the shared map is still null.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode `_class_globals` is invoked by reflection; otherwise it is raised as an
        // event through BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", dbcheck.keymon.lat.b4xmainpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_enviar = null;
/**
 * Connection to internal kmt.db, opened lazily in `_b4xpage_appear`; `_b_enviar_click` does
 * nothing unless it is initialized.
 */
public anywheresoftware.b4a.sql.SQL _skmt = null;
/**
 * Sends named commands and parses their answers; it is set up in `_b4xpage_created` and read again
 * in `_jobdone`.
 */
public dbcheck.keymon.lat.dbrequestmanager _reqmanager = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_pedidos2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_diasventa = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_totalventa = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cantsencero = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_clientenonumerico = null;
/**
 * Number of PEDIDO rows, stored as text when a send runs; `_jobdone` parses it as a number for the
 * valida_pedido check.
 */
public String _cuantos_pedido = "";
public String _cuantos_pedidosc = "";
public String _cuantos_noventa = "";
/**
 * Tags of commands still awaiting an answer, one entry per sent row, so the same tag repeats; an
 * empty list means the progress panel can be hidden.
 */
public anywheresoftware.b4a.objects.collections.List _reqspendientes = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_ruta2 = null;
/**
 * Route taken from the first PEDIDO row when the page appears; it stays "" if that table is empty
 * and is sent as-is.
 */
public String _ruta = "";
public anywheresoftware.b4a.objects.LabelWrapper _l_usuario2 = null;
public String _usuario = "";
public anywheresoftware.b4a.objects.LabelWrapper _l_almacen2 = null;
/**
 * Warehouse id from the first cat_almacen row; it is passed with most uploaded rows in place of
 * the rows' own warehouse columns.
 */
public String _almacen = "";
public anywheresoftware.b4a.objects.PanelWrapper _p_progressdialog = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_progressdialog = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_editaruta = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_editaalmacen = null;
public dbcheck.keymon.lat.main _main = null;
public dbcheck.keymon.lat.starter _starter = null;
public dbcheck.keymon.lat.subs _subs = null;
public dbcheck.keymon.lat.b4xpages _b4xpages = null;
public dbcheck.keymon.lat.b4xcollections _b4xcollections = null;
public dbcheck.keymon.lat.httputils2service _httputils2service = null;

/**
 * Uploads every pending local record, but only when the user confirms and the database is open.
 * Each row yields one asynchronous command, so this method returns before any answer arrives.
 */
public String  _b_enviar_click() throws Exception{
String _respuesta = "";
int _i1 = 0;
int _i2 = 0;
int _i3 = 0;
int _i4 = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _countpedidosc = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _countpedido = null;
dbcheck.keymon.lat.dbrequestmanager._dbcommand _mycommand = null;
_respuesta = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Se va a enviar la venta de la BD"),BA.ObjectToCharSequence("AVISO"),"Continuar","Cancelar","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba));
// Msgbox2 blocks and returns an int response, which is compared as text with
// DialogResponse.POSITIVE; Cancel or a closed dialog skips the whole upload.
if ((_respuesta).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) && _skmt.IsInitialized()) { 
// Re-initializing starts an empty pending list, so tags left from an earlier send no longer keep
// the progress panel open.
_reqspendientes.Initialize();
_l_progressdialog.setText(BA.ObjectToCharSequence(" Enviando información ..."));
// The panel is shown before work starts and is hidden only by `_jobdone` once the pending list is
// empty.
_p_progressdialog.setVisible(anywheresoftware.b4a.keywords.Common.True);
_p_progressdialog.BringToFront();
// Order lines whose product name is "N/A" are deleted first, and the next statement then drops
// client headers that no longer have any order line. The order matters: the header cleanup must
// see the lines as they are after this deletion.
_skmt.ExecNonQuery2("delete from PEDIDO WHERE PE_PRONOMBRE = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("N/A")}));
_skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE not In (select PE_CLIENTE from pedido)");
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// One row per client header; each becomes an insert_pedidos_MARDS command tagged ins_pedidos_1.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT, PC_COSTO_SIN, PC_RUTA, PC_ALMACEN, PC_FACTURA FROM PEDIDO_CLIENTE ")));
_countpedidosc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_countpedidosc = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT COUNT(*) as CUANTOS_PEDIDOSC FROM PEDIDO_CLIENTE ")));
// The guard skips an empty table; otherwise the index runs from 0 to rowCount-1, so 3 rows visit
// positions 0, 1 and 2.
if (_c.getRowCount()>0) { 
{
final int step139 = 1;
final int limit139 = (int) (_c.getRowCount()-1);
_i1 = (int) (0) ;
for (;_i1 <= limit139 ;_i1 = _i1 + step139 ) {
_c.setPosition(_i1);
_mycommand = new dbcheck.keymon.lat.dbrequestmanager._dbcommand();
_mycommand.Initialize();
_mycommand.Name = "insert_pedidos_MARDS";
// The array is positional and is passed to the command exactly in this order. Warehouse and route
// come from the page fields `_almacen` and `_ruta`, not from the selected PC_ALMACEN and PC_RUTA
// columns.
_mycommand.Parameters = new Object[]{(Object)(_c.GetString("PC_CLIENTE")),(Object)(_c.GetString("PC_FECHA")),(Object)(_c.GetString("PC_USER")),(Object)(_c.GetString("PC_NOART")),(Object)(_c.GetString("PC_MONTO")),(Object)(_c.GetString("PC_LON")),(Object)(_c.GetString("PC_LAT")),(Object)(_almacen),(Object)(_ruta),(Object)(_c.GetString("PC_COSTO_SIN")),(Object)(_c.GetString("PC_FACTURA"))};
_reqmanager._executecommand(_mycommand,"ins_pedidos_1");
// The tag is added once per command so that `_jobdone` can remove exactly one entry for each
// answer.
_reqspendientes.Add((Object)("ins_pedidos_1"));
 }
};
 };
_c.Close();
_countpedidosc.setPosition((int) (0));
_countpedidosc.Close();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Barcode history rows become insert_QR_2_MARDS commands tagged ins_QR.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT CODIGOKMTS, CODIGOB, LAT, LON FROM HIST_CODIGO_BARRAS")));
if (_c.getRowCount()>0) { 
{
final int step150 = 1;
final int limit150 = (int) (_c.getRowCount()-1);
_i2 = (int) (0) ;
for (;_i2 <= limit150 ;_i2 = _i2 + step150 ) {
_c.setPosition(_i2);
_mycommand = new dbcheck.keymon.lat.dbrequestmanager._dbcommand();
_mycommand.Initialize();
_mycommand.Name = "insert_QR_2_MARDS";
// Here LON is passed before LAT, the reverse of the order in the SELECT.
_mycommand.Parameters = new Object[]{(Object)(_c.GetString("CODIGOKMTS")),(Object)(_c.GetString("CODIGOB")),(Object)(_c.GetString("LON")),(Object)(_c.GetString("LAT")),(Object)(_almacen),(Object)(_ruta)};
_reqmanager._executecommand(_mycommand,"ins_QR");
_reqspendientes.Add((Object)("ins_QR"));
 }
};
 };
_c.Close();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Survey history rows use the tag hist_encuesta, which `_jobdone` matches by substring to log each
// returned column.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT HE_CLIE, HE_RES, HE_FECHA, HE_TIPO FROM HIST_ENCUESTA")));
if (_c.getRowCount()>0) { 
{
final int step159 = 1;
final int limit159 = (int) (_c.getRowCount()-1);
_i3 = (int) (0) ;
for (;_i3 <= limit159 ;_i3 = _i3 + step159 ) {
_c.setPosition(_i3);
_mycommand = new dbcheck.keymon.lat.dbrequestmanager._dbcommand();
_mycommand.Initialize();
_mycommand.Name = "insert_encuesta_MARDS";
_mycommand.Parameters = new Object[]{(Object)(_c.GetString("HE_CLIE")),(Object)(_c.GetString("HE_RES")),(Object)(_c.GetString("HE_FECHA")),(Object)(_c.GetString("HE_TIPO"))};
_reqmanager._executecommand(_mycommand,"hist_encuesta");
_reqspendientes.Add((Object)("hist_encuesta"));
 }
};
 };
_c.Close();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Order lines become insert_pedido_MARDS commands tagged ins_pedido_1, which contains
// "ins_pedido_", so `_jobdone` logs their returned rows.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO, PE_COSTO_SIN, PE_RUTA, PE_DESC, PE_FOLIO FROM PEDIDO")));
_countpedido = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_countpedido = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT COUNT(*) as CUANTOS_PEDIDO FROM PEDIDO")));
if (_c.getRowCount()>0) { 
{
final int step171 = 1;
final int limit171 = (int) (_c.getRowCount()-1);
_i4 = (int) (0) ;
for (;_i4 <= limit171 ;_i4 = _i4 + step171 ) {
_c.setPosition(_i4);
_mycommand = new dbcheck.keymon.lat.dbrequestmanager._dbcommand();
_mycommand.Initialize();
_mycommand.Name = "insert_pedido_MARDS";
// `_almacen` is the second value, right after PE_CEDIS, while the route here comes from each row's
// PE_RUTA rather than from `_ruta`.
_mycommand.Parameters = new Object[]{(Object)(_c.GetString("PE_CEDIS")),(Object)(_almacen),(Object)(_c.GetString("PE_COSTO_TOT")),(Object)(_c.GetString("PE_COSTOU")),(Object)(_c.GetString("PE_CANT")),(Object)(_c.GetString("PE_PRONOMBRE")),(Object)(_c.GetString("PE_PROID")),(Object)(_c.GetString("PE_CLIENTE")),(Object)(_c.GetString("PE_FECHA")),(Object)(_c.GetString("PE_USUARIO")),(Object)(_c.GetString("PE_RUTA")),(Object)(_c.GetString("PE_COSTO_SIN")),(Object)(_c.GetString("PE_DESC")),(Object)(_c.GetString("PE_FOLIO"))};
_reqmanager._executecommand(_mycommand,"ins_pedido_1");
_reqspendientes.Add((Object)("ins_pedido_1"));
 }
};
 };
_c.Close();
_countpedido.setPosition((int) (0));
// This count is read after the "N/A" deletion, so it reflects only the lines that were actually
// queued.
_cuantos_pedido = _countpedido.GetString("CUANTOS_PEDIDO");
_countpedido.Close();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// No-sale records use the tag inst_noventa; the loop reuses `_i2`, which is fine because the
// earlier loop has already finished.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON, NV_NOMBRE, NV_DIRECCION FROM NOVENTA")));
if (_c.getRowCount()>0) { 
{
final int step202 = 1;
final int limit202 = (int) (_c.getRowCount()-1);
_i2 = (int) (0) ;
for (;_i2 <= limit202 ;_i2 = _i2 + step202 ) {
_c.setPosition(_i2);
_mycommand = new dbcheck.keymon.lat.dbrequestmanager._dbcommand();
_mycommand.Initialize();
_mycommand.Name = "insert_noventa_MARDS";
_mycommand.Parameters = new Object[]{(Object)(_c.GetString("NV_CLIENTE")),(Object)(_c.GetString("NV_FECHA")),(Object)(_c.GetString("NV_USER")),(Object)(_c.GetString("NV_MOTIVO")),(Object)(_c.GetString("NV_COMM")),(Object)(_c.GetString("NV_LAT")),(Object)(_c.GetString("NV_LON")),(Object)(_almacen),(Object)(_ruta),(Object)(_c.GetString("NV_NOMBRE")),(Object)(_c.GetString("NV_DIRECCION"))};
_reqmanager._executecommand(_mycommand,"inst_noventa");
_reqspendientes.Add((Object)("inst_noventa"));
 }
};
 };
_c.Close();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Geofence history rows are queued under the same inst_noventa tag, so `_jobdone` only uses their
// answers to clear pending entries.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("Select HGCLIENTE, HGDATE, HGLAT, HGLON from HIST_GEOCERCA")));
if (_c.getRowCount()>0) { 
{
final int step229 = 1;
final int limit229 = (int) (_c.getRowCount()-1);
_i2 = (int) (0) ;
for (;_i2 <= limit229 ;_i2 = _i2 + step229 ) {
_c.setPosition(_i2);
_mycommand = new dbcheck.keymon.lat.dbrequestmanager._dbcommand();
_mycommand.Initialize();
_mycommand.Name = "insert_geocerca_MARDS";
_mycommand.Parameters = new Object[]{(Object)(_c.GetString("HGCLIENTE")),(Object)(_c.GetString("HGDATE")),(Object)(_c.GetString("HGLAT")),(Object)(_c.GetString("HGLON"))};
_reqmanager._executecommand(_mycommand,"inst_noventa");
_reqspendientes.Add((Object)("inst_noventa"));
 }
};
 };
_c.Close();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Face history rows send their own stored route and warehouse columns rather than the page fields.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("Select HFCLIENTE, HFALIAS,HFRUTA,HFALMACEN from HIST_FACE")));
if (_c.getRowCount()>0) { 
{
final int step239 = 1;
final int limit239 = (int) (_c.getRowCount()-1);
_i2 = (int) (0) ;
for (;_i2 <= limit239 ;_i2 = _i2 + step239 ) {
_c.setPosition(_i2);
_mycommand = new dbcheck.keymon.lat.dbrequestmanager._dbcommand();
_mycommand.Initialize();
_mycommand.Name = "insert_face_like_MARDS";
_mycommand.Parameters = new Object[]{(Object)(_c.GetString("HFCLIENTE")),(Object)(_c.GetString("HFALIAS")),(Object)(_c.GetString("HFRUTA")),(Object)(_c.GetString("HFALMACEN"))};
_reqmanager._executecommand(_mycommand,"inst_noventa");
_reqspendientes.Add((Object)("inst_noventa"));
 }
};
 };
_c.Close();
// The toast is shown after all commands are queued; their answers arrive later through `_jobdone`.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias "+_ruta),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Closes the warehouse edit panel that `_l_almacen2_longclick` opens.
 */
public String  _b_guardaalmacen_click() throws Exception{
_p_editaalmacen.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Closes the route edit panel that `_l_ruta2_longclick` opens.
 */
public String  _b_guardaruta_click() throws Exception{
_p_editaruta.setVisible(anywheresoftware.b4a.keywords.Common.False);
_skmt.ExecNonQuery("update ");
return "";
}
/**
 * Runs every time the page is shown. It first imports a database passed in the starting intent,
 * then, if kmt.db exists, opens it and refreshes the summary labels and the route, user and
 * warehouse fields.
 */
public String  _b4xpage_appear() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _customintent = null;
String _data = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outstream = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _instream = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _acur = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _bcur = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ccur = null;
_customintent = new anywheresoftware.b4a.objects.IntentWrapper();
Common.LogImpl("110616833","INICIO",0);
// The intent comes from the page's parent activity; its data holds a content URI when the app is
// opened with a file.
_customintent = b4xpages._getnativeparent(ba,this).GetStartingIntent();
if (_customintent!= null) { 
Common.LogImpl("110616837",_customintent.GetData(),0);
if (_customintent.GetData()!= null) { 
_data = _customintent.GetData();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_data),anywheresoftware.b4a.keywords.Common.False);
// Copies the database received through the intent into the internal folder
try { _instream = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_instream = anywheresoftware.b4a.keywords.Common.File.OpenInput("ContentDir",_data);
_outstream = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outstream = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmt.db",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_instream.getObject()),(java.io.OutputStream)(_outstream.getObject()));
Common.LogImpl("110616848","BD copiada a interna.",0);
_outstream.Close();
 } 
       catch (Exception e22) {
			// A copy failure is logged and shown in a toast, and the output stream is closed if it
			// was opened; execution continues with whatever kmt.db already exists.
			ba.setLastException(e22);Common.LogImpl("110616851",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba)),anywheresoftware.b4a.keywords.Common.True);
if (_outstream!= null && _outstream.IsInitialized()) { 
_outstream.Close();
 };
 };
 };
 };
Common.LogImpl("110616856","Existe BD: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmt.db")),0);
// Without a database file nothing is queried, so the labels keep their layout values and `_ruta`
// and `_almacen` stay "".
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmt.db")) { 
// The connection is opened only once, and later appearances reuse it. With create set to True, a
// missing file would be created.
if (anywheresoftware.b4a.keywords.Common.Not(_skmt.IsInitialized())) { 
_skmt.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmt.db",anywheresoftware.b4a.keywords.Common.True);
 };
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// An aggregate query without GROUP BY, so it yields one row. It returns distinct clients, the
// distinct values of characters 4–5 of PE_FECHA (substr is 1-based), and the total cost. It also
// returns the PE_CANT of zero-quantity lines and the number of rows whose client differs from its
// own integer formatting; for example, "A12" formats to 0 and is counted.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("select count(distinct pe_cliente) as pedidos, group_concat(distinct substr(pe_fecha, 4,2)) as diasVenta, sum(pe_costo_tot) as total, (select PE_CANT from pedido where PE_CANT = 0) as cantsEnCero, (select count(PE_CLIENTE) from pedido where printf(\"%d\", PE_CLIENTE) <> PE_CLIENTE ) as clienteNoNumerico from pedido")));
Common.LogImpl("110616860",BA.NumberToString(_c.getRowCount()),0);
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_l_pedidos2.setText(BA.ObjectToCharSequence(_c.GetString("pedidos")));
_l_diasventa.setText(BA.ObjectToCharSequence(_c.GetString("diasVenta")));
// NumberFormat2 uses at least 1 integer digit, exactly 2 decimals and grouping, so 1234.5 is shown
// as $1,234.50 where the locale groups digits with commas.
_l_totalventa.setText(BA.ObjectToCharSequence("$"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_c.GetDouble("total"),1,2,2,anywheresoftware.b4a.keywords.Common.True)));
_l_cantsencero.setText(BA.ObjectToCharSequence(_c.GetString("cantsEnCero")));
_l_clientenonumerico.setText(BA.ObjectToCharSequence(_c.GetString("clienteNoNumerico")));
 };
_c.Close();
_acur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Only the first row's route is used; every order line is assumed to carry the same route.
_acur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("select pe_ruta from pedido")));
if (_acur.getRowCount()>0) { 
_acur.setPosition((int) (0));
_ruta = _acur.GetString("PE_RUTA");
_l_ruta2.setText(BA.ObjectToCharSequence(_ruta));
 };
_acur.Close();
_bcur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The user shown is the first row of usuarioa; it is not sent with the uploads.
_bcur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("select USUARIO from usuarioa")));
if (_bcur.getRowCount()>0) { 
_bcur.setPosition((int) (0));
_usuario = _bcur.GetString("USUARIO");
_l_usuario2.setText(BA.ObjectToCharSequence(_usuario));
 };
_bcur.Close();
_ccur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ccur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("select ID_ALMACEN from cat_almacen")));
if (_ccur.getRowCount()>0) { 
_ccur.setPosition((int) (0));
_almacen = _ccur.GetString("ID_ALMACEN");
_l_almacen2.setText(BA.ObjectToCharSequence(_almacen));
 };
_ccur.Close();
 };
return "";
}
/**
 * Starts the close-request resumable sub and returns its wrapper to the page framework. The sub
 * runs synchronously to its end within `resume`.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * A state machine driven by `resume`. It starts in state 0, which sets state -1, exits the
 * application and returns False as the close result.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(dbcheck.keymon.lat.b4xmainpage parent) {
this.parent = parent;
}
dbcheck.keymon.lat.b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;
}
            case 0:
{
this.state = -1;
anywheresoftware.b4a.keywords.Common.ExitApplication();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,false);
return;
}
}
}
}
}
;
/**
 * Runs once when the page is built. It loads the "MainPage" layout, which binds the label and
 * panel fields, points the request manager at the remote server, sets the title, and centers the
 * three overlay panels horizontally using the root width.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("MainPage",ba);
_reqmanager._initialize(ba,this,"http://203.0.113.10:1782");
_b4xpages._settitle(ba,this,"Paula revisión de BD");
_subs._centrapanel(ba,_p_progressdialog,_root.getWidth());
_subs._centrapanel(ba,_p_editaruta,_root.getWidth());
_subs._centrapanel(ba,_p_editaalmacen,_root.getWidth());
return "";
}
/**
 * Replaces every field with a new, empty wrapper or "" string; `innerInitialize` runs it before
 * any other member.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_b_enviar = new anywheresoftware.b4a.objects.ButtonWrapper();
_skmt = new anywheresoftware.b4a.sql.SQL();
_reqmanager = new dbcheck.keymon.lat.dbrequestmanager();
_l_pedidos2 = new anywheresoftware.b4a.objects.LabelWrapper();
_l_diasventa = new anywheresoftware.b4a.objects.LabelWrapper();
_l_totalventa = new anywheresoftware.b4a.objects.LabelWrapper();
_l_cantsencero = new anywheresoftware.b4a.objects.LabelWrapper();
_l_clientenonumerico = new anywheresoftware.b4a.objects.LabelWrapper();
_cuantos_pedido = "";
_cuantos_pedidosc = "";
_cuantos_noventa = "";
_reqspendientes = new anywheresoftware.b4a.objects.collections.List();
_l_ruta2 = new anywheresoftware.b4a.objects.LabelWrapper();
_ruta = "";
_l_usuario2 = new anywheresoftware.b4a.objects.LabelWrapper();
_usuario = "";
_l_almacen2 = new anywheresoftware.b4a.objects.LabelWrapper();
_almacen = "";
_p_progressdialog = new anywheresoftware.b4a.objects.PanelWrapper();
_l_progressdialog = new anywheresoftware.b4a.objects.LabelWrapper();
_p_editaruta = new anywheresoftware.b4a.objects.PanelWrapper();
_p_editaalmacen = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Handles every finished HTTP job. On success it parses the answer with `_reqmanager`, clears one
 * pending tag, and then checks the tag against several branches: order and survey results are
 * logged column by column, and validation counts are compared with the local counts. Each branch
 * parses the job again rather than sharing one result. The job is always released at the end.
 */
public String  _jobdone(dbcheck.keymon.lat.httpjob _job) throws Exception{
dbcheck.keymon.lat.dbrequestmanager._dbresult _result = null;
dbcheck.keymon.lat.dbrequestmanager._dbresult _result2 = null;
dbcheck.keymon.lat.dbrequestmanager._dbresult _result3 = null;
dbcheck.keymon.lat.dbrequestmanager._dbresult _result4 = null;
dbcheck.keymon.lat.dbrequestmanager._dbresult _result5 = null;
dbcheck.keymon.lat.dbrequestmanager._dbresult _result6 = null;
int _pendingindex = 0;
Object[] _row = null;
String _col = "";
String _tag2 = "";
String _col2 = "";
int _hecho = 0;
anywheresoftware.b4a.BA.IterableList group32;
int index32;
int groupLen32;
anywheresoftware.b4a.BA.IterableList group33;
int index33;
int groupLen33;
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
Common.LogImpl("114417924","JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize()),anywheresoftware.b4a.keywords.Common.Colors.Green);
if ((_job._jobname).equals("DBRequest")) { 
_result = _reqmanager._handlejob(_job);
// Drops the answered request from the pending list
_pendingindex = _reqspendientes.IndexOf(_result.Tag);
// IndexOf finds the first equal tag, and tags repeat per row, so each answer removes a single
// entry. The list therefore empties only after as many answers as commands were sent.
if (_pendingindex>-1) { 
_reqspendientes.RemoveAt(_pendingindex);
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
_result2 = _reqmanager._handlejob(_job);
// This is a substring test: "ins_pedido_1" matches, but "ins_pedidos_1" does not, because an "s"
// follows "ins_pedido" there.
if (BA.ObjectToString(_result2.Tag).indexOf("ins_pedido_")>-1) { 
Common.LogImpl("114417934","Cliente1:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",BA.ObjectToString(_result2.Tag)),0);
group32 = _result2.Rows;
groupLen32 = group32.getSize();
for (index32 = 0; index32 < groupLen32; index32++) {
_row = (Object[])(group32.Get(index32));
group33 = _result2.Columns.Keys();
groupLen33 = group33.getSize();
for (index33 = 0; index33 < groupLen33; index33++) {
_col = BA.ObjectToString(group33.Get(index33));
// Columns maps each column name to its index in the row array, which is why the name is looked up
// before indexing `_row`.
Common.LogImpl("114417937",BA.ObjectToString(_result2.Tag)+": "+_col+": "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_result2.Columns.Get((Object)(_col))))]),0);
 }
 }
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
_result3 = _reqmanager._handlejob(_job);
if (BA.ObjectToString(_result3.Tag).indexOf("hist_encuesta")>-1) { 
_tag2 = BA.ObjectToString(_result3.Tag);
Common.LogImpl("114417948","Cliente1:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tag2),0);
group32 = _result3.Rows;
groupLen32 = group32.getSize();
for (index32 = 0; index32 < groupLen32; index32++) {
_row = (Object[])(group32.Get(index32));
group33 = _result3.Columns.Keys();
groupLen33 = group33.getSize();
for (index33 = 0; index33 < groupLen33; index33++) {
_col2 = BA.ObjectToString(group33.Get(index33));
Common.LogImpl("114417951",BA.ObjectToString(_result3.Tag)+": "+_col2+": "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_result3.Columns.Get((Object)(_col2))))]),0);
 }
 }
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
_result4 = _reqmanager._handlejob(_job);
if ((_result4.Tag).equals((Object)("valida_pedido"))) { 
group32 = _result4.Rows;
groupLen32 = group32.getSize();
for (index32 = 0; index32 < groupLen32; index32++) {
_row = (Object[])(group32.Get(index32));
// Reads the server's CUANTOSP count from each returned row.
_hecho = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_result4.Columns.Get((Object)("CUANTOSP"))))]));
// Passes when the local count is at most the server's count; for example, local "12" against
// server 12 shows INFO OK, while server 10 shows a warning ending in "10 12". `_cuantos_pedido`
// must hold a number, so a send has to have run first, or parseDouble throws.
if (Double.parseDouble(_cuantos_pedido)<=_hecho) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("INFO OK"),anywheresoftware.b4a.keywords.Common.True);
 }else { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info P. Sync Nuevamente"+BA.NumberToString(_hecho)+" "+_cuantos_pedido),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ENVIAR DATOS (K-2)"),anywheresoftware.b4a.keywords.Common.True);
Common.LogImpl("114417971","No se cargo bien la info P. Sync Nuevamente"+BA.NumberToString(_hecho)+" "+_cuantos_pedido,0);
 };
 }
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
_result5 = _reqmanager._handlejob(_job);
if ((_result5.Tag).equals((Object)("valida_pedidoc"))) { 
group32 = _result5.Rows;
groupLen32 = group32.getSize();
for (index32 = 0; index32 < groupLen32; index32++) {
_row = (Object[])(group32.Get(index32));
_hecho = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_result5.Columns.Get((Object)("CUANTOSC"))))]));
// The counts are compared as text, so the server count 5 becomes "5" and must equal the stored
// string exactly.
if (_cuantos_pedidosc.equals(BA.NumberToString(_hecho))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info C. Sync Nuevamente"+BA.NumberToString(_hecho)+" "+_cuantos_pedidosc),anywheresoftware.b4a.keywords.Common.True);
Common.LogImpl("114417987","No se cargo bien la info C. Sync Nuevamente "+BA.NumberToString(_hecho)+" "+_cuantos_pedidosc,0);
 };
 }
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
_result6 = _reqmanager._handlejob(_job);
if ((_result6.Tag).equals((Object)("valida_noventa"))) { 
group32 = _result6.Rows;
groupLen32 = group32.getSize();
for (index32 = 0; index32 < groupLen32; index32++) {
_row = (Object[])(group32.Get(index32));
_hecho = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_result6.Columns.Get((Object)("CUANTOSN"))))]));
if (_cuantos_noventa.equals(BA.NumberToString(_hecho))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info N. Sync Nuevamente"+BA.NumberToString(_hecho)+" "+_cuantos_noventa),anywheresoftware.b4a.keywords.Common.True);
Common.LogImpl("114418003","No se cargo bien la info N. Sync Nuevamente "+BA.NumberToString(_hecho)+" "+_cuantos_noventa,0);
 };
 }
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
_result6 = _reqmanager._handlejob(_job);
if ((_result6.Tag).equals((Object)("ins_pedido"))) { 
group32 = _result6.Rows;
groupLen32 = group32.getSize();
for (index32 = 0; index32 < groupLen32; index32++) {
_row = (Object[])(group32.Get(index32));
 }
Common.LogImpl("114418018","5",0);
 };
 };
if ((_job._jobname).equals("DBRequest")) { 
_result6 = _b4xpages._mainpage(ba)._reqmanager._handlejob(_job);
if ((_result6.Tag).equals((Object)("ins_pedido"))) { 
group32 = _result6.Rows;
groupLen32 = group32.getSize();
for (index32 = 0; index32 < groupLen32; index32++) {
_row = (Object[])(group32.Get(index32));
 }
Common.LogImpl("114418032","5",0);
 };
 };
 }else { 
// A failed job only logs and shows its error. No pending tag is removed, so the progress panel
// stays visible until the list is emptied by other answers.
Common.LogImpl("114418040","Error: "+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
 };
// The progress panel is hidden only when every queued command has been answered successfully.
if (_reqspendientes.getSize()==0) { 
_p_progressdialog.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_job._release();
return "";
}
/**
 * Moves the warehouse edit panel to the label's vertical position and shows it; it closes through
 * its save button or a tap on the main panel.
 */
public String  _l_almacen2_longclick() throws Exception{
_p_editaalmacen.setTop(_l_almacen2.getTop());
_p_editaalmacen.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Does the same for the route edit panel, positioning it level with the route label.
 */
public String  _l_ruta2_longclick() throws Exception{
_p_editaruta.setTop(_l_ruta2.getTop());
_p_editaruta.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _l_usuario2_longclick() throws Exception{
return "";
}
/**
 * Tapping the main panel closes both edit panels at once.
 */
public String  _p_principal_click() throws Exception{
_p_editaalmacen.setVisible(anywheresoftware.b4a.keywords.Common.False);
_p_editaruta.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Direct dispatch for the two events raised by name. The sender is stored first so event code can
 * read it, and any other name returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((dbcheck.keymon.lat.httpjob) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
