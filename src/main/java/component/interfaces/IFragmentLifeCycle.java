/*
 * Callbacks for a fragment attaching and detaching, given its context and name.
 */
package component.interfaces;

import android.content.Context;

public interface IFragmentLifeCycle {
    void onAttach(Context context, String fragmentName);

    void onDetach(Context context, String fragmentName);
}
