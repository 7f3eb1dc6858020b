package component.interfaces;

public class InterfaceManager {

    public static ComponentTransfer getInstance() {
        return ComponentTransfer.getInstance();
    }
}
