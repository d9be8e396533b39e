/*
 * Declares an empty class with no fields or methods.
 */
package com.bradenia.android.plugin.inner.report.task;

public class AutoReportPlcTask {
}
