// Stand-in for the B4A runtime (not the real library): a button.
package anywheresoftware.b4a.objects;

public class ButtonWrapper extends ViewWrapper<android.widget.Button> {
}
