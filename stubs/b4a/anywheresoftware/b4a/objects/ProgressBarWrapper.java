// Stand-in for the B4A runtime (not the real library): a ProgressBar.
package anywheresoftware.b4a.objects;

public class ProgressBarWrapper extends ViewWrapper<android.widget.ProgressBar> {
}
