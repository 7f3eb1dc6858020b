/*
 * Contract of the magicSpace module: one call that opens its page.
 */
package business.interfaces;

public interface IMagicSpaceBusiness {
    void jumpMagicSpacePage();
}
