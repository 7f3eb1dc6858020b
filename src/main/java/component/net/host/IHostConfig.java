/*
 * Hosts for front end and server, each in an offline and an online variant, plus a debug flag.
 */
package component.net.host;

/**
 * The hosts of the app's server and h5 pages, offline (debug) and online.
 */
public interface IHostConfig {
    boolean isDebug();

    String getFEOfflineHost();

    String getFEOnlineHost();

    String getServerOfflineHost();

    String getServerOnlineHost();
}
