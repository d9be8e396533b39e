/*
 * Mutable holder for an error's numeric type, name and value, with a nested enum that maps known
 * type codes to names.
 */
package com.bradenia.ihome.protocol.gateway.data;

/**
 * XML 应答中的错误信息
 */
public class ErrorInfo {
    private int errorType;
    private String errorName;
    private String errorValue;

    public ErrorInfo() {
    }

    public int getErrorType() {
        return errorType;
    }

    public String getErrorName() {
        return errorName;
    }

    public String getErrorValue() {
        return errorValue;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setErrorName(String errorName) {
        this.errorName = errorName;
    }

    public void setErrorValue(String errorValue) {
        this.errorValue = errorValue;
    }

    /**
     * 错误类型
     */
    public enum Error {
        OPERATION_NOT_EXIST(1), RECORD_EXIST(5), RECORD_NOT_EXIST(6);

        private final int type;

        Error(int type) {
            this.type = type;
        }

        /**
         * Scans all constants for a matching code; an unknown code yields a made-up name, for
         * example 7 gives UNKNOWN_ERROR_7, so the result is never null.
         */
        public static String getName(int type) {
            for (Error error : values()) {
                if (error.type == type) {
                    return error.name();
                }
            }
            return "UNKNOWN_ERROR_" + type;
        }
    }
}
