/*
 * Deletes a file by its absolute path and, only when that first delete reports failure, takes a
 * second attempt. The second attempt looks up the upload record for the key FileUtils.filename
 * derives from the path, using the mail DAO. It then deletes at a path built from
 * RPT_OUTPUT_PATH_SERVER, the record's stored path URL and that key.
 */
package com.evratia.balloon.deleter;

import com.evratia.balloon.dao.MailProcessDao;
import com.evratia.balloon.utility.FileUtils;
import com.evratia.balloon.vo.ComUpldFileVO;

/**
 * <pre>
 * Attachment File, Report File Delete
 * </pre>
 */
public class FileDeleter {
    private MailProcessDao mailProcessDao;
    private String RPT_OUTPUT_PATH_SERVER;

    public void deleteFileAndMeta(String absoluteFilePath) throws Exception {
        boolean isDeleteSuccess = FileUtils.delete(absoluteFilePath);
        if (!isDeleteSuccess) {
            // retry with the path registered for the file key
            String fileKey = FileUtils.filename(absoluteFilePath);
            ComUpldFileVO comUpldFileVO = mailProcessDao.getComUpldFile(fileKey);
            // The three parts are joined with no separator added, so the prefix and stored path
            // must already end in one; e.g. "/rpt/" + "out/" + "A1" gives "/rpt/out/A1". The
            // second delete's result is not checked, so the method returns normally either way.
            String fileFullPath = new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(comUpldFileVO.getFilePathUrl()).append(fileKey).toString();
            FileUtils.delete(fileFullPath);
        }
    }

    public MailProcessDao getMailProcessDao() {
        return mailProcessDao;
    }

    public void setMailProcessDao(MailProcessDao mailProcessDao) {
        this.mailProcessDao = mailProcessDao;
    }

    public void setRPT_OUTPUT_PATH_SERVER(String rPT_OUTPUT_PATH_SERVER) {
        RPT_OUTPUT_PATH_SERVER = rPT_OUTPUT_PATH_SERVER;
    }

    public String getRPT_OUTPUT_PATH_SERVER() {
        return RPT_OUTPUT_PATH_SERVER;
    }

}
