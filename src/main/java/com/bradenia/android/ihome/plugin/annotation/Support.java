/*
 * Runtime-readable class annotation listing the device categories a plugin class supports and
 * wants, with flags for broadcast and scenario support.
 */
package com.bradenia.android.ihome.plugin.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface Support {
    
    public long[] supportDeviceCategory();
    
    public long[] wantedDeviceCategory();
    
    public boolean supportBroadcast()default false;
    
    public boolean wantedScenario()default false;
    
    public boolean supportScenario()default false;
}
