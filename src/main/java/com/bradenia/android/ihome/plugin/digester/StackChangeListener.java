/*
 * Callbacks receive the digester, a name and the data, and return a value of that type.
 */
package com.bradenia.android.ihome.plugin.digester;

/**
 * 栈数据改变时的监听器
 * 
 */
public interface StackChangeListener
{

    public abstract <T> T onPop( Digester digester, String name, T data );

    public abstract <T> T onPush( Digester digester, String name, T data );
}
