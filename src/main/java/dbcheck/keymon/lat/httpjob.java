/*
 * Holds one request: its name, target, URL and body, and after it has run, its success flag, error
 * text and reply bytes. _postbytes submits the job, and the service fills the result fields before
 * JobDone is raised on _target.
 */
package dbcheck.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** One HTTP request; httputils2service runs it and raises JobDone on its target. */
public class httpjob extends B4AClass.ImplB4AClass {
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _tag = null;
    public Object _target = null;
    public String _link = "";
    public byte[] _postdata = null;
    public byte[] _response = null;

    public String _initialize(BA _ba, String _name, Object _targetmodule) {
        ba = _ba;
        _jobname = _name;
        _target = _targetmodule;
        return "";
    }

    public String _postbytes(String _link, byte[] _data) {
        this._link = _link;
        _postdata = _data;
        httputils2service._submitjob(ba, this);
        return "";
    }

    /** The reply, as a new stream each time. */
    public InputStream _getinputstream() {
        // Throws if the job failed or was released, because _response is then null.
        return new ByteArrayInputStream(_response);
    }

    public String _release() {
        _response = null;
        return "";
    }
}
