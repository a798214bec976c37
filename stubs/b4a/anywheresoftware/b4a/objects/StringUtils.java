// Stand-in for the B4A runtime (not the real library): only created by the app here.
package anywheresoftware.b4a.objects;

public class StringUtils {
}
