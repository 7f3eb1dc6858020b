/*
 * Shows a list of reasons, each with a checked or unchecked box, and reports a tap on a row to a
 * listener as the bound item. Binding reads each item's checked flag but never changes it.
 */
package zwwl.business.replay.reason.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zwwl.business.replay.R;
import zwwl.business.replay.reason.data.model.ReasonDetailsEntity;

/**
 * 选择原因列表
 */
public class ReasonAdapter extends RecyclerView.Adapter {
    private Context context;

    //列表数据
    private List<ReasonDetailsEntity> items;

    //点击事件
    private OnItemClickListener listener;

    //适配器中的点击事件
    public interface OnItemClickListener {
        void onItemClick(ReasonDetailsEntity item);
    }

    public ReasonAdapter(Context context, List<ReasonDetailsEntity> items, OnItemClickListener listener) {
        this.context = context;
        // The list is kept by reference; later changes show only after the adapter is notified.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because inflateItemView returns a ReasonViewHolder for every view type.
        bindItem((ReasonViewHolder) holder, position);

    }

    public ReasonViewHolder inflateItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reason, parent, false);
        return new ReasonViewHolder(view);
    }

    public void bindItem(final ReasonViewHolder holder, int position) {
        // With a null list getItemCount is 0, so no position reaches here.
        if (items != null) {
            ReasonDetailsEntity item = items.get(position);

            holder.reasonText.setText(item.getReason_content());

            // The tag is reset on every bind, so a tap on a recycled row reports the item that row
            // now shows.
            holder.itemView.setTag(item);

            if (item.isChecked()) {
                holder.checkIcon.setImageResource(R.drawable.check_box_yes);
            } else {
                holder.checkIcon.setImageResource(R.drawable.check_box_no);
            }

            // Each bind replaces the row's previous click listener with a new one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, taps do nothing.
                    if (listener != null) {
                        listener.onItemClick((ReasonDetailsEntity) holder.itemView.getTag());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    static class ReasonViewHolder extends RecyclerView.ViewHolder {
        //选择原因图标
        ImageView checkIcon;
        //原因
        TextView reasonText;

        ReasonViewHolder(View itemView) {
            super(itemView);
            // Both views must exist in item_reason; a missing one leaves null here, and binding
            // then throws NullPointerException.
            checkIcon = itemView.findViewById(R.id.item_reason_img);
            //原因说明
            reasonText = itemView.findViewById(R.id.item_reason_tv);

        }
    }


}
