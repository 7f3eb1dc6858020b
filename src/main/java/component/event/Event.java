/*
 * Immutable pair of an int code and data of any type, as passed through EventDispatcher to each
 * listener of that code.
 */
package component.event;

/**
 * An event: its code and its data.
 */
public class Event<T> {
    private final int code;
    private final T data;

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
