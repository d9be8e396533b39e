/*
 * Registers its rules on a digester and reports the namespace URI they use.
 */
package com.bradenia.android.ihome.plugin.digester;

public interface RuleSet
{

    public abstract void addRuleInstances( Digester digester );

    public abstract String getNamespaceURI();
}
