package com.evratia.balloon.validator;

import com.evratia.balloon.exception.CheckUtilsException;
import com.evratia.balloon.utility.CheckUtils;

/**
 * Checks the arguments of a report export before the viewer runs.
 */
public class Validator {
	private String rdTmpltNm;
	private String reportParameters;

	/**
	 * Refuses a blank template name, and parameters that are given but start with a blank.
	 */
	public void validate() throws CheckUtilsException {
		CheckUtils.checkNullNullStringAndThrowException(rdTmpltNm, "Report template name is empty");
		if (reportParameters != null) {
			CheckUtils.isStartBlankStringThrowException(reportParameters, "paraInfoCtnt can't start blank");
		}
	}

	public void setRdTmpltNm(String rdTmpltNm) {
		this.rdTmpltNm = rdTmpltNm;
	}

	public void setReportParameters(String reportParameters) {
		this.reportParameters = reportParameters;
	}
}
