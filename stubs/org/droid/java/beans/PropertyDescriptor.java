// Stand-in for droid-java-beans, which no registry serves: hands on to the JVM's java.beans.
package org.droid.java.beans;

import java.lang.reflect.Method;

public class PropertyDescriptor {
    private final java.beans.PropertyDescriptor descriptor;

    PropertyDescriptor(java.beans.PropertyDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public String getName() {
        return descriptor.getName();
    }

    public Method getReadMethod() {
        return descriptor.getReadMethod();
    }
}
