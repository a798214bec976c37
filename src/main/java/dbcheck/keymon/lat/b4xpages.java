/*
 * Sends every page request to the one launcher Activity. The native parent, the title and the main
 * page all come from main.mostCurrent, so the page argument has no effect.
 */
package dbcheck.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

/** The pages manager: the main page lives in the launcher Activity. */
public class b4xpages {
    public static ActivityWrapper _getnativeparent(BA _ba, Object _page) {
        // Each call makes a new wrapper around whichever Activity instance was created or resumed
        // last.
        return AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), main.mostCurrent);
    }

    public static String _settitle(BA _ba, Object _page, String _title) {
        main.mostCurrent.setTitle(_title);
        return "";
    }

    public static b4xmainpage _mainpage(BA _ba) {
        return main.mostCurrent._mainpage;
    }
}
