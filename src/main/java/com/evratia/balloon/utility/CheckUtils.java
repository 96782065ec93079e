package com.evratia.balloon.utility;

import com.evratia.balloon.exception.CheckUtilsException;
import com.evratia.balloon.exception.FileSizeZeroException;
import com.evratia.balloon.exception.LimitSizeException;
import com.evratia.balloon.vo.ComFtpSndInfoVO;
import com.evratia.balloon.vo.ComRptDsgnXptInfoVO;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class CheckUtils {

	public static transient Logger log = Logger.getLogger(CheckUtils.class.getName());

	public static boolean checkQuestionInQueryComment(String sql) {
		if(checkTarget(sql,"/\\*","\\*/", "?")) {
			return true;
		} else {
			return checkTarget(sql, "--", "\n", "?");
		}
	}
	
	public static boolean checkTarget(String sql, String start,String end, String target) {
		Pattern starts = Pattern.compile(start);
		Matcher startM = starts.matcher(sql);
		int endIndex =0;
		while(startM.find()) {
			endIndex =  startM.end() + endIndex(sql,startM.end(), end);
			if(sql.substring(startM.end(), endIndex).contains(target)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isNull(Object val) {
		if(val == null) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * Only null, the empty string and a single space count as blank. "  " or a tab does not.
	 */
	public static boolean isNullAndNullString(String val) {
		if((val == null) || ("".equals(val)) || (" ".equals(val))) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * The returned offset is relative to startIndex, not to the whole string. A comment with no end
	 * runs to the end of the string.
	 */
	private static int endIndex(String sql,int startIndex, String end) {
		Pattern ends = Pattern.compile(end);
		Matcher endM = ends.matcher(sql.substring(startIndex));
		return endM.find() ? endM.end() : sql.length() - startIndex;
	}

	/**
	 * Pdf 파일 사이즈 가 리미트 사이즈를 초과할 때 파일을 삭제하고 exception 을 뿌려준다. if size is too big,
	 * exception will be shown
	 */
	public static void checkFileSize(File file, long limitSize) throws LimitSizeException {
		// The file is deleted before the exception is thrown, so callers must not expect it to
		// exist afterwards. A missing file has length 0 and passes.
		if (file.length() > limitSize) {
			log.error("Size is too big Size [" + file.length() + "]" + "Limit[" + limitSize + "]");
			file.delete();
			throw new LimitSizeException(limitSize);
		}
	}

	/**
	 * 내용의 사이즈가 리미트 사이즈를 초과할 때 저장과 가는 것을 막는다. if size is too big, going to stop
	 */
	public static void checkStringSize(String contents, long limitSize) throws LimitSizeException {
		// Counts bytes in the platform default charset, so non-ASCII text reaches the limit with
		// fewer characters.
		if (contents.getBytes().length > limitSize) {
			log.error("Size is too big Size [" + contents.getBytes().length + "]" + "Limit[" + limitSize + "]");
			throw new LimitSizeException(limitSize);
		}
	}

	/**
	 * blank 검색 if is in blank
	 */
	public static boolean isInBlank(String str) {
		// Unlike isNullAndNullString, the literal text "null" also counts as blank.
		return str == null || "null".equals(str) || "".equals(str) || " ".equals(str);
	}

	/**
	 * 숫자 and - 만 포함되었는지 검색 Is it only included with number and -
	 */
	public static boolean isInOnlyNumberAndDash(String str) {
		// "*" lets the empty string match, so "" returns true. A null argument fails inside
		// matcher.
		Pattern pattern = Pattern.compile("([0-9-]*)"); // 숫자 포함 Include these
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * 숫자 String 인지 검색 Is it only included with number
	 */
	public static boolean isInOnlyNumber(String str) {
		// As above, "" counts as numeric.
		Pattern pattern = Pattern.compile("([0-9]*)"); // 숫자 포함 Include these
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * 널인지 체크해서 exception 을 날리는 유틸 메소드. Check whether it's null or not. If it's null, it'll throw an
	 * exception.
	 */
	public static void checkNullAndThrowException(Object targetIn, String throwExceptionMessageIn) throws CheckUtilsException {
		if (targetIn == null) {
			log.error(throwExceptionMessageIn + " [" + targetIn + "]");
			throw new CheckUtilsException(throwExceptionMessageIn + " [" + targetIn + "]");
		}
	}

	/**
	 * 널인지 체크해서 exception 을 날리는 유틸 메소드. Check whether it's null or not. If it's null, it'll throw an
	 * exception.
	 */
	public static void checkNullNullStringAndThrowException(String targetIn, String throwExceptionMessageIn) throws CheckUtilsException {
		if ((targetIn == null) || ("".equals(targetIn)) || (" ".equals(targetIn))) {
			log.error(throwExceptionMessageIn + " [" + targetIn + "]");
			throw new CheckUtilsException(throwExceptionMessageIn + " [" + targetIn + "]");
		}
	}

	/**
	 * 객체를 스트링으로 치환한다. 만약 없다면 빈 문자열로 치환한다. Throw CheckUtilException 이 객체가 String 이 아니면
	 * CheckUtilException 을 날린다. Convert object into string. Throw CheckUtilException if object
	 * is not string.
	 */
	public static String checkNullAndReturnStringBlank(Object isObject) throws CheckUtilsException {
		return checkNullAndReturnString(isObject, "");
	}

	/**
	 * 객체를 스트링으로 치환한다. 만약 없다면 지정한 문자열로 치환한다. Throw CheckUtilException 이 객체가 String 이 아니면
	 * CheckUtilException 을 날린다. Convert object into string. Throw CheckUtilException if object
	 * is not string.
	 */
	public static String checkNullAndReturnString(Object isObject, String thenObject) throws CheckUtilsException {
		// Only null gets the default. A String is returned as is, and any other type throws even
		// if its toString would be usable.
		if (isObject == null) {
			return thenObject;
		} else if (isObject instanceof String) {
			return isObject.toString();
		} else {
			log.error("You must put a String. [" + isObject.getClass().getName() + "]");
			throw new CheckUtilsException("You must put a String. [" + isObject.getClass().getName() + "]");
		}
	}

	public static void isValidateComRptDsgnXptInfoVO(ComRptDsgnXptInfoVO comRptDsgnXptInfoVO) throws CheckUtilsException {
		String tmplMrd = comRptDsgnXptInfoVO.getRdTmpltNm();
		String xptFileTpCd = comRptDsgnXptInfoVO.getXptFileTpCd();
		String creUsrId = comRptDsgnXptInfoVO.getCreUsrId();
		
		/* null check */
		String whchVal = "tmplMrd[" + tmplMrd + "]" 
						+"xptFileTpCd[" + xptFileTpCd + "]" 
						+ "creUsrId[" + creUsrId + "]";
		
		checkNullNullStringAndThrowException(tmplMrd, whchVal);
		checkNullNullStringAndThrowException(xptFileTpCd, whchVal);
		checkNullNullStringAndThrowException(creUsrId, whchVal);
	}
	/**
	 * 리스트로 리턴된 파일이 extention 이 아닌게 있을때
	 */
	public static void inOtherExtention(List<String> fileNames, String extention) throws CheckUtilsException {
		for (String fileName : fileNames) {
			// Compares the text after the last dot, lowercased, so extention must be passed in
			// lower case. A name with no dot is compared whole. For example, "a.PDF" gives "pdf".
			String temp = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
			if (!extention.equals(temp)) {
				log.error(fileName + " isn't type of pdf");
				throw new CheckUtilsException(fileName + " isn't type of pdf");
			}
		}
	}
	
	/**
	 * 파일 사이즈 없을때 Exception 던져주는 메소드
	 */
	public static void isSizeZeroThrowException(long fileSize) throws FileSizeZeroException {
		// Only exactly 0 throws; negative sizes pass.
		if(fileSize == 0) {
			log.error("FileSize is 0 [" + fileSize + "]");
			throw new FileSizeZeroException("FileSize is 0 [" + fileSize + "]");
		}
	}

	
	/**
	 * 이메일인지 아닌지 체크
	 */
	public static void checkInAtThrowException(String checkString, String errorMessage) throws CheckUtilsException {
		// Only the presence of '@' is checked, not address syntax. A null argument fails here.
		if(!checkString.contains("@")) {
			log.error(errorMessage + " [" + checkString + "]");
			throw new CheckUtilsException(errorMessage + " [" + checkString + "]");
		}
	}
	
	/**
	 * 팩스 보낼시 ValueObject 확인
	 */
	public static void faxValueObject(ComFtpSndInfoVO comFtpSndInfoVO) throws CheckUtilsException {
		// Any one missing field rejects the whole object, and all seven values are reported
		// together.
		if(isNull(comFtpSndInfoVO.getCreUsrId()) || isNull(comFtpSndInfoVO.getFtpDirCtnt())
			|| isNull(comFtpSndInfoVO.getFtpFilePathUrlCtnt()) || isNull(comFtpSndInfoVO.getFtpSvrIp())
			|| isNull(comFtpSndInfoVO.getFtpUsrId()) || isNull(comFtpSndInfoVO.getFtpUsrPwd())
			|| isNull(comFtpSndInfoVO.getSubSysCd())) {
			// 비밀번호는 값 대신 설정 여부만 남긴다
			String maskedPwd = comFtpSndInfoVO.getFtpUsrPwd() == null ? null : "****";
			log.error("Put values![" + comFtpSndInfoVO.getCreUsrId() + "]" 
					+"[" + comFtpSndInfoVO.getFtpDirCtnt() + "]"
					+"[" + comFtpSndInfoVO.getFtpFilePathUrlCtnt() + "]"
					+"[" + comFtpSndInfoVO.getFtpSvrIp() + "]"
					+"[" + comFtpSndInfoVO.getFtpUsrId() + "]"
					+"[" + maskedPwd + "]"
					+"[" + comFtpSndInfoVO.getSubSysCd() + "]");
			
			throw new CheckUtilsException("Put values![" + comFtpSndInfoVO.getCreUsrId() + "]" 
									+"[" + comFtpSndInfoVO.getFtpDirCtnt() + "]"
									+"[" + comFtpSndInfoVO.getFtpFilePathUrlCtnt() + "]"
									+"[" + comFtpSndInfoVO.getFtpSvrIp() + "]"
									+"[" + comFtpSndInfoVO.getFtpUsrId() + "]"
									+"[" + maskedPwd + "]"
									+"[" + comFtpSndInfoVO.getSubSysCd() + "]");
		}
	}
	
	/**
	 * blank 에서 시작하는지 체크 
	 */
	public static void isStartBlankStringThrowException(String sentence, String errorMessage) {
		// CheckUtilsException needs no throws clause here, so it is unchecked. Only a leading
		// space triggers it, not other whitespace.
		if(sentence.startsWith(" ")) {
			log.error(errorMessage+ "[" + sentence +"]");
			throw new CheckUtilsException(errorMessage + "[" + sentence +"]");
		}
	}
	
	/**
	 * 객체가 같은 클래스 인지 에 대해서 true or false 로 리턴한다.
	 */
	public static boolean isEqualClass(Object val1, Object val2) {
		// Compares class names, so a null argument throws and same-named classes from different
		// class loaders count as equal.
		return val1.getClass().getName().equals(val2.getClass().getName());
	}
}
