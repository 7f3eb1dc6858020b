/*
 * Service that supplies the current sign-in token.
 */
package service.interfaces;

public interface IPassport {
    String getToken();
}
