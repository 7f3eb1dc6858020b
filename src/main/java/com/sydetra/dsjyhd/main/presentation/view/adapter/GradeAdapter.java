/*
 * Binds each GradesDetailEntity to an item_pop_content row by writing the grade name into the
 * row's root view, which must be a TextView. grade_id is not shown.
 */
package com.sydetra.dsjyhd.main.presentation.view.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydetra.dsjyhd.R;
import com.sydetra.dsjyhd.main.data.model.GradesDetailEntity;

import java.util.List;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

/**
 * Rows of the grade picker: one name each.
 */
public class GradeAdapter extends BaseQuickAdapter<GradesDetailEntity> {

    /**
     * The list given here becomes the adapter's data. A null grade name shows as an empty row.
     */
    public GradeAdapter(List<GradesDetailEntity> data) {
        super(R.layout.item_pop_content, data);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, GradesDetailEntity item) {
        ((TextView) holder.itemView).setText(item.getGrade_name());
    }
}
