/*
 * Decodes Base64 text, which may be broken across lines, into bytes, and turns malformed input
 * into CEFormatException.
 */
package com.minerio.pub;

import java.io.IOException;

/**
 * Base64解码（可含换行）
 */
public class BASE64Decoder {

	public byte[] decodeBuffer(String s) throws IOException {
		try {
			// The MIME decoder skips characters outside the Base64 alphabet, such as line breaks,
			// instead of rejecting them.
			return java.util.Base64.getMimeDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			throw new CEFormatException(e.getMessage());
		}
	}
}
