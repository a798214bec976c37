/*
 * Tests the shared helpers in subs without an Activity. It covers the layout helpers on views
 * placed in a plain AbsoluteLayout, and the date helpers for the yyMMddHHmmss text that the app
 * stores.
 */
package dbcheck.keymon.lat;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SubsTest {
    /**
     * The BA wraps the test Application with a null target, so no Activity or page is created.
     */
    private final BA ba = new BA(RuntimeEnvironment.getApplication(), null, "test");
    private final AbsoluteLayout parent = new AbsoluteLayout(ba.context);

    private <W extends AbsObjectWrapper<?>> W laidOut(W wrapper, View v) {
        // Every view starts 101 wide at (5,5), so centring it in 301 gives a left of (301 − 101) /
        // 2 = 100.
        parent.addView(v, new AbsoluteLayout.LayoutParams(101, 20, 5, 5));
        return AbsObjectWrapper.ConvertToWrapper(wrapper, v);
    }

    @Test
    public void viewsAreCentredAndPlaced() throws Exception {
        EditTextWrapper et = laidOut(new EditTextWrapper(), new EditText(ba.context));
        LabelWrapper label = laidOut(new LabelWrapper(), new TextView(ba.context));
        PanelWrapper panel = laidOut(new PanelWrapper(), new AbsoluteLayout(ba.context));
        ProgressBarWrapper pb = laidOut(new ProgressBarWrapper(), new ProgressBar(ba.context));
        subs._centraedittext(ba, et, 301);
        subs._centraetiqueta(ba, label, 301);
        subs._centrapanel(ba, panel, 301);
        subs._centraprogressbar(ba, pb, 301);
        for (var v : new anywheresoftware.b4a.objects.ViewWrapper<?>[]{et, label, panel, pb}) assertEquals(100, v.getLeft());
        subs._panelvisible(ba, panel, 7, 9);
        assertTrue(panel.getVisible());
        assertEquals(7, panel.getTop());
        assertEquals(9, panel.getLeft());
        // Showing a panel brings it to the front, making it the last of the four children, at
        // index 3.
        assertSame(panel.getObject(), parent.getChildAt(3));
        subs._paneloculto(ba, panel);
        assertFalse(panel.getVisible());
        // Hiding a panel sends it to the back, at index 0.
        assertSame(panel.getObject(), parent.getChildAt(0));
        subs._panelanchoalto(ba, panel, 50, 60);
        // Resizing also moves the panel to (0,0).
        assertArrayEquals(new int[]{0, 0, 50, 60}, new int[]{panel.getLeft(), panel.getTop(), panel.getWidth(), panel.getHeight()});
    }

    @Test
    public void datesFollowTheKmtFormat() throws Exception {
        String[] days = {"DOMINGO", "LUNES", "MARTES", "MIERCOLES", "JUEVES", "VIERNES", "SABADO"};
        // Format "u" gives 1 for Monday through 7 for Sunday; % 7 turns Sunday into 0, which
        // matches DOMINGO at index 0.
        assertEquals(days[Integer.parseInt(new SimpleDateFormat("u").format(new Date())) % 7], subs._damediasemana(ba));
        // The start of today is the date as yyMMdd followed by six zeros; for example,
        // 240131000000.
        assertEquals(new SimpleDateFormat("yyMMdd").format(new Date()) + "000000", subs._fechainiciohoy(ba));
        long ticks = subs._fechakmt2ticks(ba, "240131235959");
        // Parsing leaves DateTime's time format set to HH:mm:ss, so other code relying on the time
        // format sees this value afterwards.
        assertEquals("HH:mm:ss", anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat());
        assertEquals(new SimpleDateFormat("yyMMddHHmmss").parse("240131235959").getTime(), ticks);
        // The round trip turns the ticks back into the same 12-digit text, and afterwards the date
        // format is MM/dd/yyyy.
        assertEquals("240131235959", subs._fechakmt(ba, String.valueOf(ticks)));
        assertEquals("MM/dd/yyyy", anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat());
        // Text that is too short, or month 13, gives 0 ticks instead of throwing, and the
        // ParseException is kept as the last exception.
        assertEquals(0, subs._fechakmt2ticks(ba, "2401312359"));
        assertEquals(0, subs._fechakmt2ticks(ba, "241331235959"));
        assertTrue(anywheresoftware.b4a.keywords.Common.LastException(ba) instanceof java.text.ParseException);
        // True only when more than the given minutes have passed since the ticks.
        // Integer.MAX_VALUE minutes must give false, so the span must not overflow into a small or
        // negative value.
        assertTrue(subs._masdexxmins(ba, 0, 5));
        assertFalse(subs._masdexxmins(ba, 0, Integer.MAX_VALUE));
        assertFalse(subs._masdexxmins(ba, System.currentTimeMillis(), 5));
        String tenMinutesAgo = new SimpleDateFormat("yyMMddHHmmss").format(new Date(System.currentTimeMillis() - 600_000));
        // Ten minutes ago is past a 5-minute limit but not a 60-minute one.
        assertTrue(subs._masdexxminskmt(ba, tenMinutesAgo, 5));
        assertFalse(subs._masdexxminskmt(ba, tenMinutesAgo, 60));
    }
}
