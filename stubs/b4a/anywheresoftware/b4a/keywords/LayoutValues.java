// Stand-in for the B4A runtime (not the real library): the screen values handed to designer scripts.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
