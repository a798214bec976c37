package dbcheck.keymon.lat;

/** The service module that starts with the process; only a field type in this app. */
public class starter {
}
