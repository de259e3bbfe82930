/*
 * Business exception carrying an error code alongside the message; the code is fixed at
 * construction.
 */
package kd.bos.print.core.exception;

import kd.bos.exception.KDBizException;

public class PrintException extends KDBizException {

    private final String code;

    public PrintException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
