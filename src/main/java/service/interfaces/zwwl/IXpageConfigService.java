/*
 * Contract that returns a configuration string for the given key.
 */
package service.interfaces.zwwl;

public interface IXpageConfigService {
    String getConfig(String key);
}
