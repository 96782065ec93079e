/*
 * Hands a report to the fax side by renaming it in place rather than sending anything. It first
 * checks that the generated file exists under the output root. It then renames the file to the
 * report file name inside the upload record's folder. If the target resolves outside the output
 * root, no rename happens and an error is logged. It returns the path from before the rename.
 */
package com.evratia.balloon.sender;

import com.evratia.balloon.exception.CheckUtilsException;
import com.evratia.balloon.utility.FileUtils;
import com.evratia.balloon.vo.ComFaxSndInfoVO;
import com.evratia.balloon.vo.ComUpldFileVO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.Logger;

public class FaxSenderForHeungA implements IFaxSender {
	private String RPT_OUTPUT_PATH_SERVER;

	@Override
	public String sendReportFileToFaxServer(final ComFaxSndInfoVO comFaxSndInfoVO, final ComUpldFileVO comUpldFileVO) throws Exception {
		return checkFileAndChangeFaxFileName(comFaxSndInfoVO, comUpldFileVO);
	}

	/**
	 * 연계된 프로그램의 경로에 저장된 파일명을 예약어 필드를 사용하여 파일명을 특정할 수 있도록 변경함
	 * @param comFaxSndInfoVO
	 * @param comUpldFileVO
	 * @return 변경 전 파일 경로
	 * @throws CheckUtilsException
	 * @throws FileNotFoundException
	 */
	private String checkFileAndChangeFaxFileName(final ComFaxSndInfoVO comFaxSndInfoVO, final ComUpldFileVO comUpldFileVO) throws CheckUtilsException, FileNotFoundException {
		String filePath = new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(FileUtils.getFileFullPath(comUpldFileVO)).toString();
		File checkExistFile = new File(filePath);
		checkExistFile(checkExistFile);
		// For example, root "/out", folder "/fax/" and report name "R1.tif" give
		// "/out/fax/R1.tif".
		File faxServerRealFileSavId = new File(new StringBuilder(String.valueOf(RPT_OUTPUT_PATH_SERVER)).append(comUpldFileVO.getFilePathUrl()).append(comFaxSndInfoVO.getRptFileNm()).toString());
		
		if(!isInsideFolder(new File(String.valueOf(RPT_OUTPUT_PATH_SERVER)), faxServerRealFileSavId)){
			Logger.getRootLogger().error(new StringBuilder("Target file is outside the output folder. [").append(faxServerRealFileSavId).append("]").toString());
		}else if(!checkExistFile.renameTo(faxServerRealFileSavId)){
			Logger.getRootLogger().info(new StringBuilder("Can't change a name of a file. [").append(checkExistFile).append("]").toString());
		}
		return filePath;
	}

	private boolean isInsideFolder(final File folder, final File file) {
		try {
			String folderPath = folder.getCanonicalPath();
			// The trailing separator stops a sibling such as "/outside/x" from matching the root
			// "/out". Canonical paths resolve ".." segments before the comparison.
			String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
			return file.getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside, so the rename is skipped.
			return false;
		}
	}

	private void checkExistFile(final File checkExistFile) throws FileNotFoundException {
		if(!checkExistFile.exists()){
			throw new FileNotFoundException(new StringBuilder("The fax file not exist! [").append(checkExistFile.getAbsolutePath()).append("]").toString());
		}
	}

	public String getRPT_OUTPUT_PATH_SERVER() {
		return RPT_OUTPUT_PATH_SERVER;
	}

	public void setRPT_OUTPUT_PATH_SERVER(String rPT_OUTPUT_PATH_SERVER) {
		RPT_OUTPUT_PATH_SERVER = rPT_OUTPUT_PATH_SERVER;
	}
}
