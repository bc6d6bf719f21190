/*
 * Sets up file logging once per process by attaching a FileHandler for a fresh log.txt to the root
 * logger, at all levels with plain-text formatting.
 */
package main;

import java.io.File;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class Logging{
    private static boolean initialised = false;
    
    public static void init(){
        // The static flag makes later calls, such as one per run from ContextManager.build, return
        // at once.
        if(Logging.initialised){ return; }
        Logging.initialised = true;
        try{
            Logger logger = Logger.getLogger("");

            File logFile = new File("log.txt");

            if(logFile.exists()){
                logFile.delete();
            }

            FileHandler fileHandler = new FileHandler(logFile.getAbsolutePath());
            fileHandler.setLevel(Level.ALL);
            Formatter fileFormatter = new SimpleFormatter();
            fileHandler.setFormatter(fileFormatter);
            logger.addHandler(fileHandler);
        } catch(Exception e){
            System.err.println("Cannot creating logger.");
            System.exit(-1);
        }
    }
}
