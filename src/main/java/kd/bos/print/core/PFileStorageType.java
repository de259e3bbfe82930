/*
 * Storage kinds for print files; DISK, with code "disk", is the only one.
 */
package kd.bos.print.core;

public enum PFileStorageType {
    DISK("disk");

    private final String code;

    PFileStorageType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
