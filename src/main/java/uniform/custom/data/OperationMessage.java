/*
 * Serializable holder of a message's link and name, passable in Intent extras.
 */
package uniform.custom.data;

import java.io.Serializable;

/**
 * An operation (activity) message shown on the mine page: its name and the page it links to.
 */
public class OperationMessage implements Serializable {
    public String link_url;
    public String activity_name;
}
