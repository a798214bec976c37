// Stand-in for the B4A runtime (not the real library): a panel (an AbsoluteLayout).
package anywheresoftware.b4a.objects;

public class PanelWrapper extends ViewWrapper<android.view.ViewGroup> {
}
