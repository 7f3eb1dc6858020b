/*
 * An interface with no methods, so any class can implement it.
 */
package service.interfaces.zwwl;

public interface IUserInfoService {
}
