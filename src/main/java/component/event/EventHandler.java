package component.event;

/**
 * The pages' name for an event listener.
 */
public interface EventHandler extends EventListener {
}
