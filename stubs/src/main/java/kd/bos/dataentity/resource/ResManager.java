// Stand-in for the platform resource manager: no translations here, the text is returned as given.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project) {
        return text;
    }
}
