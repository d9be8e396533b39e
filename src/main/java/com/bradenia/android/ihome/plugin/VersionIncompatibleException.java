/*
 * Checked exception that PluginLoaderManager.getFragment throws when a plugin's SDK version
 * differs from the host's; the constructors mirror Exception's.
 */
package com.bradenia.android.ihome.plugin;

public class VersionIncompatibleException extends Exception {
    
    private static final long serialVersionUID = 1L;

    public VersionIncompatibleException() {
        super();
    }

    public VersionIncompatibleException(String detailMessage) {
        super(detailMessage);
    }

    public VersionIncompatibleException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public VersionIncompatibleException(Throwable throwable) {
        super(throwable);
    }

}
