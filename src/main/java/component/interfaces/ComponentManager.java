package component.interfaces;

public class ComponentManager {

    public static ComponentTransfer getInstance() {
        return ComponentTransfer.getInstance();
    }
}
