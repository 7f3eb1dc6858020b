/*
 * Drop-down popup, 200 by 120 dp, that lists grades in a RecyclerView and hands the tapped grade
 * to one listener before closing. createContentView supplies the view, and initView attaches a
 * GradeAdapter with a vertical list. setGrades replaces the adapter's data, and initListener turns
 * item taps into onGradeSelected calls.
 */
package com.sydetra.dsjyhd.main.presentation.view.popwindow;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydetra.dsjyhd.R;
import com.sydetra.dsjyhd.main.data.model.GradesDetailEntity;
import com.sydetra.dsjyhd.main.presentation.view.adapter.GradeAdapter;

import component.toolkit.utils.DensityUtils;

import java.util.List;

import uniform.custom.widget.popup.BasePopup;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

public class GradePop extends BasePopup {
    private RecyclerView recyclerView;
    private GradeAdapter adapter;
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected View createContentView(Context context) {
        return View.inflate(context, R.layout.pop_content, null);
    }

    public GradePop(Context context) {
        super(context);
        popupWindow.setWidth(DensityUtils.dp2px(200));
        popupWindow.setHeight(DensityUtils.dp2px(120));
    }

    @Override
    protected void initView() {
        recyclerView = contentView.findViewById(R.id.rl_view);
        // The adapter starts with no data, and setGrades supplies the list later.
        adapter = new GradeAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void setGrades(List<GradesDetailEntity> grades) {
        // If no adapter exists yet, one is built and attached here, so setNewData is never called
        // on a null adapter.
        if (adapter == null) {
            adapter = new GradeAdapter(null);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }
        adapter.setNewData(grades);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter is named explicitly because the callback parameter with the
                // same name hides it. A null item sends no callback, but the popup still closes.
                GradesDetailEntity grade = GradePop.this.adapter.getItem(position);
                if (itemClickListener != null && grade != null) {
                    itemClickListener.onGradeSelected(grade);
                }
                GradePop.this.dismiss();
            }
        });
    }

    @Override
    public void show(View parentView) {
        // Shows the popup below the anchor, shifted 7 dp to the left.
        popupWindow.showAsDropDown(parentView, DensityUtils.dp2px(-7), 0);
    }

    public interface OnItemClickListener {
        void onGradeSelected(GradesDetailEntity grade);
    }
}
