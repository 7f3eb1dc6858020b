package service.web.panel;

/**
 * Marks a view that runs inside the web container's page flow.
 */
public interface WebFlow {
}
