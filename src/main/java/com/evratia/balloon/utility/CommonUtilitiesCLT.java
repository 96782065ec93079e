/*
 * Parses a transfer message XML string into send items, offers them as a set, and builds an upload
 * file's path; every method is static and keeps no state.
 */
package com.evratia.balloon.utility;

import com.evratia.balloon.exception.CheckUtilsException;
import com.evratia.balloon.vo.ComUpldFileVO;
import com.evratia.irep.com.COM001TRANSFERMESSAGEDocument;
import com.evratia.irep.com.COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE.DataArea;
import com.evratia.irep.com.COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE.DataArea.TRANSFERINFO;
import com.evratia.irep.com.COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE.DataArea.TRANSFERINFO.SENDITEM;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;

/**
 * Works the same way as CommonUtilities but over the com.evratia.irep.com message classes. Its
 * SENDITEM type is a different class from the one there.
 */
public class CommonUtilitiesCLT {

	/**
	 * sNDR ITEMS 가져오기
	 */
	public static SENDITEM[] getSendItems(String strInputData) {
		COM001TRANSFERMESSAGEDocument document = null;

		try {
			document = COM001TRANSFERMESSAGEDocument.Factory.parse(strInputData);
		} catch (XmlException e) {
			Logger.getRootLogger().error("[XmlException]" + e.getMessage());
			// Bad XML becomes an unchecked IllegalArgumentException after an error log, keeping
			// the XmlException as its cause, so callers need no checked catch.
			throw new IllegalArgumentException("[XmlException]" + e.getMessage(), e);
		}
		
		com.evratia.irep.com.COM001TRANSFERMESSAGEDocument.COM001TRANSFERMESSAGE transfermessage = document.getCOM001TRANSFERMESSAGE();
		DataArea dataArea = transfermessage.getDataArea();
		TRANSFERINFO transferInfo = dataArea.getTRANSFERINFO();
		// Steps through message, DataArea and TRANSFERINFO to reach the SENDITEM elements.
		SENDITEM[] sNdItems = transferInfo.getSENDITEMArray();
		
		return sNdItems;
	}
	
	/**
	 * SNDITEM[] 값을 Set 으로 변환
	 */
	public static Set<SENDITEM> getSetSendItems(SENDITEM[] sNdItems) {
		// Duplicates under SENDITEM's equals and hashCode collapse to one and order is lost;
		// passing null throws NullPointerException in the loop.
		Set<SENDITEM> setSNdItems = new HashSet<>();
		for (SENDITEM sNdItem : sNdItems) {
			setSNdItems.add(sNdItem);
		}
		return setSNdItems;
	}
	
	/** 파일의 전체 경로를 가져오는 메소드 if is null throw exception*/
	public static String getFileFullPath(ComUpldFileVO comUpldFileVO) throws CheckUtilsException {
		CheckUtils.checkNullAndThrowException(comUpldFileVO, "ComUpldFileVO must be not null !");
		CheckUtils.checkNullAndThrowException(comUpldFileVO.getFilePathUrl(), "FilePathUrl must be not null !");
		CheckUtils.checkNullAndThrowException(comUpldFileVO.getFileSavId(), "FileSavId must be not null !");
		// Only null is rejected, checked in the order object, directory, save id; a directory
		// "/upload" with save id "a1" yields "/upload/a1", while "/upload/" would yield
		// "/upload//a1".
		return comUpldFileVO.getFilePathUrl() + "/" + comUpldFileVO.getFileSavId();
	}
	
}
