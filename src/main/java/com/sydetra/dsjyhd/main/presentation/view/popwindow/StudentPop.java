/*
 * Drop-down popup, 200 dp wide, that lists students in a RecyclerView and hands the tapped student
 * to one listener before closing. createContentView supplies the view, and initView attaches an
 * empty StudentAdapter in a vertical list. setStudents replaces its data, and initListener turns
 * item taps into onStudentSelected calls. It works the same way as GradePop apart from its item
 * type and height.
 */
package com.sydetra.dsjyhd.main.presentation.view.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydetra.dsjyhd.R;
import com.sydetra.dsjyhd.main.data.model.StudentDetailEntity;
import com.sydetra.dsjyhd.main.presentation.view.adapter.StudentAdapter;

import component.toolkit.utils.DensityUtils;

import java.util.List;

import uniform.custom.widget.popup.BasePopup;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

public class StudentPop extends BasePopup {
    private RecyclerView recyclerView;
    private StudentAdapter adapter;
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected View createContentView(Context context) {
        return View.inflate(context, R.layout.pop_content, null);
    }

    public StudentPop(Context context) {
        super(context);
        popupWindow.setWidth(DensityUtils.dp2px(200));
        // Unlike GradePop, the height follows the number of students.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        recyclerView = contentView.findViewById(R.id.rl_view);
        // The adapter starts with no data, and setStudents fills it later.
        adapter = new StudentAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void setStudents(List<StudentDetailEntity> students) {
        // Builds and attaches an adapter first if none exists, so setNewData is not called on
        // null.
        if (adapter == null) {
            adapter = new StudentAdapter(null);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }
        adapter.setNewData(students);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Qualified with StudentPop.this because the callback's adapter parameter hides
                // the field. A null item sends no callback, yet the popup still dismisses.
                StudentDetailEntity student = StudentPop.this.adapter.getItem(position);
                if (itemClickListener != null && student != null) {
                    itemClickListener.onStudentSelected(student);
                }
                StudentPop.this.dismiss();
            }
        });
    }

    @Override
    public void show(View parentView) {
        // Shows the popup below the anchor, shifted 7 dp to the left.
        popupWindow.showAsDropDown(parentView, DensityUtils.dp2px(-7), 0);
    }

    public interface OnItemClickListener {
        void onStudentSelected(StudentDetailEntity student);
    }
}
