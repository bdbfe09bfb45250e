// Stand-in for droid-java-beans, which no registry serves: hands on to the JVM's java.beans.
package org.droid.java.beans;

public class BeanInfo {
    private final java.beans.BeanInfo info;

    BeanInfo(java.beans.BeanInfo info) {
        this.info = info;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        java.beans.PropertyDescriptor[] props = info.getPropertyDescriptors();
        PropertyDescriptor[] result = new PropertyDescriptor[props.length];
        for (int i = 0; i < props.length; i++) {
            result[i] = new PropertyDescriptor(props[i]);
        }
        return result;
    }
}
