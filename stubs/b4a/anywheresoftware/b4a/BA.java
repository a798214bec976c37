// Stand-in for the B4A runtime (not the real library): a module's context, its subs and its events.
package anywheresoftware.b4a;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class BA {
    public static Context applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public final Context context;
    public final Object target;
    public HashMap<String, Method> htSubs;
    public BA processBA;
    public Exception lastException;

    /** The BA of an Activity module. */
    public BA(Context context, Object target, String className) {
        this.context = context;
        this.target = target;
        applicationContext = context.getApplicationContext();
    }

    /** The BA of a class instance made by a module. */
    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
        this(parent.context, target, className);
        this.htSubs = htSubs;
        processBA = parent.processBA;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getMethods())
            if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1).toLowerCase(), m);
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase());
    }

    /**
     * Always false in this stub; B4A returns true only when running under its debug shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        try {
            if (target instanceof SubDelegator) {
                Object r = ((SubDelegator) target).callSub(event.toUpperCase(), sender, params);
                if (r != SubDelegator.SubNotFound) return r;
            }
            if (!subExists(event)) {
                if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            senderHolder.set(sender);
            return htSubs.get(event.toLowerCase()).invoke(target, params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setLastException(Exception e) {
        (processBA == null ? this : processBA).lastException = e;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equals(s2);
    }

    public static String NumberToString(long n) {
        return String.valueOf(n);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public abstract static class ResumableSub {
        public int state;
        public Object completedWith;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }
}
