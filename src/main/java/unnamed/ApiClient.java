package unnamed;

/**
 * The client connection an API call is made through (StatusCallbackAdapter keeps the one it
 * belongs to).
 */
public interface ApiClient {
}
