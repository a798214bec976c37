// Stand-in for the B4A runtime (not the real library): dates and times as ticks (ms since 1970).
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTime {
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public long getNow() {
        return System.currentTimeMillis();
    }

    public String getDateFormat() {
        return dateFormat.toPattern();
    }

    public void setDateFormat(String pattern) {
        dateFormat.applyPattern(pattern);
    }

    public String getTimeFormat() {
        return timeFormat.toPattern();
    }

    public void setTimeFormat(String pattern) {
        timeFormat.applyPattern(pattern);
    }

    public String Date(long ticks) {
        return dateFormat.format(ticks);
    }

    /** Parses a date and a time in the current formats; a bad field throws. */
    public long DateTimeParse(String date, String time) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat(dateFormat.toPattern() + " " + timeFormat.toPattern());
        f.setLenient(false);
        return f.parse(date + " " + time).getTime();
    }

    /** 1 = Sunday. */
    public int GetDayOfWeek(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(Calendar.DAY_OF_WEEK);
    }
}
