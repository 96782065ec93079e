/*
 * Builds a new send number from the current date as yyyyMMdd followed by the seq column of the
 * getNewSndNo query. A seq of "123" gives the eight date digits then "123".
 */
package com.evratia.balloon.keygenerator;

import com.evratia.balloon.utility.ResultSetFactory;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Identify API Key Generator ( Oracle ) : ResultSet Using
 */
public class KeyGeneratorOracle implements KeyGenerator {
    private ResultSetFactory resultSetFactory;

    @Override
    public String getKey() throws Exception {
        // SimpleDateFormat uses the JVM default time zone, so the prefix follows the server's
        // local day.
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyyMMdd");
        long currentTime = System.currentTimeMillis();

        ResultSet resultSet = getResultSetFactory().getResult("getNewSndNo");

        // Only the first row is read, and seq is appended without padding, so the key grows longer
        // as the sequence grows.
        resultSet.next();
        String sndNo = resultSet.getString("seq");
        resultSet.close();

        return new StringBuilder(sdfTime.format(new Date(currentTime))).append(sndNo).toString();
    }

    public ResultSetFactory getResultSetFactory() {
        return resultSetFactory;
    }

    public void setResultSetFactory(ResultSetFactory resultSetFactory) {
        this.resultSetFactory = resultSetFactory;
    }
}
