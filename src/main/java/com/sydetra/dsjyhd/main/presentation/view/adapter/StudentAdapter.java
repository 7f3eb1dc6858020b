/*
 * Binds each StudentDetailEntity to an item_pop_content row by writing its name into the row's
 * root view, which must be a TextView. no and isdefault are not shown.
 */
package com.sydetra.dsjyhd.main.presentation.view.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydetra.dsjyhd.R;
import com.sydetra.dsjyhd.main.data.model.StudentDetailEntity;

import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

/**
 * Rows of the student picker: one name each.
 */
public class StudentAdapter extends BaseQuickAdapter<StudentDetailEntity> {

    /**
     * The list given here becomes the adapter's data. A null name shows as an empty row.
     */
    public StudentAdapter(List<StudentDetailEntity> data) {
        super(R.layout.item_pop_content, data);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, StudentDetailEntity item) {
        ((TextView) holder.itemView).setText(item.getName());
    }
}
