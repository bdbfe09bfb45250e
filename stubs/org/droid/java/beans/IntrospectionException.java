// Stand-in for droid-java-beans, which no registry serves: hands on to the JVM's java.beans.
package org.droid.java.beans;

public class IntrospectionException extends Exception {
    private static final long serialVersionUID = 1L;

    public IntrospectionException(String message) {
        super(message);
    }
}
