/*
 * Posts a job's body on a new thread per job and records either the reply bytes or an error text
 * on the job. It then posts back to the main looper to raise JobDone with the job on the job's
 * target. The job's fields are written before that post, so the JobDone handler on the main thread
 * sees the final values.
 */
package dbcheck.keymon.lat;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Runs each job's request off the main thread, then raises JobDone with the job on its target. */
public class httputils2service {
    public static String _submitjob(BA _ba, httpjob _job) {
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(_job._link).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(_job._postdata);
                }
                // Any 2xx status counts as success; for example, 204 / 100 is 2, and 404 / 100 is
                // 4.
                if (c.getResponseCode() / 100 == 2) {
                    try (InputStream in = c.getInputStream()) {
                        _job._response = in.readAllBytes();
                    }
                    _job._success = true;
                } else {
                    try (InputStream err = c.getErrorStream()) {
                        // The error text is the status code, a space, then the error body, or the
                        // status message when there is no body; for example, "500 " followed by
                        // the server's text.
                        _job._errormessage = c.getResponseCode() + " " + (err == null ? c.getResponseMessage() : new String(err.readAllBytes(), StandardCharsets.UTF_8));
                    }
                }
            } catch (Exception e) {
                _job._errormessage = String.valueOf(e);
            }
            // JobDone is raised even on failure, with _success left false; the target must
            // implement B4AClass, or this cast throws on the main thread.
            new Handler(Looper.getMainLooper()).post(() ->
                    ((B4AClass) _job._target).getBA().raiseEvent2(null, true, "JobDone", true, _job));
        }).start();
        return "";
    }
}
