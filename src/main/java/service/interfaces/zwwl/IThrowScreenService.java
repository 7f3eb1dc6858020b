/*
 * Empty interface that declares no methods; implementers owe nothing.
 */
package service.interfaces.zwwl;

public interface IThrowScreenService {
}
