/*
 * Empty interface: it declares no methods for implementers to provide.
 */
package service.interfaces.zwwl;

public interface IShareService {
}
