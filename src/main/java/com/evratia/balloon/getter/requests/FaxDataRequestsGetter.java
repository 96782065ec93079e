/*
 * Returns the fax send numbers that the fax DAO selects by request status, with no filtering here.
 * The polling container fetches this as the faxDataRequestsGetter bean and passes each number to
 * the fax process.
 */
package com.evratia.balloon.getter.requests;

import com.evratia.balloon.dao.FaxProcessDao;

import java.util.List;

/**
 * <pre>
 * Fax Data get
 * </pre>
 */
public class FaxDataRequestsGetter implements RequestsGetter {
    private FaxProcessDao faxProcessDao;

    @Override
    public List<String> getRequests() throws Exception {
        return faxProcessDao.getFaxSndNosWithStatusRequest();
    }

    public FaxProcessDao getFaxProcessDao() {
        return faxProcessDao;
    }

    public void setFaxProcessDao(FaxProcessDao faxProcessDao) {
        this.faxProcessDao = faxProcessDao;
    }
}
