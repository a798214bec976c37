// Stand-in for the B4A runtime (not the real library): a cross-platform view; loads designer layouts.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class B4XViewWrapper extends ViewWrapper<View> {
    /**
     * Inflates res/layout/(name in lower case) into this panel, binds the views tagged with a designer name to
     * the target's fields, hooks their Click and LongClick subs, then runs the layout's designer script.
     */
    public void LoadLayout(String name, BA ba) throws Exception {
        Context context = ba.context;
        String layout = name.toLowerCase();
        ViewGroup panel = (ViewGroup) getObject();
        // Layouts come from Android XML resources in res/layout, found by the lower-cased name,
        // unlike B4A, which reads the designer's .bal file from the app's assets.
        LayoutInflater.from(context).inflate(context.getResources().getIdentifier(layout, "layout", context.getPackageName()), panel, true);
        HashMap<String, ViewWrapperAndAnchor> designer = new HashMap<>();
        bind(panel, ba, designer);
        Class.forName(context.getPackageName() + ".designerscripts.LS_" + layout)
                .getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
                .invoke(null, ba, panel, new LayoutValues(), new HashMap<>(), designer, getWidth(), getHeight(),
                        context.getResources().getDisplayMetrics().density);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void bind(ViewGroup group, BA ba, Map<String, ViewWrapperAndAnchor> designer) throws Exception {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v.getTag() instanceof String) {
                String name = (String) v.getTag();
                designer.put(name, new ViewWrapperAndAnchor(ConvertToWrapper(new ViewWrapper<>(), v)));
                try {
                    Field f = ba.target.getClass().getField("_" + name);
                    f.set(ba.target, ConvertToWrapper((AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance(), v));
                } catch (NoSuchFieldException e) {
                    // a view with events only
                }
                if (ba.subExists(name + "_click"))
                    v.setOnClickListener(x -> ba.raiseEvent2(x, false, name + "_click", false));
                if (ba.subExists(name + "_longclick"))
                    v.setOnLongClickListener(x -> {
                        ba.raiseEvent2(x, false, name + "_longclick", false);
                        return true;
                    });
            }
            if (v instanceof ViewGroup) bind((ViewGroup) v, ba, designer);
        }
    }

    public static class XUI {
    }
}
