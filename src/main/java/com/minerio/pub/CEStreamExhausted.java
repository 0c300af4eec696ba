package com.minerio.pub;

import java.io.IOException;

/**
 * 在解码时当没有后续流的时候 抛出的异常
 *
 */
public class CEStreamExhausted extends IOException {

}
