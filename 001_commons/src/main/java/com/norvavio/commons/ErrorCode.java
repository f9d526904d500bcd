package com.norvavio.commons;

/**
* @Description: 结果编码
*/
public enum ErrorCode {
    Success,
    Error
}
