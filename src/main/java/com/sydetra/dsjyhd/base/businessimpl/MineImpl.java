/*
 * Shows the student-switching dialog on the given activity, which must still be live for a dialog
 * window to attach.
 */
package com.sydetra.dsjyhd.base.businessimpl;

import android.app.Activity;

import business.interfaces.IMineBusiness;

import zwwl.business.mine.cutstudent.presentation.view.dialog.SwitchStuDialog;

public class MineImpl implements
        IMineBusiness {
    @Override
    public void showSwitchStudentDialog(Activity activity) {
        new SwitchStuDialog(activity).show();
    }
}
