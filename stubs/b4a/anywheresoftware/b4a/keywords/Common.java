// Stand-in for the B4A runtime (not the real library): the language's keywords.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final File File = new File();
    public static final DateTime DateTime = new DateTime();

    public static class DialogResponse {
        /**
         * Only POSITIVE is defined here; B4A's DialogResponse also has CANCEL and NEGATIVE.
         */
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    }

    public static class Colors {
        public static final int Green = Color.GREEN;
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    /**
     * Shows a modal dialog (an empty text gives no button) and runs the main thread's queue until a button
     * is pressed; returns that button's DialogResponse value.
     */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                              Bitmap icon, BA ba) throws Exception {
        int[] answer = {0};
        DialogInterface.OnClickListener listener = (d, which) -> answer[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setCancelable(false);
        if (!positive.isEmpty()) b.setPositiveButton(positive, listener);
        if (!cancel.isEmpty()) b.setNeutralButton(cancel, listener);
        if (!negative.isEmpty()) b.setNegativeButton(negative, listener);
        b.show();
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Method next = MessageQueue.class.getDeclaredMethod("next");
        next.setAccessible(true);
        while (answer[0] == 0) {
            Message m = (Message) next.invoke(queue);
            if (m != null && m.getTarget() != null) m.getTarget().dispatchMessage(m);
        }
        return answer[0];
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void LogImpl(String line, String message, int color) {
        Log.i("B4A", String.valueOf(message));
    }

    public static List ArrayToList(Object[] items) {
        return AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<>(Arrays.asList(items)));
    }

    public static String SmartStringFormatter(String format, Object value) {
        // The format is ignored in this stub; B4A applies it, so a smart string such as $1.2{x}$
        // formats x with at most two decimals.
        return String.valueOf(value);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
                                       boolean groupingUsed) {
        NumberFormat f = NumberFormat.getInstance();
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    public static long Round(double number) {
        return Math.round(number);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static Exception LastException(BA ba) {
        return (ba.processBA == null ? ba : ba.processBA).lastException;
    }

    public static void ExitApplication() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void ReturnFromResumableSub(BA.ResumableSub sub, Object value) {
        sub.completedWith = value;
    }
}
