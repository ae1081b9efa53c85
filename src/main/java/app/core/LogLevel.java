/*
 * Severity levels that LogcatSink maps to Android info, warn and error logging.
 */
package app.core;

public enum LogLevel {
    INFO,
    WARN,
    ERROR
}
