/*
 * An enum with one constant, so a switch on it has only DEFAULT to handle.
 */
package unnamed;

/**
 * How HttpClient makes a request: DEFAULT is a plain network request.
 */
public enum RequestMode {
    DEFAULT
}
