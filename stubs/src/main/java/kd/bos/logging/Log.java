// Stand-in for the platform logging module: hands on to java.util.logging, {} filled in order.
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public void info(String format, Object... args) {
        logger.info(String.format(format.replace("%", "%%").replace("{}", "%s"), args));
    }

    public void error(Object message) {
        logger.severe(String.valueOf(message));
    }

    public void error(String message, Throwable e) {
        logger.log(Level.SEVERE, message, e);
    }
}
