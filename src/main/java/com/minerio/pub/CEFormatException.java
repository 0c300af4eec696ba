package com.minerio.pub;

import java.io.IOException;

/**
 * 解码时抛出的异常
 *
 */
public class CEFormatException extends IOException {
    /**
     * 构造函数
     * @param msg 异常信息
     */
    public CEFormatException(String msg) {
        super(msg);
    }
}
