/*
 * Returns the mail send numbers that the mail DAO selects by request status, passing the DAO's
 * list through unchanged. The polling container fetches this as the mailDataRequestsGetter bean
 * and hands each number to the mail process.
 */
package com.evratia.balloon.getter.requests;

import com.evratia.balloon.dao.MailProcessDao;

import java.util.List;

/**
 *  <pre>
 * Mail Data get
 * </pre>
 */
public class MailDataRequestsGetter implements RequestsGetter {
    private MailProcessDao mailProcessDao;

    @Override
    public List<String> getRequests() throws Exception {
        return mailProcessDao.getEmlSndNosWithStatusRequest();
    }

    public MailProcessDao getMailProcessDao() {
        return mailProcessDao;
    }

    public void setMailProcessDao(MailProcessDao mailProcessDao) {
        this.mailProcessDao = mailProcessDao;
    }
}
