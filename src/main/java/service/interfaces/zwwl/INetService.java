/*
 * Contract whose one call takes a BroadcastReceiver to register.
 */
package service.interfaces.zwwl;

public interface INetService {
    void registerReceiver(android.content.BroadcastReceiver receiver);
}
