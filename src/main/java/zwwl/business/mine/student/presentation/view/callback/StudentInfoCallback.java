/*
 * Receives picture and save requests from the edit-student bridge.
 */
package zwwl.business.mine.student.presentation.view.callback;

public interface StudentInfoCallback {
    void onPicturesSelected(String frontStr, String backStr);

    void onSaveRequested();
}
