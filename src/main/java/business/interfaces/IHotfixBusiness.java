/*
 * Contract of the hotfix module: one check that returns nothing.
 */
package business.interfaces;

public interface IHotfixBusiness {
    void checkNeedHotfix();
}
