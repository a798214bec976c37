/*
 * Starts the app. On the first creation in a process it runs the process globals, then builds a
 * full-screen absolute layout as the page root, creates the main page and raises B4XPage_Created
 * with that root. mostCurrent always points at the newest created or resumed instance, and
 * b4xpages reaches the page and title through it.
 */
package dbcheck.keymon.lat;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

/** The launcher Activity: starts the process and holds the main page. */
public class main extends Activity {
    public static main mostCurrent;
    private static boolean processGlobalsInitialized;
    public b4xmainpage _mainpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        try {
            if (!processGlobalsInitialized) {
                processGlobalsInitialized = true;
                // The static flag keeps this to once per process, even when the Activity is
                // recreated, for example after a rotation.
                subs._process_globals();
            }
            BA activityBA = new BA(this, this, "dbcheck.keymon.lat.main");
            DisplayMetrics dm = getResources().getDisplayMetrics();
            AbsoluteLayout root = new AbsoluteLayout(this);
            setContentView(root, new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
            _mainpage = new b4xmainpage();
            _mainpage._initialize(activityBA);
            // The page must be initialized before this call, because the event is raised through
            // the page's own BA.
            _mainpage.getBA().raiseEvent2(null, true, "B4XPage_Created", true,
                    AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), root));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mostCurrent = this;
        _mainpage.getBA().raiseEvent2(null, true, "B4XPage_Appear", false);
    }

    @Override
    public void onBackPressed() {
        Common.ResumableSubWrapper close = (Common.ResumableSubWrapper) _mainpage.getBA().raiseEvent2(null, true, "B4XPage_CloseRequest", false);
        // The Activity closes when the page returns no close result (null) or its resumable sub
        // completed with True; any other result keeps it open.
        if (close == null || Boolean.TRUE.equals(close.getObject().completedWith)) finish();
    }
}
