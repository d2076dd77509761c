/*
 * Wraps a Class, loaded directly or by name, and caches its public methods (inherited ones
 * included) and its own declared methods at construction. getMethod looks a name up in the public
 * set first and then in the declared set. It packs the match with its modifiers, return, parameter
 * and exception types into an stMethod that can invoke it. Field lookup follows the same
 * public-then-declared order.
 */
package com.Galnelio.framework.reflect_tool;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectClass {
    private static final String TAG = "ReflectClass";
    private Class<?> CM_Class;
    private Method[] allPublicMethod;
    private Method[] allPrivateMethod;

    public ReflectClass(Class<?> aClass) {
        CM_Class = aClass;
        allPublicMethod = aClass.getMethods();
        allPrivateMethod = CM_Class.getDeclaredMethods();
    }

    /**
     * Throws ClassNotFoundException when the name cannot be loaded, before either method array is
     * filled.
     */
    public ReflectClass(String aClassName) throws ClassNotFoundException {
        CM_Class = Class.forName(aClassName);
        allPublicMethod = CM_Class.getMethods();
        allPrivateMethod = CM_Class.getDeclaredMethods();
    }

    /**
     * Matches by name only, so with overloads the first entry found wins, and reflection arrays
     * have no defined order. A declared match is made accessible so non-public methods can be
     * invoked. Permission is the Modifier.toString text, for example "private static". Returns
     * null when neither array holds the name.
     */
    public stMethod getMethod(String methodName) {
        stMethod ret = null;
        for (int i = 0; i < allPublicMethod.length; i++) {
            if (methodName.equals(allPublicMethod[i].getName())) {
                ret = new stMethod();
                ret.setMethod(allPublicMethod[i]);
                ret.setPermission(Modifier.toString(allPublicMethod[i].getModifiers()));
                ret.setMethodName(methodName);
                ret.setRetTyep(allPublicMethod[i].getReturnType());
                ret.setParameters(allPublicMethod[i].getParameterTypes());
                ret.setExceptions(allPublicMethod[i].getExceptionTypes());
                break;
            }
        }

        if (ret == null) {
            for (int i = 0; i < allPrivateMethod.length; i++) {
                if (methodName.equals(allPrivateMethod[i].getName())) {
                    ret = new stMethod();
                    ret.setMethod(allPrivateMethod[i]);
                    ret.setPermission(Modifier.toString(allPrivateMethod[i].getModifiers()));
                    ret.setMethodName(methodName);
                    ret.setRetTyep(allPrivateMethod[i].getReturnType());
                    ret.setParameters(allPrivateMethod[i].getParameterTypes());
                    ret.setExceptions(allPrivateMethod[i].getExceptionTypes());
                    allPrivateMethod[i].setAccessible(true);
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Only public fields, inherited ones included; private fields are reachable only through
     * getField.
     */
    public Field[] getAllField() {
        return CM_Class.getFields();
    }

    /**
     * A public field, inherited ones included, is tried first and its failure is ignored. Then the
     * class's own declared fields are searched and the match is made accessible. If neither has
     * the name, getDeclaredField throws NoSuchFieldException.
     */
    public Field getField(String name) throws NoSuchFieldException {
        Field ret = null;

        try {
            ret = CM_Class.getField(name);
        } catch (Exception e) {

        }

        if (ret == null) {
            ret = CM_Class.getDeclaredField(name);
            if (ret != null) {
                ret.setAccessible(true);
            }
        }
        return ret;
    }

    public static class stMethod {
        private Method mMethod;
        private String mPermission;
        private String mMethodName;
        private Class<?> retTyep;
        private Class<?>[] parameters;
        private Class<?>[] exceptions;

        /**
         * Calls the method with no arguments. The object is the receiver and may be null for a
         * static method.
         */
        public Object invoke(Object object) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            return mMethod.invoke(object);
        }

        public Object invoke(Object object, Object... objects) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            return mMethod.invoke(object, objects);
        }


        public void setMethod(Method mMethod) {
            this.mMethod = mMethod;
        }

        public void setPermission(String mPermission) {
            this.mPermission = mPermission;
        }

        public void setMethodName(String mMethodName) {
            this.mMethodName = mMethodName;
        }

        public void setRetTyep(Class<?> retTyep) {
            this.retTyep = retTyep;
        }

        public void setParameters(Class<?>[] parameters) {
            this.parameters = parameters;
        }

        public void setExceptions(Class<?>[] exceptions) {
            this.exceptions = exceptions;
        }

        public Class<?>[] getParameters() {
            return parameters;
        }

        /**
         * Lists each parameter type followed by a comma and a space, trailing separator included.
         * (int, String) gives "int, class java.lang.String, ", and no parameters give an empty
         * string.
         */
        public String dump() {
            String ret = "";

            for (int i = 0; i < parameters.length; i++) {
                ret += parameters[i];
                ret += ", ";
            }

            return ret;
        }

    }

}
