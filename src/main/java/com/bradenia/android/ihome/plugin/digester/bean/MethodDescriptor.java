/*
 * Holds a name and a reflected Method, both fixed at construction.
 */
package com.bradenia.android.ihome.plugin.digester.bean;

import java.lang.reflect.Method;

public class MethodDescriptor
{

    private final String name;

    private final Method method;

    public MethodDescriptor( String name, Method method )
    {
        this.name = name;
        this.method = method;
    }

}
