/*
 * Fixed set of error-code constants; the enum has no fields or methods of its own.
 */
package com.belnofen.ci.network;

/**
 * 异常错误码
 */
public enum ErrorCode {
	NO_AUTH,
    API_NOT_FOUND,
    SYSTEM_ERROR,
    PASS_ERROR,
    DATABASE_ERROR,
    PARAM_ERROR,
    DUPLICATE,
    STATUS_ERROR,
    CODE_ERROR,
    SESSION_TIMEOUT,
}
