// Stand-in for the B4A runtime (not the real library): an EditText.
package anywheresoftware.b4a.objects;

public class EditTextWrapper extends ViewWrapper<android.widget.EditText> {
}
