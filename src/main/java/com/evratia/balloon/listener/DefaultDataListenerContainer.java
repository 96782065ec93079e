/*
 * Polls for pending mail and fax send numbers on whatever thread calls run. Every sleepTime
 * milliseconds it looks up the JMS_TYPE_MAILS and JMS_TYPE_FAXS Process beans and their request
 * getters from the Spring BeanFactory, then hands each send number to Process.send. Spring
 * supplies the factory through setBeanFactory, which must happen before run. The loop ends once
 * destroy(true) has been called.
 */
package com.evratia.balloon.listener;

import com.evratia.balloon.getter.requests.RequestsGetter;

import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * <pre>
 * Loop for Search Requests
 * </pre>
 */
public class DefaultDataListenerContainer implements BeanFactoryAware, Runnable {
    private long sleepTime = 1000;
    // BeanFactory Instance
    BeanFactory beanFactory;
    /**
     * volatile, so a destroy call from another thread is seen at the loop's next check.
     */
    volatile boolean destroy = false;

    // property initialize
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

    @Override
    public void run() {
        while (!destroy) {
            try {
                // Sleeping comes first, so even the first poll waits sleepTime. An interrupt only
                // cuts that wait short and does not stop the loop.
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
            }
            // Both sends share one try, so a mail failure skips the fax pass for that cycle; the
            // error is printed and polling goes on.
            try {
                send("JMS_TYPE_MAILS", "mailDataRequestsGetter");
                send("JMS_TYPE_FAXS", "faxDataRequestsGetter");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void send(String command, String getter) throws Exception {
        // Beans are looked up by name on every pass, not cached. A failure in Process.send ends
        // the pass for the remaining numbers.
        com.evratia.balloon.process.Process process = beanFactory.getBean(command, com.evratia.balloon.process.Process.class);
        RequestsGetter requestsGetter = beanFactory.getBean(getter, RequestsGetter.class);
        List<String> requests = requestsGetter.getRequests();

        for (String sndNo : requests) {
            process.send(sndNo);
        }
    }

    /**
     * Only true ends the loop, after the current pass finishes; false lets it keep running.
     */
    public void destroy(Boolean stop) {
        this.destroy = stop;
    }

    public long getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }
}
