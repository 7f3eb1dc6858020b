/*
 * Contract of the update module: an update check answered through a callback, and the course
 * config string.
 */
package business.interfaces;

public interface IAppUpdateManager {
    void checkUpdate(UpdateManagerCallBack callBack);

    String getSelectCourseConfig();

    interface UpdateManagerCallBack {
        void updateCallBack(boolean hasUpdate, boolean isForce);
    }
}
