/*
 * Runs the whole app under Robolectric. Each test launches main, with or without a content URI
 * that carries a sample database, then checks the page's labels, panels, dialogs, toasts and logs.
 * Server tests start an RdcServer on a temporary SQLite file, point rdc.url at it, and read back
 * what the app inserted. Replies arrive on background threads, so idleUntilReplies pumps the main
 * looper until enough JobDone lines appear in the B4A log. stopServer clears the property and
 * shuts everything down after each test, so no test inherits another's server.
 */
package dbcheck.keymon.lat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import rdc.RdcServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private Connection serverDb;

    @After
    public void stopServer() throws Exception {
        // rdc.url is read when the request manager is initialized, so a leftover value would send
        // later tests to a stopped server.
        System.clearProperty("rdc.url");
        if (server != null) server.stop(0);
        if (serverDb != null) serverDb.close();
    }

    /** Builds the sample kmt.db from stubs/kmt.sql and serves it as a content URI. */
    private Uri handOver() throws Exception {
        File f = File.createTempFile("kmt", ".db");
        // Only the unique name is kept; the database is created anew at that path.
        f.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        // Splits on a semicolon followed by a newline, so no statement in the script may contain
        // that sequence inside a string literal.
        for (String statement : Files.readString(Path.of("stubs/kmt.sql")).split(";\n")) db.execSQL(statement);
        db.close();
        // The bytes are read after close, so the file is complete. Each supplier call returns a
        // fresh stream over them, so the URI can be opened any number of times.
        byte[] bytes = Files.readAllBytes(f.toPath());
        Uri uri = Uri.parse("content://dbcheck.test/kmt.db");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    private b4xmainpage start(Uri data) {
        // setup() runs create, start and resume, so both onCreate and B4XPage_Appear have run
        // before the page is returned; a null URI starts the app with no data.
        return Robolectric.buildActivity(main.class, new Intent(app, main.class).setData(data)).setup().get()._mainpage;
    }

    private View view(String tag) {
        // Searches the current Activity's whole window by tag and returns null when no view has
        // it.
        return main.mostCurrent.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Idles the main looper until the page has logged n server replies, for 10 s at most. */
    private static void idleUntilReplies(long n) throws Exception {
        // Counts every JobDone line logged so far, so n includes replies logged earlier in the
        // same test. 400 tries of 25 ms give the 10 s limit. A timeout returns quietly, and the
        // assertions that follow then fail.
        for (int i = 0; i < 400 && ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.startsWith("JobDone:")).count() < n; i++) {
            // Runs the JobDone events that the background threads have posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Starts the server stand-in on a free port and points the app at it. */
    private void startServer() throws Exception {
        File f = File.createTempFile("rdc", ".db");
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // below.
        server = RdcServer.start(0, f.getPath());
        serverDb = DriverManager.getConnection("jdbc:sqlite:" + f.getPath());
        System.setProperty("rdc.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** The values of expr over a server table, sorted and joined by spaces. */
    private String sent(String table, String expr) throws Exception {
        // The subquery's ORDER BY gives a stable order; for example, rows b, a, c give "a b c". An
        // empty table makes group_concat return null.
        ResultSet rs = serverDb.createStatement().executeQuery(
                "SELECT group_concat(v, ' ') FROM (SELECT " + expr + " AS v FROM " + table + " ORDER BY 1)");
        return rs.getString(1);
    }

    private static long count(b4xmainpage p, String sql) {
        // Runs sql on the page's local database and returns the first column of the first row.
        return DatabaseUtils.longForQuery(p._skmt.getObject(), sql, null);
    }

    /** Presses the dialog button that B_Enviar will show: the click is posted before the dialog is. */
    private static void sendAnswering(b4xmainpage p, int button) {
        // Msgbox2 runs the main queue itself while the dialog is up, so this posted click runs
        // inside that loop after the dialog is shown and ends the wait.
        new Handler(Looper.getMainLooper()).post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick());
        p._b_enviar.getObject().performClick();
    }

    @Test
    public void startShowsTitledPageWithCentredPanels() {
        b4xmainpage p = start(null);
        assertEquals("Paula revisión de BD", main.mostCurrent.getTitle().toString());
        assertSame(view("l_totalventa"), p._l_totalventa.getObject());
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, p._root.getWidth());
        double d = Math.hypot(p._root.getWidth(), p._root.getHeight()) / app.getResources().getDisplayMetrics().density;
        for (PanelWrapper panel : new PanelWrapper[]{p._p_progressdialog, p._p_editaruta, p._p_editaalmacen}) {
            // Width scales with the screen diagonal in dp against a 320x480 reference at 30% per
            // unit of change. A diagonal equal to hypot(320,480) gives 240; twice that diagonal
            // gives 240 × 1.3 = 312.
            assertEquals((int) (240 * (1 + 0.3 * (d / Math.hypot(320, 480) - 1))), panel.getWidth());
            // Centring: half the root width, rounded, minus half the panel width; for example, a
            // root of 320 and a panel of 240 give 160 − 120 = 40.
            assertEquals((int) (Math.round(p._root.getWidth() / 2.0) - panel.getWidth() / 2.0), panel.getLeft());
            assertFalse(panel.getVisible());
        }
    }

    @Test
    public void receivesDatabaseAndShowsSummary() throws Exception {
        b4xmainpage p = start(null);
        // With no data and no stored database, the summary labels stay empty.
        assertEquals("", p._l_totalventa.getText());
        Uri denied = Uri.parse("content://dbcheck.test/denied");
        // A supplier that throws stands for a refused grant: the failure must be logged, and no
        // file may be copied.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(denied, () -> {
            throw new SecurityException("Permission denial");
        });
        p = start(denied);
        assertFalse(new File(app.getFilesDir(), "kmt.db").exists());
        assertEquals("", p._l_ruta2.getText());
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.contains("Permission denial")));
        p = start(handOver());
        assertTrue(new File(app.getFilesDir(), "kmt.db").exists());
        // The expected values pair one to one, in order, with the labels listed below.
        String[] expected = {"4", "14,15", "$2,234.50", "0", "1", "R12", "paula", "ALM3"};
        LabelWrapper[] labels = {p._l_pedidos2, p._l_diasventa, p._l_totalventa, p._l_cantsencero, p._l_clientenonumerico,
                p._l_ruta2, p._l_usuario2, p._l_almacen2};
        for (int i = 0; i < labels.length; i++) assertEquals(expected[i], labels[i].getText());
        // Once PEDIDO is emptied, a restart with no URI reads the kmt.db kept in the files folder,
        // so the total shows $0.00 instead of the empty text seen before any database existed.
        p._skmt.ExecNonQuery("DELETE FROM PEDIDO");
        assertEquals("$0.00", start(null)._l_totalventa.getText());
    }

    @Test
    public void editPanelsHideAndBackExits() throws Exception {
        b4xmainpage p = start(handOver());
        // A long click on the route label opens its edit panel, aligned with the label's top.
        p._l_ruta2.getObject().performLongClick();
        assertTrue(p._p_editaruta.getVisible());
        assertEquals(p._l_ruta2.getTop(), p._p_editaruta.getTop());
        // its given SQL, "update ", is a syntax error once the panel is hidden
        assertThrows(SQLiteException.class, () -> view("b_guardaruta").performClick());
        assertFalse(p._p_editaruta.getVisible());
        p._l_almacen2.getObject().performLongClick();
        assertTrue(p._p_editaalmacen.getVisible());
        assertEquals(p._l_almacen2.getTop(), p._p_editaalmacen.getTop());
        view("b_guardaalmacen").performClick();
        assertFalse(p._p_editaalmacen.getVisible());
        // With both panels open, a long click on the user label is still handled (it returns
        // true), and a click on the main panel then hides both panels.
        p._l_ruta2.getObject().performLongClick();
        p._l_almacen2.getObject().performLongClick();
        assertTrue(p._l_usuario2.getObject().performLongClick());
        view("p_principal").performClick();
        assertFalse(p._p_editaruta.getVisible() || p._p_editaalmacen.getVisible());
        // Back ends with the whole process killed, not just the Activity finished.
        main.mostCurrent.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void sendsSaleToServer() throws Exception {
        startServer();
        b4xmainpage p = start(null);
        // With no local database, confirming the send must leave no progress panel showing.
        sendAnswering(p, DialogInterface.BUTTON_POSITIVE);
        assertFalse(p._p_progressdialog.getVisible());
        p = start(handOver());
        // The neutral button is Msgbox2's cancel: PEDIDO keeps its 5 rows, and no progress is
        // shown.
        sendAnswering(p, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(5, count(p, "select count(*) from PEDIDO"));
        assertFalse(p._p_progressdialog.getVisible());
        // The positive answer starts the upload: the progress panel appears, and a toast names
        // route R12.
        sendAnswering(p, DialogInterface.BUTTON_POSITIVE);
        assertTrue(p._p_progressdialog.getVisible());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Se Actualizaran los datos,") && ShadowToast.getTextOfLatestToast().endsWith(" R12"));
        // Waits for 12 JobDone lines, the number of replies this upload gives with the sample
        // data.
        idleUntilReplies(12);
        assertFalse(p._p_progressdialog.getVisible());
        // No PEDIDO row named N/A may remain after the upload.
        assertEquals(0, count(p, "select count(*) from PEDIDO where PE_PRONOMBRE = 'N/A'"));
        assertEquals(3, count(p, "select count(*) from PEDIDO_CLIENTE"));
        // Each sent() call joins one server table's rows; the separators inside each value show
        // what was inserted for each row, along with the store and route attached to it.
        assertEquals("1001/ALM3/R12/500.25 1002/ALM3/R12/734.25 C-7/ALM3/R12/1000", sent("pedidos_MARDS", "PC_CLIENTE||'/'||ALMACEN||'/'||RUTA||'/'||PC_MONTO"));
        assertEquals("KMT1/7501001/-99.13/19.43/ALM3/R12", sent("QR_2_MARDS", "CODIGOKMTS||'/'||CODIGOB||'/'||LON||'/'||LAT||'/'||ALMACEN||'/'||RUTA"));
        assertEquals("1001/SI/12/15/2026/A", sent("encuesta_MARDS", "HE_CLIE||'/'||HE_RES||'/'||HE_FECHA||'/'||HE_TIPO"));
        assertEquals("1001:AGUA 1L:ALM3:F1 1001:REFRESCO:ALM3:F1 1002:GALLETAS:ALM3:F2 C-7:AGUA 1L:ALM3:F3",
                sent("pedido_MARDS", "PE_CLIENTE||':'||PE_PRONOMBRE||':'||ALMACEN||':'||PE_FOLIO"));
        assertEquals("1005/CERRADO/ALM3/R12/TIENDA 5", sent("noventa_MARDS", "NV_CLIENTE||'/'||NV_MOTIVO||'/'||ALMACEN||'/'||RUTA||'/'||NV_NOMBRE"));
        assertEquals("1002/19.44/-99.14", sent("geocerca_MARDS", "HGCLIENTE||'/'||HGLAT||'/'||HGLON"));
        assertEquals("C-7/Doña Siete/R12/ALM3", sent("face_like_MARDS", "HFCLIENTE||'/'||HFALIAS||'/'||HFRUTA||'/'||HFALMACEN"));
        // The ins_pedidos_1 reply carries no rows.
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("JobDone: 'ins_pedidos_1' - Registros: 0")));
    }

    @Test
    public void refusedCommandStaysPending() throws Exception {
        startServer();
        // Without this table the server refuses ins_QR, which the "Error: 500" toast below shows.
        serverDb.createStatement().execute("DROP TABLE QR_2_MARDS");
        b4xmainpage p = start(handOver());
        sendAnswering(p, DialogInterface.BUTTON_POSITIVE);
        // Waits for 11 JobDone lines, one fewer than the full upload.
        idleUntilReplies(11);
        // The refused command stays pending, so the progress panel is never hidden.
        assertEquals(1, p._reqspendientes.getSize());
        assertEquals("ins_QR", p._reqspendientes.Get(0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: 500 "));
        assertTrue(p._p_progressdialog.getVisible());
    }

    @Test
    public void jobDoneLogsReplyRows() throws Exception {
        b4xmainpage p = start(null);
        httpjob job = new httpjob();
        // Builds a successful reply by hand in the two-object format that
        // dbrequestmanager._handlejob reads, with no server involved.
        job._initialize(p.getBA(), "DBRequest", p);
        job._tag = "hist_encuesta";
        job._success = true;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new String[]{"HE_CLIE", "HE_RES"});
            out.writeObject(new Object[][]{{"1001", "SI"}});
        }
        job._response = bytes.toByteArray();
        // With only this request pending, handling its reply empties the list, and the panel is
        // hidden.
        p._reqspendientes.Initialize();
        p._reqspendientes.Add("hist_encuesta");
        p._p_progressdialog.setVisible(true);
        p.getBA().raiseEvent2(null, true, "JobDone", true, job);
        // Each row value is logged as tag, column and value; only HE_RES is checked here.
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("hist_encuesta: HE_RES: SI")));
        assertFalse(p._p_progressdialog.getVisible());
    }
}
