package business.interfaces;

public interface IHotfixBusiness {
    void chekNeedHotfix();
}
