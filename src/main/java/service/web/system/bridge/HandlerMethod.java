/*
 * Pairs an action name with its Method held softly, so method.get() can return null once memory
 * pressure clears it.
 */
package service.web.system.bridge;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;

/**
 * A bridge action: the handler method's name and, once looked up, the method itself.
 */
public class HandlerMethod {
    public String name;
    public SoftReference<Method> method;

    public HandlerMethod(String name, SoftReference<Method> method) {
        this.name = name;
        this.method = method;
    }
}
