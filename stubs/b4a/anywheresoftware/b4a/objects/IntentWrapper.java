// Stand-in for the B4A runtime (not the real library): an Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    /** The data URI as text, or null. */
    public String GetData() {
        return getObject().getDataString();
    }
}
