/*
 * Static holder for the user service shared by all threads; setUserService must run before
 * getUserId, which otherwise throws NullPointerException.
 */
package kd.bos.print.core;

import kd.bos.print.core.service.IUserService;

public class ExecuteService {

    private static IUserService userService;

    public static IUserService getUserService() {
        return userService;
    }

    public static void setUserService(IUserService userService) {
        ExecuteService.userService = userService;
    }

    public static long getUserId() {
        return userService.getUserId();
    }
}
