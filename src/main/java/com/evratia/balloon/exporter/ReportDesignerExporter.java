/*
 * Turns report export records into files and registers each produced file through the mail DAO.
 * exportReports reads the rows for a send number and maps each row to a ComRptDsgnXptInfoVO,
 * resolving the template name with a further DAO lookup per row. It then closes the rows and runs
 * doExport on every VO in list order. doExport skips records already registered as upload files;
 * otherwise it configures the shared Commander and runs it. The FTP path enters through the
 * number-based doExport, which first loads one VO from the FTP DAO.
 */
package com.evratia.balloon.exporter;

import com.evratia.balloon.commander.Commander;
import com.evratia.balloon.dao.FtpProcessDao;
import com.evratia.balloon.dao.MailProcessDao;
import com.evratia.balloon.vo.ComRptDsgnXptInfoVO;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Report Export
 * </pre>
 */
public class ReportDesignerExporter {
    private MailProcessDao mailProcessDao;
    private FtpProcessDao ftpProcessDao;
    private Commander commander;
    private String RPT_OUTPUT_PATH_SERVER;

    /**
     * Returns the same list it exported. An exception from any single export stops the loop,
     * leaving earlier files created and registered and later ones untouched.
     */
    public List<ComRptDsgnXptInfoVO> exportReports(String sndNo, String directory) throws Exception {
        // when get DataResult ,Using WebRowSet
        ResultSet comRptDsgnXptInfoWebRowSet = mailProcessDao.getComRptDsgnXptInfo(sndNo);

        // get Identified Reports information
        List<ComRptDsgnXptInfoVO> identifiedExportVOs = getReportDesignerExportVO(comRptDsgnXptInfoWebRowSet);

        // Every row has already been copied into a VO, so the export step below no longer needs
        // the result set.
        comRptDsgnXptInfoWebRowSet.close();

        // create the report files
        doExports(identifiedExportVOs, directory);
        return identifiedExportVOs;
    }

    /**
     * Report Designer Information
     * 
     * @return export information of each row
     * @throws Exception
     */
    public List<ComRptDsgnXptInfoVO> getReportDesignerExportVO(ResultSet comRptDsgnXptInfoWebRowSet) throws Exception {
        // export file number
        List<ComRptDsgnXptInfoVO> identifiedExportVOs = new ArrayList<ComRptDsgnXptInfoVO>();

        // One VO per row, in row order; an empty result gives an empty list, and exportReports
        // then exports nothing.
        while (comRptDsgnXptInfoWebRowSet.next()) {
            ComRptDsgnXptInfoVO designerExportVO = new ComRptDsgnXptInfoVO();

            // report designer export number
            designerExportVO.setRptXptNo(comRptDsgnXptInfoWebRowSet.getString("Rpt_Xpt_No"));
            // export file name,title
            designerExportVO.setXptFileNm(comRptDsgnXptInfoWebRowSet.getString("Xpt_File_Nm"));
            // file type
            designerExportVO.setXptFileTpCd(comRptDsgnXptInfoWebRowSet.getString("Xpt_File_Tp_Cd"));
            // The template name is not a column of this row: Rd_Appl_Cd is passed to a separate
            // DAO query, so each row costs one extra lookup.
            designerExportVO.setRdTmpltNm(mailProcessDao.getRdTmpltNm(comRptDsgnXptInfoWebRowSet.getString("Rd_Appl_Cd")));
            // add parameter
            designerExportVO.setRdParaCtnt(comRptDsgnXptInfoWebRowSet.getString("Rd_Para_Ctnt"));

            identifiedExportVOs.add(designerExportVO);
        }// end while
        return identifiedExportVOs;
    }

    public void doExports(List<ComRptDsgnXptInfoVO> exportVOs, String directory) throws Exception {
        for (ComRptDsgnXptInfoVO exportVO : exportVOs) {
            doExport(exportVO, directory);
        }
    }

    /**
     * The upload-file lookup keyed by the export number decides whether work is needed. Any row
     * means the file is already registered, and the number is returned without running the
     * command.
     */
    public String doExport(ComRptDsgnXptInfoVO exportVO, String directory) throws Exception {
        ResultSet resultSet = mailProcessDao.getComUpldFileWebRowSet(exportVO.getRptXptNo());
        // When it exists : return
        boolean reportFileIsExists = resultSet.next();
        if (!reportFileIsExists) {
            // Directory and number are joined with no separator, so directory must end in one;
            // e.g. "/out/" and "R7" give "/out/R7". That path is both the command's output name
            // and the path registered afterwards.
            String exportFileFullPath = new StringBuilder(String.valueOf(directory)).append(exportVO.getRptXptNo()).toString();
            // get full path
            commander.setExportFileName(exportFileFullPath);
            // export file type
            commander.setFileType(exportVO.getXptFileTpCd());
            // module name
            commander.setRdTmpltNm(exportVO.getRdTmpltNm());
            // additional parameter
            commander.setReportParameters(exportVO.getRdParaCtnt());

            // The Commander is one shared instance whose four settings are overwritten on each
            // export before this call.
            String returnCode = commander.executeCommand();
            // Only a code starting with "1 " (a one, then a space) counts as success; "1" alone or
            // "10 done" fail. The file is registered only on success.
            if (returnCode.startsWith("1 ")) {
                mailProcessDao.insertComUpldFile(exportVO, exportFileFullPath);
            } else {
                // The message embeds the raw return code, e.g. "Command Fail [0 error]".
                throw new Exception(new StringBuilder().append("Command Fail [").append(returnCode).append("]").toString());
            }
        }
        resultSet.close();
        return exportVO.getRptXptNo();

    }

    public MailProcessDao getMailProcessDao() {
        return mailProcessDao;
    }

    public void setMailProcessDao(MailProcessDao mailProcessDao) {
        this.mailProcessDao = mailProcessDao;
    }

    public String getRPT_OUTPUT_PATH_SERVER() {
        return RPT_OUTPUT_PATH_SERVER;
    }

    public void setRPT_OUTPUT_PATH_SERVER(String rPT_OUTPUT_PATH_SERVER) {
        RPT_OUTPUT_PATH_SERVER = rPT_OUTPUT_PATH_SERVER;
    }

    public Commander getCommander() {
        return commander;
    }

    public void setCommander(Commander commander) {
        this.commander = commander;
    }

    /*
     * export by number, for the ftp process
     */
    public void doExport(String rptXptNo, String directory) throws Exception {
        // The record comes from the FTP DAO by export number instead of the mail send query, then
        // passes through the same skip-if-registered export; the returned number is dropped.
        ComRptDsgnXptInfoVO comRptDsgnXptInfoVO = ftpProcessDao.getComRptDsgnXptInfo(rptXptNo);
        doExport(comRptDsgnXptInfoVO, directory);
    }

    public FtpProcessDao getFtpProcessDao() {
        return ftpProcessDao;
    }

    public void setFtpProcessDao(FtpProcessDao ftpProcessDao) {
        this.ftpProcessDao = ftpProcessDao;
    }
}
