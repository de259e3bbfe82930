// Stand-in for the platform custom parameter key.
package kd.bos.entity.param;

public class CustomParam {
}
