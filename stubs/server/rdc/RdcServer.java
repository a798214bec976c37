// Stand-in for the remote database connector server (not the real one): it takes a named command with its
// parameters over HTTP, runs that command's SQL from commands.properties on its own SQLite database and
// answers the columns and rows, in the wire format of dbcheck.keymon.lat.dbrequestmanager.
package rdc;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class RdcServer {
    /** Usage: RdcServer [port (1782)] [database file (rdc.db)]. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 1782, args.length > 1 ? args[1] : "rdc.db");
    }

    /** Serves on 127.0.0.1; the tables that the commands fill are created at start if missing. */
    public static HttpServer start(int port, String database) throws Exception {
        Properties commands = new Properties();
        try (FileReader r = new FileReader("stubs/server/rdc/commands.properties", StandardCharsets.UTF_8)) {
            commands.load(r);
        }
        Connection db = DriverManager.getConnection("jdbc:sqlite:" + database);
        try (Statement st = db.createStatement()) {
            for (String name : commands.stringPropertyNames())
                if (name.startsWith("create.")) st.execute(commands.getProperty(name));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            int status = 200;
            byte[] reply;
            try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
                String name = (String) in.readObject();
                Object[] parameters = (Object[]) in.readObject();
                String sql = commands.getProperty(name);
                if (sql == null || name.startsWith("create.")) throw new IllegalArgumentException("Unknown command: " + name);
                reply = run(db, sql, parameters);
            } catch (Exception e) {
                status = 500;
                reply = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static byte[] run(Connection db, String sql, Object[] parameters) throws Exception {
        String[] columns = {};
        List<Object[]> rows = new ArrayList<>();
        try (PreparedStatement st = db.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) st.setObject(i + 1, parameters[i]);
            if (st.execute()) {
                ResultSet rs = st.getResultSet();
                columns = new String[rs.getMetaData().getColumnCount()];
                for (int i = 0; i < columns.length; i++) columns[i] = rs.getMetaData().getColumnLabel(i + 1);
                while (rs.next()) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < row.length; i++) row[i] = rs.getObject(i + 1);
                    rows.add(row);
                }
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(columns);
            out.writeObject(rows.toArray(new Object[0][]));
        }
        return bytes.toByteArray();
    }
}
