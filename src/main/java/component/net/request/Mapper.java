package component.net.request;

/**
 * Three values that belong together (key, value and an extra), as sent with a request.
 */
public class Mapper<K, V, E> {
}
