/*
 * Starts a single-thread scheduler that runs a Task periodically, with the initial delay and
 * period taken from the properties bean and both counted in minutes.
 */
package com.evratia.balloon.runner;

import com.evratia.balloon.conf.Properties;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.springframework.context.ApplicationContext;

/**
 * BATCH를 실행한다
 */
public class CommandRunner {
	/**
	 * BATCH를 실행하고 Command File의 명령(START, STOP, DESTROY)을 읽어들여 reader를 제어한다
	 * @see Task
	 * @param applicationContext
	 */
    public static void run(ApplicationContext applicationContext) {
    	Properties properties = applicationContext.getBean("properties", Properties.class);
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
        Task task = new Task(applicationContext, scheduledExecutorService);
        // With delay 1 and period 5, the command file is read at minutes 1, 6, 11 and so on, until
        // a DESTROY command shuts the executor down.
        scheduledExecutorService.scheduleAtFixedRate(task, properties.getCommandInitialDelay().intValue(), properties.getCommandPeriod().intValue(), TimeUnit.MINUTES);
    }
}
