/*
 * Contract with one call that shows a dialog over the given activity.
 */
package business.interfaces;

import android.app.Activity;

public interface IMineBusiness {
    void showSwitchStudentDialog(Activity activity);
}
