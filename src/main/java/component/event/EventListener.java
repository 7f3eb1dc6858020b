/*
 * Callback that EventDispatcher calls on the main thread for each event of a code it was
 * registered for.
 */
package component.event;

public interface EventListener {
    void onEvent(Event<?> event);
}
