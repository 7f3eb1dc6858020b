/*
 * Walks a screen's class chain through reflection to find its ViewModel type argument.
 */
package uniform.custom.utils;

import androidx.lifecycle.ViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the ViewModel class that a screen gives its generic base, e.g. MyActivity extends
 * BaseLifeCycleVMActivity&lt;MyViewModel&gt; gives MyViewModel.
 */
public class ViewModelUtils {

    @SuppressWarnings("unchecked")
    public static <VM> Class<VM> getViewModelClass(Object owner) {
        // Nearest class first: if MyActivity extends Mid and Mid extends Base<MyViewModel>, the
        // second step finds it.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    // Type variables are not Class instances and are skipped; the first ViewModel
                    // class argument wins.
                    if (argument instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<VM>) argument;
                    }
                }
            }
        }
        throw new IllegalArgumentException(owner.getClass() + " names no ViewModel class");
    }
}
