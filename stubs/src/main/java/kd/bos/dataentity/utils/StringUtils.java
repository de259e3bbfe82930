// Stand-in for the platform string helpers: hands on to commons-lang.
package kd.bos.dataentity.utils;

public class StringUtils {

    public static boolean isNotBlank(String text) {
        return org.apache.commons.lang.StringUtils.isNotBlank(text);
    }

    public static boolean isNotEmpty(String text) {
        return org.apache.commons.lang.StringUtils.isNotEmpty(text);
    }

    public static boolean equals(String one, String other) {
        return org.apache.commons.lang.StringUtils.equals(one, other);
    }
}
