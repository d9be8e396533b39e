/*
 * Declares an empty class with no fields or methods.
 */
package com.bradenia.android.ihome.ui.plugin.inner.report.task;

public class AutoReportPlcTask {

}
