/*
 * Runs the layout's general designer script: it sets the layout builder's scale rate to 0.3 and
 * then rescales the views in the designer map. The rate must be set before scaleAll runs.
 */
package dbcheck.keymon.lat.designerscripts;

public class LS_mainpage{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, 
        java.util.Map parent, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>  designer, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designer);
}
}
