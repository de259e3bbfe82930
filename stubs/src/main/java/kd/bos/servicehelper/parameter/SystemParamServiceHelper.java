// Stand-in for the platform parameter service: the custom parameters are the JVM system properties.
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.param.CustomParam;

public class SystemParamServiceHelper {

    public static Map<String, String> loadCustomParameterFromCache(CustomParam param) {
        Map<String, String> params = new HashMap<>();
        System.getProperties().stringPropertyNames().forEach(name -> params.put(name, System.getProperty(name)));
        return params;
    }
}
