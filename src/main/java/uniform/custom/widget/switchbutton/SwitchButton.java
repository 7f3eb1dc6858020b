/*
 * A SwitchCompat that can change its checked state without notifying its listener. The override
 * keeps a copy of whichever listener is set, so setCheckedNoEvent can detach it, set the state,
 * and put the same listener back.
 */
package uniform.custom.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch that can also be set without telling its listener.
 */
public class SwitchButton extends SwitchCompat {
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedNoEvent(boolean checked) {
        // Only the super method is used here, so the stored listener is left untouched while it is
        // detached.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
