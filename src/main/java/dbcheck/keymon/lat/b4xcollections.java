package dbcheck.keymon.lat;

/** The collections library module; only a field type in this app. */
public class b4xcollections {
}
