/*
 * Turns a named command and its parameters into a serialized POST body and sends it through an
 * httpjob whose JobDone goes to the stored target. Later it decodes that job's reply into a result
 * of column positions and row arrays. _initialize must run first, because it sets ba, the target
 * and the URL that every send uses. The caller's tag rides on the job and is copied to the result,
 * so a reply can be matched to the request that caused it.
 */
package dbcheck.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Sends named commands to the remote database connector and reads its replies.
 * Wire format, as Java object streams: request = name (String) + parameters (Object[]);
 * reply = column names (String[]) + rows (Object[][]).
 */
public class dbrequestmanager extends B4AClass.ImplB4AClass {
    public Object _mtarget = null;
    public String _link = "";

    public static class _dbcommand {
        public boolean IsInitialized;
        public String Name;
        public Object[] Parameters;

        public void Initialize() {
            IsInitialized = true;
            Name = "";
            Parameters = new Object[0];
        }
    }

    public static class _dbresult {
        public boolean IsInitialized;
        public Object Tag;
        public Map Columns;
        public List Rows;

        public void Initialize() {
            IsInitialized = true;
            Tag = null;
            Columns = new Map();
            Columns.Initialize();
            Rows = new List();
            Rows.Initialize();
        }
    }

    /** The system property rdc.url, when set, takes the place of the given URL. */
    public String _initialize(BA _ba, Object _target, String _connectorlink) {
        ba = _ba;
        _mtarget = _target;
        _link = System.getProperty("rdc.url", _connectorlink);
        return "";
    }

    /**
     * Returns before anything is sent, because _postbytes hands the job to httputils2service,
     * which posts it on a background thread; the reply arrives later as a JobDone on _mtarget.
     */
    public String _executecommand(_dbcommand _command, Object _tag) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream at the end of the try block flushes its buffer, so toByteArray below
        // sees both objects complete.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(_command.Name);
            out.writeObject(_command.Parameters);
        }
        httpjob _job = new httpjob();
        _job._initialize(ba, "DBRequest", _mtarget);
        _job._tag = _tag;
        _job._postbytes(_link, bytes.toByteArray());
        return "";
    }

    /**
     * Call this only for a successful job: otherwise _response is null, and the
     * ByteArrayInputStream built by _getinputstream throws.
     */
    public _dbresult _handlejob(httpjob _job) throws Exception {
        _dbresult _res = new _dbresult();
        _res.Initialize();
        _res.Tag = _job._tag;
        // The reply is read in the order it was written, columns first and then rows; a reply that
        // does not hold those two array types fails with a cast or stream exception.
        try (ObjectInputStream in = new ObjectInputStream(_job._getinputstream())) {
            String[] columns = (String[]) in.readObject();
            // Maps each column name to its index, so a value is found as row[Columns.Get(name)];
            // for example, {"HE_CLIE","HE_RES"} gives HE_CLIE→0 and HE_RES→1, and a repeated name
            // keeps its later index.
            for (int i = 0; i < columns.length; i++) _res.Columns.Put(columns[i], i);
            for (Object[] row : (Object[][]) in.readObject()) _res.Rows.Add(row);
        }
        return _res;
    }
}
