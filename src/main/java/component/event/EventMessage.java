package component.event;

public class EventMessage extends Event<Object> {

    public EventMessage(int code, Object data) {
        super(code, data);
    }
}
