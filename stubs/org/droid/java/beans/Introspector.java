// Stand-in for droid-java-beans, which no registry serves: hands on to the JVM's java.beans.
package org.droid.java.beans;

public class Introspector {

    public static BeanInfo getBeanInfo(Class<?> beanClass) throws IntrospectionException {
        try {
            return new BeanInfo(java.beans.Introspector.getBeanInfo(beanClass));
        } catch (java.beans.IntrospectionException e) {
            throw new IntrospectionException(e.getMessage());
        }
    }
}
