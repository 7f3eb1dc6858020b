/*
 * Shows a dialog where the user picks a student and a grade and sees which reward was granted,
 * then reports the choice to a caller-supplied listener. The constructor only stores its arguments
 * in an InviteData holder. onCreate later inflates the layout, fills the views and popups from
 * that holder, wires the clicks and applies the cancel flags. Tapping the name or grade background
 * opens a StudentPop or GradePop under it, and their selection callbacks store the chosen number
 * or id for the confirm button to pass on. Confirm and cancel each notify the listener, if one was
 * given, and then dismiss the dialog.
 */
package com.sydetra.dsjyhd.main.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydetra.dsjyhd.R;
import com.sydetra.dsjyhd.main.data.model.GradesDetailEntity;
import com.sydetra.dsjyhd.main.data.model.StudentDetailEntity;
import com.sydetra.dsjyhd.main.presentation.view.popwindow.GradePop;
import com.sydetra.dsjyhd.main.presentation.view.popwindow.StudentPop;

import component.toolkit.utils.ToastUtils;

import java.util.List;

import uniform.custom.utils.Kits;
import uniform.custom.widget.DialogFactory;
import uniform.custom.widget.text.textstyleplus.StyleBuilder;

public class InviteDialog extends DialogFactory<InviteDialog> implements View.OnClickListener {
    private TextView nameView;
    private TextView gradeView;
    private TextView cancelView;
    private TextView confirmView;
    private TextView nameBgView;
    private TextView gradeBgView;
    private TextView tipsView;
    private GradePop gradePop;
    private StudentPop studentPop;
    private InviteData data;
    private OnDialogClickListener listener;
    /**
     * The chosen student's number as text, set from the default student in populateData or from a
     * StudentPop pick; it stays null if neither happens.
     */
    private String selectedStudentNo;
    /**
     * The grade id as text, set only by a GradePop pick because populateData preselects no grade.
     */
    private String selectedGradeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_success);
        // The views and popups must exist before populateData writes into them and before
        // bindListeners attaches to them, so these three calls keep this order.
        initViews();
        populateData();
        bindListeners();
        // data was filled in the constructor, so both cancel flags come from the caller.
        setCancelable(data.cancelable);
        setCanceledOnTouchOutside(data.canceledOnTouchOutside);
    }

    private void initViews() {
        nameView = findViewById(R.id.tv_name);
        gradeView = findViewById(R.id.tv_grade);
        cancelView = findViewById(R.id.tv_cancel);
        nameBgView = findViewById(R.id.tv_name_bg);
        confirmView = findViewById(R.id.tv_confirm);
        tipsView = findViewById(R.id.tv_tips_one);
        gradeBgView = findViewById(R.id.tv_grade_bg);
        gradePop = new GradePop(mContext);
        studentPop = new StudentPop(mContext);
    }

    private void bindListeners() {
        nameBgView.setOnClickListener(this);
        gradeBgView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        studentPop.setItemClickListener(new StudentPop.OnItemClickListener() {
            @Override
            public void onStudentSelected(StudentDetailEntity student) {
                // Appending an empty string turns the number into text whatever its type, so 1024
                // becomes "1024".
                selectedStudentNo = student.getNo() + "";
                nameView.setText(student.getName());
            }
        });
        gradePop.setItemClickListener(new GradePop.OnItemClickListener() {
            @Override
            public void onGradeSelected(GradesDetailEntity grade) {
                selectedGradeId = grade.getGrade_id() + "";
                gradeView.setText(grade.getGrade_name());
            }
        });
    }

    private void populateData() {
        if (data.students != null && data.students.size() > 0) {
            studentPop.setStudents(data.students);
            // The loop does not stop at the first match, so if several students have isdefault 1
            // the last one is preselected; if none do, the name view keeps its layout text.
            for (int i = 0; i < data.students.size(); i++) {
                if (data.students.get(i).getIsdefault() == 1) {
                    selectedStudentNo = data.students.get(i).getNo() + "";
                    nameView.setText(data.students.get(i).getName());
                }
            }
        }
        if (data.grades != null && data.grades.size() > 0) {
            gradePop.setGrades(data.grades);
        }
        // The tip is built only when at least one count is nonzero. With batchCount 0 it names
        // only the days, and with dayCount 0 only the batches; batchCount 3 with dayCount 7 shows
        // both. The counts use the larger 15 dp highlighted style, and a closing note says the
        // reward can't be changed once chosen; if both counts are 0, tipsView keeps its layout
        // text.
        if (data.dayCount != 0 || data.batchCount != 0) {
            if (data.batchCount == 0) {
                new StyleBuilder()
                        .addTextStyle("成功获得").textColor(Kits.Res.getColor(R.color.color_FFFFFF)).textSize(Kits.Dimens.dpToPx(12)).commit()
                        .addTextStyle(data.dayCount + "天会员").textColor(Kits.Res.getColor(R.color.color_FFF153)).textSize(Kits.Dimens.dpToPx(15)).commit()
                        .addTextStyle("奖励选择后不可更改，请认真选择").textColor(Kits.Res.getColor(R.color.color_FFFFFF)).textSize(Kits.Dimens.dpToPx(12)).commit()
                        .show(tipsView);
            } else if (data.dayCount == 0) {
                new StyleBuilder()
                        .addTextStyle("成功获得").textColor(Kits.Res.getColor(R.color.color_FFFFFF)).textSize(Kits.Dimens.dpToPx(12)).commit()
                        .addTextStyle(data.batchCount + "次批改包").textColor(Kits.Res.getColor(R.color.color_FFF153)).textSize(Kits.Dimens.dpToPx(15)).commit()
                        .addTextStyle("奖励选择后不可更改，请认真选择").textColor(Kits.Res.getColor(R.color.color_FFFFFF)).textSize(Kits.Dimens.dpToPx(12)).commit()
                        .show(tipsView);
            } else {
                new StyleBuilder()
                        .addTextStyle("成功获得").textColor(Kits.Res.getColor(R.color.color_FFFFFF)).textSize(Kits.Dimens.dpToPx(12)).commit()
                        .addTextStyle(data.batchCount + "次批改包").textColor(Kits.Res.getColor(R.color.color_FFF153)).textSize(Kits.Dimens.dpToPx(15)).commit()
                        .addTextStyle("和").textColor(Kits.Res.getColor(R.color.color_FFFFFF)).textSize(Kits.Dimens.dpToPx(12)).commit()
                        .addTextStyle(data.dayCount + "天会员").textColor(Kits.Res.getColor(R.color.color_FFF153)).textSize(Kits.Dimens.dpToPx(15)).commit()
                        .addTextStyle("奖励选择后不可更改，请认真选择").textColor(Kits.Res.getColor(R.color.color_FFFFFF)).textSize(Kits.Dimens.dpToPx(12)).commit()
                        .show(tipsView);
            }
        }
        // A null listener leaves the field null, so confirm and cancel then only dismiss.
        if (data.listener != null) {
            this.listener = data.listener;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_name_bg) {
            studentPop.show(nameBgView);
        } else if (v.getId() == R.id.tv_grade_bg) {
            gradePop.show(gradeBgView);
        } else if (v.getId() == R.id.tv_confirm) {
            // Confirm is blocked with a toast only while the grade text is blank after trimming,
            // so onConfirm can receive a null student number when no student was defaulted or
            // picked.
            if ("".equals(gradeView.getText().toString().trim())) {
                ToastUtils.showToast("请选择会员年级");
                return;
            }
            if (listener != null) {
                listener.onConfirm(selectedStudentNo, selectedGradeId);
            }
            // Dismissal comes after the listener call, so the listener runs while the dialog is
            // still showing.
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    public InviteDialog(Context context, List<StudentDetailEntity> students, List<GradesDetailEntity> grades, int batchCount,
                        int dayCount, boolean cancelable, boolean canceledOnTouchOutside, OnDialogClickListener listener) {
        super(context);
        // Only stores the arguments; nothing is read until onCreate.
        data = new InviteData();
        data.students = students;
        data.grades = grades;
        data.batchCount = batchCount;
        data.dayCount = dayCount;
        data.cancelable = cancelable;
        data.canceledOnTouchOutside = canceledOnTouchOutside;
        data.listener = listener;
    }

    /**
     * Holder for the constructor arguments, read later in onCreate and populateData.
     */
    private class InviteData {
        List<StudentDetailEntity> students;
        List<GradesDetailEntity> grades;
        int batchCount;
        int dayCount;
        boolean cancelable;
        boolean canceledOnTouchOutside;
        OnDialogClickListener listener;
    }

    /**
     * Callback for the two buttons; onConfirm gets the student number and grade id as strings.
     */
    public interface OnDialogClickListener {
        void onConfirm(String studentNo, String gradeId);

        void onCancel();
    }
}
