/*
 * A RecyclerView adapter that shows a list of T, with every row inflated from one layout.
 * Subclasses fill a row in convert. A single click listener, set when each holder is created,
 * reports the holder's current position to whatever OnItemClickListener is set at the moment of
 * the tap. The list is never null: a null passed in is replaced by an empty list.
 */
package uniform.custom.widget.baserecycleview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T with one row layout; subclasses fill a row in convert, and a tapped row
 * is reported through OnItemClickListener.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int layoutResId;
    private List<T> data;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // Keeps the caller's list itself, not a copy, so the caller's later edits appear once the
        // adapter is notified.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Replaces the whole list (null clears it) and redraws.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * The item at position, or null outside the list.
     */
    public T getItem(int position) {
        // For example, with 3 items, getItem(3) and getItem(-1) both return null instead of
        // throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ViewHolder class is abstract, so an empty anonymous subclass is used.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after rows exist still
                // receives taps.
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, so a recycled holder reports the
                    // row it shows now, not the row it was created for.
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is always below getItemCount(), so this get stays in range.
        convert(holder, data.get(position));
    }

    protected abstract void convert(RecyclerView.ViewHolder holder, T item);

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
