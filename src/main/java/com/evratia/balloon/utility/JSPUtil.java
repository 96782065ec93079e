/*
 * Static helpers that JSP pages use to turn raw request or database strings into display text and
 * small pieces of HTML and JavaScript. They split and join strings on "|" or a given delimiter,
 * pad and cut text, insert separators into ID, account and phone numbers, escape HTML, round
 * numbers and format currency, and generate pagination markup, select boxes and popup callback
 * scripts. The class keeps no state besides the shared logger, so every method works only on its
 * arguments and the clock or default locale. Several helpers feed others: getNull normalises input
 * for the "|" splitters, removeCharacter strips separators before number formatting and quotes
 * before cutStringForBalloon, replace drives replaceForHTML, and both getPopupSettingData
 * overloads share one script generator. The Hangul padding methods and getHangulCount measure
 * bytes with getBytes(), so their results depend on the platform default charset.
 */
package com.evratia.balloon.utility;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * JSPUtil - JSP Default Utility <br>
 * Provides Useful JSP functions.
 */
public final class JSPUtil {

    /**
     * Methods that catch an exception log it here and return a fallback value instead of
     * rethrowing it.
     */
    private static transient Logger log = Logger.getLogger(JSPUtil.class);

    /** Argument값의 기본 Date Format : yyyyMMdd */
    public static final String DEFAULT_DATE_FORMAT = "yyyyMMdd";

    /** Argument값의 기본 Date Format : yyyy/MM/dd */
    public static final String SLASH_DATE_FORMAT = "yyyy/MM/dd";

    /** Argument값의 기본 Date Format : yyyy-MM-dd */
    public static final String DASH_DATE_FORMAT = "yyyy-MM-dd";

    /** Argument값의 기본 string delimeter : '-' */
    public static final String DEFAULT_SEPARATOR = "-";

    /** Argument값의 기본 table row : '15' */
    public static final int DEFAULT_TABLE_ROW = 15;

    /** Private Constructor Method */
    private JSPUtil() {
    } // end method constructor

    /******************************************************************************
     * * “|”로 구분된 String을 ArrayList로 변환하기<br> * * @return ArrayList
     ******************************************************************************/
    public static ArrayList convertStringToArrayList(String text) {
        // Splits on every "|" and keeps empty pieces, so "a||b|" yields ["a", "", "b", ""].
        ArrayList retValue = new ArrayList();
        int index;
        // getNull turns null, "" and the literal "null" into "" and trims the rest, so a null
        // argument yields a one-element list holding "".
        text = getNull(text);
        while (text.indexOf("|") != -1) {
            index = (text.indexOf("|"));
            retValue.add(text.substring(0, index));
            text = text.substring(index+1);
        } // end while
        // The text after the last "|" is always added, even when empty, so the list has one more
        // element than there are separators.
        retValue.add(text);
        return retValue;
    } // end

    /******************************************************************************
     * * ArrayList를 delimeter로 연결된 String 으로 반환하기<br> * * @return String
     ******************************************************************************/
    public static String convertArrayListToString(ArrayList text, String delimeter) {
        String[] paramArray = null;
        try {
            // An element that is not a String makes toArray throw ArrayStoreException, which is
            // caught here and turned into an empty result.
            paramArray = (String[]) text.toArray(new String[text.size()]);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error(ex.toString());
            return "";
        } // end try-catch
        return convertStringArrayToString(paramArray, delimeter);
    } // end

    /******************************************************************************
     * * String Array를 delimeter(기본 “|”)로 연결된 String 으로 반환하기<br> * * @return String
     ******************************************************************************/
    public static String convertStringArrayToString(String[] text, String delimeter) {
        // A null delimiter falls back to "|", the separator convertStringToArrayList splits on,
        // while an empty delimiter is kept and glues the elements together directly.
        if (delimeter == null)
            delimeter = "|";
        String retValue = "";
        int cnt = text.length;
        for (int i=0; i<cnt; i++)
            retValue += text[i].concat(delimeter);
        // Strips the one trailing delimiter, e.g. ["a","b"] with "," builds "a,b," and returns
        // "a,b"; an empty array returns "".
        if (delimeter.length() > 0 && retValue.length() > 0)
            retValue = retValue.substring(0, retValue.length() - delimeter.length());
        return retValue;
    } // end

     /******************************************************************************
     * * String의 Type을 세트한다.<br> * * @return String ('a','b',.... )
     ******************************************************************************/
    public static String getTypeString(String text) {
        String result = "";
        int index;
        text = getNull(text);
        // Only text that is followed by a "|" is emitted, each piece quoted and followed by a
        // comma; whatever follows the last "|" is left out, so "x|y|" gives "'x','y'".
        while (text.indexOf("|") != -1) {
            index = (text.indexOf("|"));
            result += "'"+text.substring(0, index)+"',";
            text = text.substring(index+1);
        } // end while
        // Drops the trailing comma; when the input has no "|", result stays "".
        if((result != null) && (result.length()>0)) {
          result = result.substring(0, result.length()-1);
        }
        return result;
    } // end

     /******************************************************************************
     * * Parsing된 String 으로 반환한다.<br> * @param Collection,String * @return
     * String
     ******************************************************************************/
    public static String parsingParam(Collection params, String delim) {
        StringBuffer strBuf = new StringBuffer();
        Iterator it = params.iterator();
        while(it.hasNext()) {
          // Every element, the last one included, is followed by delim, e.g. ["a","b"] with ";"
          // gives "a;b;". A non-String element makes the cast throw ClassCastException.
          strBuf.append((String)it.next()).append(delim);
        }
        return strBuf.toString();
    } // end

     /******************************************************************************
     * * Parsing된 String 으로 반환한다.<br> * @param String,Collection,String *
     * @return String
     ******************************************************************************/
    public static String parsingQuery(String orgQuery, Collection params, String token) {
      StringBuffer strBuf = new StringBuffer();
      // StringTokenizer treats each character of token as a separator and drops empty pieces, so
      // the pieces are the text between placeholder characters.
      StringTokenizer st = new StringTokenizer(orgQuery,token);
      Iterator it = params.iterator();
      String str;
      while(it.hasNext()) {
        // Each parameter is preceded by the next query piece, so orgQuery must split into at least
        // as many pieces as there are params, or nextToken throws NoSuchElementException. Example:
        // "a=? and b=?" with "?" and params ["1","2"] gives "a=1 and b=2".
        str = st.nextToken();
        str = str.substring(0,str.length());
        strBuf.append(str).append((String)it.next());
      }
      // At most one leftover piece after the last parameter is appended.
      if(st.hasMoreTokens()) {
       strBuf.append(st.nextToken());
      }
      return strBuf.toString();
    } // end

    /******************************************************************************
     * * String이 null, 빈 문자열, "null" 이면 빈 문자열을 반환한다.<br> * * @return
     * String
     ******************************************************************************/
    public static String getNull(String stText) {
        return getNull(stText, "");
    } // end

    /******************************************************************************
     * * String이 null, 빈 문자열, "null" 이면 arg를 반환한다.<br> * * @return
     * String
     ******************************************************************************/
    public static String getNull(String stText, String arg) {
		return getNull(stText, arg, true);
    } // end

    /******************************************************************************
     * * String이 null, 빈 문자열, "null" 이면 arg를 반환한다.<br>
     * doTrim이 true이면 좌우공백을 제거한다. * * @return String
     ******************************************************************************/
    public static String getNull(String stText, String arg, boolean doTrim) {
        try {
            // The literal string "null" is treated like a missing value, as happens when a null
            // was concatenated into text.
            if (stText == null || stText.equals("") || stText.equals("null")) {
                return arg;
            } else {
	            // A whitespace-only value is not replaced by arg: with doTrim it comes back as "",
	            // e.g. getNull("  ", "x") returns "".
	            return doTrim ? stText.trim() : stText;
            }
        } catch (Exception e) {
            log.error(e);
            return arg;
        } // end try-catch
    } // end

    /******************************************************************************
     * * String이 null, 빈 문자열, "null" 이면 arg를 반환한다.<br> 
	 * 이 메소드는 getNull과 같지만, 좌우공백을 제거하지 않는다.                  <br> *
     * * @return String
     ******************************************************************************/
    public static String getNullNoTrim(String stText, String arg) {
        // Same null, "" and "null" rules as getNull, but surrounding spaces are kept.
        return getNull(stText, arg, false);
    }

    /******************************************************************************
     * * String이 null, 빈 문자열, "null" 이면 빈 문자열을 반환한다. (좌우공백 유지)<br> * * @return
     * String
     ******************************************************************************/
    public static String getNullNoTrim(String stText) {
        return getNullNoTrim(stText, "");
    } // end

    /******************************************************************************
     * * Object가 null 이면 빈 문자열을 반환한다.<br> * * @return
     * Object
     ******************************************************************************/
    public static Object getNull(Object obj) {
        try {
            // Any non-null object comes back unchanged; only null is replaced, and then by the
            // empty string.
            if (obj != null) {
                return obj;
            } else {
                return "";
            } // end if
        } catch (Exception e) {
            log.error(e);
            return "";
        }
    } // end

    /******************************************************************************
     * ISO Code Type을 KS Code로 반환한다.<br> * * @return String
     ******************************************************************************/
    public static String convertIso2Ksc(String sUniCode) {
        String retr = "";

        if (sUniCode != null) {
            try {
                // Takes each char as one ISO-8859-1 byte and decodes those bytes as UTF-8, which
                // restores text whose UTF-8 bytes were read as Latin-1; characters above U+00FF
                // become '?' bytes first. Null input returns "".
                retr = new String(sUniCode.getBytes("8859_1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                log.error("JSPUtil.convertUni2Ksc() has message");
            } // end try-catch
        }
        return retr;
    } // end

    /***************************************************************************
     * ISO Code Type을 UNI Code Type을 반환한다.<br> * * @return String
     ***************************************************************************/
    public static String convertIso2Uni(String sUniCode) {
        String retr = "";

        if (sUniCode != null) {
            try {
                // Same conversion as convertIso2Ksc: Latin-1 bytes reinterpreted as UTF-8.
                retr = new String(sUniCode.getBytes("8859_1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                log.error("JSPUtil.convertUni2Ksc() has message");
            } // end try-catch
        }
        return retr;
    }

    /******************************************************************************
     * Text 에서 Character 를 제거한다.<br> * * @params sStr 원본 text이며, sChr지울
     * 문자이다.<br> * @return String
     ******************************************************************************/
    public static String removeCharacter(String sStr, String sChr) {
        if (sStr == null) {
            return sStr;
        }
        String retr = "";
        // sChr is a set of characters, not a substring: every occurrence of any of its characters
        // is removed, e.g. ("a-b_c", "-_") gives "abc".
        StringTokenizer st = new StringTokenizer(sStr, sChr);
        while (st.hasMoreTokens()) {
            retr += st.nextToken();
        } // end while
        return retr;
    } // end

    /******************************************************************************
     * double Data를 Pattern으로 변환하여 반환한다.<br> * * @return String
     ******************************************************************************/
    public static String toDecimalFormat(double amount, String pattern) {
        // Starts from the default locale's currency format, so grouping and decimal separator
        // symbols come from that locale.
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        DecimalFormat df = (DecimalFormat) nf;
        String retr = "";
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        df.setDecimalSeparatorAlwaysShown(true);
        // applyPattern runs after the fraction settings above, so the pattern's own digit counts
        // and decimal-point rule take effect, e.g. "#,##0.0" formats 1234.56 as 1,234.6 under a
        // locale using "," and ".".
        df.applyPattern(pattern);
        try {
            retr = df.format(amount);
        } catch (IllegalArgumentException e) {
            log.error("JSPUtil.toDecimalFormat() has message");
        } // end try-catch
        return retr;
    } // end

    /******************************************************************************
     * 자료형의 double 을 format한다.<br> * * @return String
     ******************************************************************************/
    public static String formatCurrency(double amount) {
        // Uses the default locale's currency format and then strips the leading symbol, which
        // relies on a one-character symbol placed directly before the number.
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        String retr = "";
        try {
            retr = nf.format(amount);
            // A negative result begins with '-' followed by the symbol, so both are skipped and
            // the sign re-added, e.g. "-$1,234.50" becomes "-1,234.50" and "$1,234.50" becomes
            // "1,234.50".
            if (retr.charAt(0) == '-') {
                retr = '-' + retr.substring(2);
            } else {
                retr = retr.substring(1);
            } // end if
        } catch (NumberFormatException e) {
            log.error("JSPUtil.formatCurrency() has message");
        } // end try-catch
        return retr;
    } // end

    /******************************************************************************
     * 자료형의 String 을 format한다.<br> * * @return String
     ******************************************************************************/
    public static String formatCurrency(String amountString) {
        // Null and blank input come back unchanged rather than as "".
        if (amountString == null || amountString.trim().length() == 0) {
            return amountString;
        }
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        String retr = "";
        try {
            // Unparsable text throws NumberFormatException, caught below, leaving the result "".
            retr = nf.format(Double.parseDouble(amountString));
            if (retr.charAt(0) == '-') {
                retr = '-' + retr.substring(2);
            } else {
                retr = retr.substring(1);
            } // end if
        } catch (NumberFormatException e) {
            log.error("JSPUtil.formatCurrency() has message");
        } // end try-catch
        return retr;
    } // end

    /******************************************************************************
     * 2 byte Character는 2개의 character로 계산하여 String을 자른다.<br> * * @return String
     ******************************************************************************/
    public static String cutStringByLimit(String str, int length) {
        if (str == null) {
            return str;
        } // end if
        // Strings no longer than length come back whole; otherwise the cut is moved one character
        // earlier depending on the run of non-ASCII characters ending at index length.
        int initLength = str.length();
        int cnt = 0;
        if (initLength <= length) {
            return str;
        } else {
            if (initLength > length) {
                // Counts how many characters from index length backwards are 127 or above;
                // charAt(length) is in range because the string is longer than length here.
                for (int i=length; i>=0; i--) {
                    if (str.charAt(i) < 127) {
                        break;
                    } // end if
                    cnt++;
                } // end for
                // An ASCII character at index length gives cnt 0, which becomes 1 (odd) so the
                // full length is kept.
                if (cnt == 0) {
                    cnt = 1;
                } // end if
                cnt = cnt % 2;
                // An even run shortens the cut by one. Example: "abc가나다" with length 4 counts 나
                // and 가 (cnt 2), so the result is "abc"; with length 3 only 가 is counted and "abc"
                // is kept as well.
                if (cnt == 0) {
                    length = length - 1;
                } // end if
            } // end if
        } // end if
        return str.substring(0, length);
    } // end

    /******************************************************************************
     * 2 byte Character는 2개의 character로 계산하여 String을 자르고 마지막에 ...을 붙인다. * *
     * @return String
     ******************************************************************************/
    public static String cutStringByLimitWithSign(String str, int length) {
        if (str == null) {
            return str;
        } // end if
        // Same cut rule as cutStringByLimit; the only difference is the "..." appended after a
        // cut.
        int initLength = str.length();
        int cnt = 0;
        if (initLength <= length) {
            return str;
        } else {
            if (initLength > length) {
                for (int i = length; i >= 0; i--) {
                    if (str.charAt(i) < 127) {
                        break;
                    }
                    cnt++;
                } // end for
                if (cnt == 0) {
                    cnt = 1;
                } // end if
                cnt = cnt % 2;
                if (cnt == 0) {
                    length = length - 1;
                } // end if
            } // end if
        } // end if
        return str.substring(0, length) + "...";
    } // end

    /******************************************************************************
     * 한글 처리를 위해 길이만큼 String을 자른다.<br> * * @return String
     ******************************************************************************/
    public static String cutStringForBalloon(String orgStr, int gubun, int cutlength) {
        if (orgStr == null) {
            return orgStr;
        } // end if
        int strLength = orgStr.length();
        // Strings shorter than cutlength come back unwrapped; at exactly cutlength the wrapper is
        // still added, though the cut helpers then return the whole text.
        if (strLength < cutlength) {
            return orgStr;
        } // end if
        String cutStr = "";
        // Double quotes are removed because the text is placed inside the title="..." attribute
        // below, where a quote would end the attribute.
        String strTemp = removeCharacter(orgStr, "\"");
        // gubun 1 adds "..." after the cut; any other value cuts silently.
        if (gubun == 1) {
            cutStr = cutStringByLimitWithSign(strTemp, cutlength);
        } else {
            cutStr = cutStringByLimit(strTemp, cutlength);
        } // end if
        // The full text goes into the title attribute so the complete value shows on hover while
        // the cut text is displayed.
        return "<font title=\"" + strTemp + "\">" + cutStr + "</font>";
    } // end

    /******************************************************************************
     * 해당 스트링이 가지고 있는 개행문자(\n)를 <br>로 치환하여 반환한다.<br> * * @return String
     ******************************************************************************/
    public static String n2Br(String str) {
        if (str == null)
            return str;
        // Each '\n' becomes "<br>"; a preceding '\r' is left in place. Each step rescans from the
        // start, which is fine because "<br>" contains no newline.
        int pos = str.indexOf('\n');
        while (pos >= 0) {
            str = str.substring(0, pos) + "<br>" + str.substring(pos + 1);
            pos = str.indexOf('\n');
        } // end while
        return str;
    } // end

    /******************************************************************************
     * 객체의 String형 변수에 대해 값이 없는(null 혹은 공백뿐인) 모든 String 변수에 &nbsp;를 대입하여 준다.<br>
     * 만일 String형 변수 x가 null이거나 x = "";일 때, x = "&nbsp;";가 된다.
     ******************************************************************************/
    public static void fixBlank(Object o) {
        if (o == null) {
            return;
        }
        // Works on the runtime class, and getDeclaredFields returns only fields declared there,
        // not inherited ones.
        Class c = o.getClass();
        if (c.isPrimitive()) {
            return;
        }
        Field[] fields = c.getDeclaredFields();
        try {
            for (int i=0; i<fields.length; i++) {
                Object f;
                // setAccessible lets private fields be read and written; a failure on any field
                // ends the whole loop through the catch below.
                fields[i].setAccessible(true);
                f = fields[i].get(o);
                Class fc = fields[i].getType();
                if (fc.getName().equals("java.lang.String")) {
                    int mod = fields[i].getModifiers();
                    // Skips only fields that are both static and final, which cannot be set; other
                    // static String fields are changed for all instances.
                    if (!Modifier.isStatic(mod) || !Modifier.isFinal(mod)) {
                        // Null, empty and whitespace-only values get "&nbsp;" so an HTML table
                        // cell built from the field still renders.
                        if (f == null || ((String)f).trim().equals("")) {
                            fields[i].set(o, "&nbsp;");
                        }
                    }
                }
            }
        } catch(Exception e) {
        	// Fields handled before the failure keep their new values; the rest are left as they
        	// were.
        	log.error(e.getMessage());
        }
        return;
    } // end

    /******************************************************************************
     * Menu 별 help URL을 반환한다.<br>
     ******************************************************************************/
    public static String findHelpURL(String mainCode) {
        String code = "";
        int i =0;

        // When the third character is "4", only three characters identify the menu, otherwise
        // four, e.g. "PG41xx" gives "PG4" and "PG12xx" gives "PG12". Null or too short a code
        // throws.
        if("4".equals(mainCode.substring(2,3))) {
            code = mainCode.substring(0,3);
        } else {
            code = mainCode.substring(0,4);
        }

        // candidates and rtnStrings are parallel arrays: the match index in one picks the page
        // name in the other.
        String[] candidates = {"PG11","PG12","PG13","PG20","PG30","PG4"};
        String rtnStrings[] = {"ROIEvaluationHelp","ROIEvaluationRptHelp","ROIElementHelp",
                "ROIWkHelp","ROISurveyHelp","ROISystemHelp"};
        for(i=0;i<candidates.length;i++) {
            if(candidates[i].equals(code)) {
                return rtnStrings[i];
            }
        }
        // An unknown code maps to "".
        return "";
    } //end

    /******************************************************************************
     * 서버의 위치와 관계 없이 항상 한국시간(Server GMT+09:00)을 Return한다.
     * @params String format  ex: yyyy/MM/dd HH:mm:ss
     ******************************************************************************/
    public static String getKST(String format){

       // A fixed offset of 9 hours with no daylight saving, so the result does not depend on the
       // server's default time zone.
       final int millisPerHour=60*60*1000;

       // 입력한 포멧대로 출력
       SimpleDateFormat fmt=new SimpleDateFormat(format);

       // Korean standard time [GMT+9:00]
       SimpleTimeZone timeZone=new SimpleTimeZone(9*millisPerHour,"KST");
       // Only the formatter's zone is changed; the current instant itself is zone-free.
       fmt.setTimeZone(timeZone);

       // 현재 시간을 읽는다.
       long time=System.currentTimeMillis();
       String str=fmt.format(new Date(time));
       return str;
    }

    /******************************************************************************
     * OS의 시간을 읽고 String으로 변환
     * (YYYY/MM/DD)
     ******************************************************************************/
    public static String getKSTDate(){

        // Unlike getKST, this formats in the JVM default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd");
        Date currentTime = new Date();
        String dTime = formatter.format(currentTime);
        return dTime;
    }

    /******************************************************************************
     * OS의 시간을 읽고 String으로 변환
     * (YYYY/MM/DD HH:MM:SS)
     ******************************************************************************/
    public static String getKSTDateTime(){

        // Also uses the JVM default time zone, with a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");
        Date currentTime = new Date();
        String dTime = formatter.format(currentTime);
        return dTime;
    }

    /******************************************************************************
     *  반올림
     ******************************************************************************/
    //i > 0 이면 정수부에서, i <= 0 이면 소수부에서 반올림
    public static double round(double dAmount,int i) { //For문을 이용하여 10의n승을 구한다
        // rest becomes 10^|i|; as a long it stays exact only for |i| up to 18.
        long rest=1;
        for(int x=0;x<Math.abs(i);x++){
            rest *= 10;
        }
        // For i > 0 rounding happens in the integer part, e.g. round(1234.5, 2) gives 1200.0; for
        // i <= 0 it keeps -i decimals, e.g. round(3.14159, -2) gives 3.14, and i = 0 rounds to a
        // whole number. Math.round rounds halves toward positive infinity.
        if(i>0)
            return Math.round(dAmount/rest)*rest;
        else
            return (double)Math.round(dAmount*rest)/rest;
    }

    /******************************************************************************
     *  절사
     ******************************************************************************/
    //abs(i) 의 자릿수까지 절사
    public static double cut(double dAmount,int i) { //For문을 이용하여 10의n승을 구한다
        // Same power of ten as round, built the same way.
        long rest=1;
        for(int x=0;x<Math.abs(i);x++){
            rest *= 10;
        }
        // The (long) cast truncates toward zero, e.g. cut(1299, 2) gives 1200.0 and cut(-3.789,
        // -2) gives -3.78.
        if(i>0)
            return (double)(long)(dAmount/rest)*rest;
        else
            return (double)(long)(dAmount*rest)/rest;
    }

    /******************************************************************************
     *  주민등록번호 유효성 체크
     ******************************************************************************/
    public static boolean isValidPersonalId(String personalId) {

        // Expects exactly 13 characters with no separator; a value containing "-" has 14 and fails
        // here.
        if(personalId == null)
            return false;
        if(personalId.length() != 13)
            return false;

        int total = 0;
        int chd = 0;
        // Index 0 is unused so iarray[n] holds the n-th digit; a non-digit character becomes -1.
        int[] iarray = new int[14];

        for(int i=1; i<=13;i++) {
            iarray[i] = Character.digit(personalId.charAt(i-1), 10);
        }

        // Weights for the first twelve digits run 2 to 9 and then 2 to 5 again: k is 10, 11, 12,
        // 13 for digits 9 to 12 and becomes 2, 3, 4, 5.
        for(int i=1; i<=12;i++) {
            int k = i+1;
            if(k >= 10) {
                k = (k%10) + 2;
            }
            total += (iarray[i] * k);
        }

        // Check digit is (11 - total mod 11) mod 10, e.g. a remainder of 0 gives 1 and a remainder
        // of 1 gives 0.
        chd = (11 - total % 11) % 10;
        // Digits 3-4 are read as the month and 5-6 as the day; they are only range-checked, not
        // matched against a calendar.
        int mm = iarray[3] * 10 + iarray[4];
        int dd = iarray[5] * 10 + iarray[6];

        // Valid only if the check digit matches and the seventh digit is 1 to 4.
        if(chd == iarray[13] && mm < 13 && dd < 32 && (1<=iarray[7] && iarray[7]<=4))
            return true;
        else
            return false;
    }

    /******************************************************************************
     *  주민등록번호를 통해 나이검사(만 limitAge세 이상인지)
     ******************************************************************************/
    public static boolean isValidAge(String personalId, int limitAge) {

        if(personalId == null)
            return false;

        boolean retr = true;

        // A 10-character value is accepted without any age check.
        if(personalId.length() == 10)
            return true;

        String birthday = "";
        // The seventh digit picks the century: 1 or 2 adds "19", 3 or 4 adds "20"; any other digit
        // leaves birthday "" so the parse below fails and the result is false.
        if(personalId.charAt(6) == '1' || personalId.charAt(6) == '2')
            birthday = "19" + personalId.substring(0,6);
        else if(personalId.charAt(6) == '3' || personalId.charAt(6) == '4')
            birthday = "20" + personalId.substring(0,6);

        Calendar today = Calendar.getInstance();
        // Moves today back by limitAge years; someone born on or before that day is at least
        // limitAge.
        today.add(Calendar.YEAR,-limitAge);

        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");

        try {
            // A birthday later than the shifted date means the person is younger than limitAge.
            if(today.getTime().getTime() < formatter.parse(birthday).getTime())
                retr = false;
        }catch(ParseException pe) {
            log.error(pe.getMessage(), pe);
            retr = false;
        }

        return retr;

    }

    /******************************************************************************
     *  뒤에서 position 만큼 짜른 String을 돌려준다
     ******************************************************************************/
    public static String getCutString(String value, int position) {

        if(value == null) {
            return value;
        }

        String retValue = "";

        try {
            // Drops the last position characters, e.g. ("abcdef", 2) gives "abcd".
            retValue = value
                        .substring(0, value.length() - position);
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
            retValue = "message";
        }
        return retValue;
    }

    /******************************************************************************
     *  param 앞에 size 길이가 되도록 0을 채워서 String으로 반환
     ******************************************************************************/
    public static String customString(int param, int size) {

        // Pads the decimal text of param with leading zeros up to size, e.g. (7, 3) gives "007"; a
        // value already as long as size or longer is returned unpadded.
        String ret = Integer.toString(param);
        int length = ret.length();
        for(int i=0; i<(size-length); i++)
            ret = "0" + ret;
        return ret;
    }

    /******************************************************************************
     *  param 앞에 size 길이가 되도록 0을 채워서 String으로 반환
     ******************************************************************************/
    public static String customString(String param, int size) {

        // Same zero padding for a string; null is returned as is.
        if(param == null)
            return param;
        int length = param.length();
        for(int i=0; i<(size-length); i++)
            param = "0" + param;
        return param;
    }

    /******************************************************************************
     *  String 내의 oldstr을 newstr로 치환하여 String으로 돌려준다.
     ******************************************************************************/
    public static String replace(String src, String oldstr, String newstr) {
        if ( src == null )
            return src;

        StringBuffer dest = new StringBuffer("");
        // oldstr must be non-null and non-empty for the search position to advance past each
        // match.
        int len = oldstr.length();
        int srclen = src.length();
        int pos = 0;
        int oldpos = 0;

        // Matches are found left to right without overlap, and the replacement text is never
        // searched again, e.g. ("aaa", "aa", "b") gives "ba".
        while ((pos = src.indexOf(oldstr, oldpos)) >= 0) {
           dest.append(src.substring(oldpos, pos));
           dest.append(newstr);
           // Continues the search after the whole match.
           oldpos = pos + len;
        }
        // Copies the tail after the last match, or the whole string when nothing matched.
        if (oldpos < srclen)
           dest.append(src.substring(oldpos, srclen));
        return dest.toString();
    }

    /******************************************************************************
     *  HTML안에 표시될수 있도록 넘어온 String을 변환한다.
     ******************************************************************************/
    public static String replaceForHTML(String src) {
        // "#" is replaced first because the later replacements insert "&#40" and "&#39;", which
        // contain "#" and would otherwise be escaped again. The result covers "#", "<", "\"", ">",
        // "(" and "'".
        return replace(
                replace(
                replace(
                replace(
                  replace(
                    replace(src, "#", "&#35"), "<", "&lt;"), "\"", "&quot;"), ">", "&gt;"), "(", "&#40"), "'", "&#39;");
    }

    /******************************************************************************
     *  파일네임으로 들어온 File Name이 .jsp, .asp, .bat, .sh 확장자를 가지면 .txt를,
     *  .exe, .msi 확장자를 가지면 _를 붙여준다. 확장자가 없으면 .noext를 붙인다.
     ******************************************************************************/
    public static String appendSuffixForFileName(String orgString) {
        if (orgString == null) {
            return null;
        } // end if

        // lastIndex marks the start of the extension, including its dot.
        int lastIndex = orgString.lastIndexOf(".");

        // A name with no dot gets ".noext", and lastIndex is moved to it so the checks below see
        // that extension.
        if(orgString.lastIndexOf(".") == -1) {
            orgString += ".noext";
            lastIndex = orgString.lastIndexOf(".");
        }

        String [] txtSuffixList = {".jsp", ".asp", ".bat", ".sh"};
        String [] binSuffixList = {".exe", ".msi"};

        // Checks ignore case; a script-like extension gets ".txt" appended, e.g. "run.SH" becomes
        // "run.SH.txt".
        for(int i=0; i<txtSuffixList.length; i++) {
            if(txtSuffixList[i].equalsIgnoreCase(orgString.substring(lastIndex))) {
                orgString += ".txt";
            }
        }
        // An executable extension gets "_" appended, e.g. "setup.exe" becomes "setup.exe_".
        // lastIndex still points at the old dot, so a name changed above no longer matches here.
        for(int i=0; i<binSuffixList.length; i++) {
            if(binSuffixList[i].equalsIgnoreCase(orgString.substring(lastIndex))) {
                orgString += "_";
            }
        }

        return orgString;
    }

    /******************************************************************************
     *  Page Navigation을 위한 이동 리스트를 만들어서 돌려준다.
     ******************************************************************************/
    public static String getPageList(int totalcount, int currentpage, int lineNum) {

        StringBuffer PageList = new StringBuffer("");
        int startpage = 0;
        int endpage = 0;
        String leftArrow = null;
        String rightArrow = null;
        int PAGE_NUM = 10;

        try {
            leftArrow =
                "<img src='img/prototype/ad/bttn_left.gif' border='0'>";
            rightArrow =
                "<img src='img/prototype/ad/bttn_right.gif' border='0'>";

            // Rounds the page count up, e.g. 95 rows at 10 per line gives 10 pages. A lineNum of 0
            // throws ArithmeticException before anything is appended, so the catch returns "".
            int totalpage = totalcount / lineNum;
            if(totalcount % lineNum >0)
            	totalpage++;

            // Pages are shown in blocks of 10: page 7 gives block 1 to 10, page 13 gives 11 to 20.
            endpage = ((currentpage / PAGE_NUM) + 1) * PAGE_NUM;
            startpage = endpage - PAGE_NUM + 1;
            //10, 20, 30, 40...형태로 나올경우
            if(currentpage % PAGE_NUM == 0) {
                // A page that is a multiple of 10 would otherwise open the next block (page 10
                // would give 11 to 20), so it is pinned as the last page of its own block.
                startpage = currentpage - PAGE_NUM + 1;
                endpage = currentpage;
            } // end if
            // The last block stops at the real page count, e.g. 25 pages on page 23 shows 21 to
            // 25.
            if(endpage > totalpage) {
                endpage = totalpage;
            } // end if

            PageList.append("<table border='0' align='center' cellpadding='0' cellspacing='2'>\n");
            PageList.append("  <tr>\n");

            // PREV버튼 시작
            PageList.append("    <td width='20'>\n");
            // The previous arrow links to the first page of the previous block, e.g. block 11 to
            // 20 links to page 1; in the first block it is shown without a link.
            if(startpage > PAGE_NUM) {
                PageList.append(
                    "<a href=\"javascript:fnGoPage('"+String.valueOf(startpage-PAGE_NUM)+"');\">"+leftArrow+"</a></td>\n");
            } else {
                PageList.append(leftArrow + "</td>\n");
            }
            // PREV버튼 끝

            PageList.append("<td align='center' class='PageNavi'> |");
            // 숫자 시작
            for(int i=startpage; i<=endpage; i++) {
                // The current page is shown as plain text; the others link to fnGoPage with the
                // page number as a string.
                if(i == currentpage) {
                    PageList.append("<span class='PageNow'> " + i + " </span>|\n");
                } else {
                    PageList.append(
                        "<a href=\"javascript:fnGoPage('" + i
                    + "')\" class='PageNavi'> " + i
                    + " </a>|\n");
                }
            }
            PageList.append("</td>");
            //숫자 끝

            // NEXT버튼 시작
            PageList.append("    <td width='20'>\n");
            // The next arrow links to the first page after the block and is unlinked when the
            // block already reaches the last page.
            if(endpage < totalpage) {
                PageList.append(
                    "<a href=\"javascript:fnGoPage('"+String.valueOf(endpage+1)+"');\">"+rightArrow+"</a></td>\n");
            } else {
                PageList.append(rightArrow + "</td>\n");
            }
            // NEXT버튼 끝
            PageList.append("    </td>\n");
            PageList.append("  </tr>\n");
            PageList.append("</table>\n");
        } catch (Exception e) {
            // An exception leaves whatever markup was built so far in the returned string.
            log.error(e.getMessage());
        }
        return PageList.toString();
    }

    /******************************************************************************
     *  주민등록번호에 Seperator(-)를 붙인 String을 돌려준다
     ******************************************************************************/
    public static String getSeperatorJuminNo(String value, String RGBstr) {
        if (value == null) {
            return value;
        } // end if

        // Dashes are stripped first so both "9001011234567" and a dashed form are handled the same
        // way.
        value = JSPUtil.removeCharacter(value, "-");
        // Anything other than 13 characters is returned without a dash, wrapped in a colour font
        // tag unless RGBstr is empty; RGBstr must be non-null on this path.
        if (value.length() != 13) {
            if (RGBstr.length() == 0) {
                return value;
            } else {
                return "<font color=\"#" + RGBstr + "\">" + value + "</font>";
            } // end if
        } // end if
        // Splits 6 and 7, giving "nnnnnn-nnnnnnn".
        return value.substring(0,6) + "-" + value.substring(6);
    } // end

    /******************************************************************************
     *  금융계좌번호에 Seperator(-)를 붙인 String을 돌려준다
     ******************************************************************************/
    public static String getSeperatorAccountNo(String value, String RGBstr) {
        if (value == null) {
            return value;
        } // end if

        value = JSPUtil.removeCharacter(value, "-");
        // Same handling as getSeperatorJuminNo, but the expected length is 11.
        if (value.length() != 11) {
            if (RGBstr.length() == 0) {
                return value;
            } else {
                return "<font color=\"#" + RGBstr + "\">" + value + "</font>";
            } // end if
        } // end if
        // Formats as 3-2-6 digits, e.g. "12345678901" gives "123-45-678901".
        return
            value.substring(0,3) + "-" +
            value.substring(3,5) + "-" +
            value.substring(5);
    } // end

    /******************************************************************************
     *  전화번호에 Seperator(-)를 붙인 String을 돌려준다
     ******************************************************************************/
    public static String getSeperatorTelNo(String value) {
      if (value == null) {
          return value;
      }

      value = JSPUtil.removeCharacter(value, "-");
      // The last four digits always form the final group.
      int length = value.length()-4;
      // 숫자로만 이루어졌는지 확인
      try {
          (Long.valueOf(value)).longValue();
      } catch(NumberFormatException ex) {
          // A value that does not parse as a long is returned without separators.
          log.error(ex.getMessage(), ex);
          return value;
      }

      // Longer values get three groups; values of 8 characters or fewer get two, e.g. "12345678"
      // gives "1234-5678".
      if(value.length() > 8){
          // A "02" prefix gets a two-digit area code, e.g. "0212345678" gives "02-1234-5678";
          // other prefixes take three digits, e.g. "0311234567" gives "031-123-4567".
          if("02".equals(value.substring(0,2))){
            return
              value.substring(0,2) + "-" +
              value.substring(2,length) + "-" +
              value.substring(length);
          } else {
            return
              value.substring(0,3) + "-" +
              value.substring(3,length) + "-" +
              value.substring(length);
          }
      } else {
          return
            value.substring(0,length) + "-" +
            value.substring(length);
      }

    } // end

    /******************************************************************************
     *  오른쪽으로  padding채우기
     ******************************************************************************/
    public static String getRPAD(String orgString, int size, String addedString) {
        String retValue = "";

        if(orgString == null) {
            retValue = "";
        } else {
            retValue = orgString;
        } //end if

        int length = retValue.length();
        StringBuffer tempRetBuffer = new StringBuffer();

        // addedString is appended once per missing character regardless of its own length, e.g.
        // ("ab", 5, "*") gives "ab***", while ("ab", 5, "xy") gives "abxyxyxy".
        if(size > length) {

            tempRetBuffer.append(retValue);
            for(int i=0; (size - length) > i; i++) {
                tempRetBuffer.append(addedString);
            }
            retValue = tempRetBuffer.toString();

        } else {

            // A value longer than size is cut to its first size characters rather than padded.
            retValue = retValue.substring(0, size);
        }

        return retValue;
    }

    /******************************************************************************
     *  왼쪽으로  padding채우기
     *
     ******************************************************************************/
    public static String getLPAD(String orgString, int size, String addedString) {
        String retValue = "";

        if (orgString == null) {
            retValue = "";
        } else {
            retValue = orgString;
        } //end if

        int length = retValue.length();
        StringBuffer tempRetBuffer = new StringBuffer();

        // Padding goes before the value, e.g. ("7", 3, "0") gives "007".
        if (size > length) {
            for (int i = 0; (size - length) > i; i++) {
                tempRetBuffer.append(addedString);
            } //end for
            tempRetBuffer.append(retValue);

            retValue = tempRetBuffer.toString();

        } else {
            // Like getRPAD, a longer value keeps its first size characters, e.g. ("12345", 3, "0")
            // gives "123".
            retValue = retValue.substring(0, size);
        } //end if

        return retValue;
    } // end

    /******************************************************************************
     *  왼쪽으로  padding채우기, Hangul 포함
     ******************************************************************************/
    public static String getLPADForHangul(String orgString, int byteLength, String addedString) {
        String retValue = "";

        if (orgString == null) {
            retValue = "";
        } else {
            retValue = orgString;
        } //end if

        StringBuffer tempRetBuffer = new StringBuffer();

        // Every character takes at least one byte, so more than byteLength characters can never
        // fit; cutting to byteLength characters first bounds the loop below.
        if (byteLength < retValue.length()) {
            retValue = retValue.substring(0, byteLength);

			log.debug("substring:" + retValue);
        }

        // Byte length in the platform default charset; the padding count below is in bytes, not
        // characters.
        int length = retValue.getBytes().length;

        // When the text fits, padding fills the byte gap on the left, e.g. "가" in a charset with
        // two bytes per Hangul character and byteLength 4 gives two pad strings plus "가".
        if (byteLength >= length) {
            for (int i = 0; (byteLength - length) > i; i++) {
                tempRetBuffer.append(addedString);
            } // end for

			tempRetBuffer.append(retValue);

			retValue = tempRetBuffer.toString();
	    } else {
			// Too many bytes: characters are taken one by one until the byte budget is reached,
			// and no left padding is added on this path.
			int tmpSize = 0;
			for(int i=0; i <byteLength; i++){
				String tempChar = String.valueOf(retValue.charAt(i)); //자릿수 맞추기위해 문자로 치환.
				tmpSize += tempChar.getBytes().length; //한글일 경우 2 byte 씩 계산
				// A multi-byte character that would cross the limit by one byte is dropped and a
				// space takes its place. With two-byte Hangul, "가나다" and byteLength 5 gives "가나 ".
				if(tmpSize-1 == byteLength){
					//지정된 길이에서 2byte문자열이 잘릴 경우 잘못된 한글이 들어가지 않도록 공백 삽입
					retValue = tempRetBuffer.toString() + " ";
                    break;
				} else if (tmpSize == byteLength) {
					// A character that ends exactly on the limit is kept. If neither case is hit,
					// retValue keeps the character-cut text from above.
					tempRetBuffer.append(tempChar);
				    retValue = tempRetBuffer.toString();
                    break;
                }
                tempRetBuffer.append(tempChar);
			}
		} // end if
        return retValue;
    } // end

    /******************************************************************************
     *  오른쪽으로 padding채우기, Hangul 포함
     ******************************************************************************/
    public static String getRPADForHangul(String orgString, int byteLength, String addedString) {
        String retValue = "";

        if (orgString == null) {
            retValue = "";
        } else {
            retValue = orgString;
        } //end if

        StringBuffer tempRetBuffer = new StringBuffer();

        // Same byte rules as getLPADForHangul, with padding appended on the right.
        if(byteLength < retValue.length()) {
            retValue = retValue.substring(0, byteLength);

            log.debug("substring:" + retValue);
        }

        int length = retValue.getBytes().length;

        // When the text fits, the value comes first and the byte gap is filled after it.
        if (byteLength >= length) {
            tempRetBuffer.append(retValue);

            for(int i=0; (byteLength - length) > i; i++) {
                tempRetBuffer.append(addedString);
            } // end for

            retValue = tempRetBuffer.toString();

        } else {
            // Same byte-by-byte cut as getLPADForHangul; a character crossing the limit by one
            // byte becomes a trailing space.
            int tmpSize = 0;
            for(int i=0; i <byteLength; i++){
                String tempChar = String.valueOf(retValue.charAt(i)); //자릿수 맞추기위해 문자로 치환.
                tmpSize += tempChar.getBytes().length; //한글일 경우 2 byte 씩 계산
                if(tmpSize-1 == byteLength){
                    //지정된 길이에서 2byte문자열이 잘릴 경우 잘못된 한글이 들어가지 않도록 공백 삽입
                    retValue = tempRetBuffer.toString() + " ";
                    break;
                } else if (tmpSize == byteLength) {
                    tempRetBuffer.append(tempChar);
                    retValue = tempRetBuffer.toString();
                    break;
                }
                tempRetBuffer.append(tempChar);
            } //end for
        }//end if

        return retValue;
    } //end

    /******************************************************************************
     *  param으로 들어온 업무수행주기(개월)를 년/개월 형식으로 돌려준다
     ******************************************************************************/
    public static String getOperPeriod(String param) {

        if(param == null) {
            String retValue = "";
            return retValue;
        }

        // Non-numeric or empty input throws NumberFormatException, which is not caught here.
        int seq = Integer.parseInt(param);
        int iyear = seq / 12;
        int imonth = seq % 12;

        // Splits months into whole years and remaining months, e.g. "27" gives "2년 3개월".
        String retValue = Integer.toString(iyear) + "년 " + Integer.toString(imonth) + "개월";
        return retValue;
    }

    /******************************************************************************
     *  넘어온 값들을 popup됐던 창의 값들로 세팅한다
     ******************************************************************************/
    public static String getPopupSettingData(String returnObjectIndexs, String formName) {
        // Focus flag 0: no focus call, and the generated function closes the popup.
        return getPopupSettingDataOrigin(returnObjectIndexs, 0, formName);
    }

    /******************************************************************************
     *  넘어온 값들을 popup됐던 창의 값들로 세팅한다
     ******************************************************************************/
    public static String getPopupSettingData(String returnObjectIndexs, int focusChk, String formName) {
        // focusChk 1 adds a focus call on the last listed element; 2 leaves out self.close().
        return getPopupSettingDataOrigin(returnObjectIndexs, focusChk, formName);
    }

    /******************************************************************************
     *  넘어온 값들을 popup됐던 창의 값들로 세팅한다
     ******************************************************************************/
    private static String getPopupSettingDataOrigin(String returnObjectIndexs, int Chk, String formName) {

        // Emits the JavaScript source of a settingData function for a popup, which copies its
        // arguments into fields of a form in the opener window.
        StringBuffer rtnStr = new StringBuffer(1024);
        String temp = "";

        String strArgs;
        String form = "form";
        // The form name defaults to "form" when none is given.
        if(formName != null){form = formName;}
        // A null index list produces an empty script.
        if(returnObjectIndexs == null){
            returnObjectIndexs = "";
            return rtnStr.toString();
        }

        // Each comma-separated token is an element index or expression, inserted into eval(...) in
        // the script unchanged.
        StringTokenizer strToken = new StringTokenizer(returnObjectIndexs, ",");
        int returnObjectCount = strToken.countTokens();
        strArgs = "";

        int i = 1;
        // Builds the parameter list returnObjectValue1..N, one per token, e.g. "0,3" gives
        // "returnObjectValue1,returnObjectValue2".
        for(int k = 1; k <= returnObjectCount; k++) {
            strArgs = strArgs + "returnObjectValue" + k;
            if(k < returnObjectCount) {
                strArgs += ",";
            } // end if
        }

        rtnStr.append("function settingData(" + strArgs + "){ \n");
        while(strToken.hasMoreTokens()) {
            temp = strToken.nextToken();
            // The i-th argument goes to the element named by the i-th token, so token order sets
            // argument order.
            rtnStr.append("    opener.document.forms[\"" + form + "\"].elements[eval("+temp+")].value=returnObjectValue"+i+"; \n");
            i++;
        }
        // temp still holds the last token, so only the last listed element gets the focus.
        if(Chk == 1){
          rtnStr.append("     if(opener.document.forms[\""+form+"\"].elements[eval("+temp+")] != null ){ \n" +
                        "             opener.document.forms[\""+form+"\"].elements[eval("+temp+")].focus();  \n" +
                        "      }  \n");
        }
        // Only Chk 2 keeps the popup open; every other value ends the function with self.close().
        if(Chk != 2){
            rtnStr.append("    self.close(); \n} \n");
        }else{
            rtnStr.append("    \n} \n");
        }

        return rtnStr.toString();
    }

    /******************************************************************************
     *  넘어온 값들을 popup됐던 창의 값들로 세팅한다 (close();포함 안함)
     ******************************************************************************/
    public static String getPopupSettingDataNoClose(String returnObjectIndexs, String formName) {

        // Same script as getPopupSettingData, but the function never calls focus or self.close().
        StringBuffer rtnStr = new StringBuffer(1024);
        String temp = "";

        String strArgs;
        String form = "form";
        if(formName != null){form = formName;}
        if(returnObjectIndexs == null){
            returnObjectIndexs = "";
            return rtnStr.toString();
        }

        StringTokenizer strToken = new StringTokenizer(returnObjectIndexs, ",");
        int returnObjectCount = strToken.countTokens();
        strArgs = "";

        int i = 1;
        for(int k = 1; k <= returnObjectCount; k++) {
            strArgs = strArgs + "returnObjectValue" + k;
            if(k < returnObjectCount) {
                strArgs += ",";
            } // end if
        }

        rtnStr.append("function settingData(" + strArgs + "){ \n");
        while(strToken.hasMoreTokens()) {
            temp = strToken.nextToken();
            rtnStr.append("    opener.document.forms[\"" + form + "\"].elements[eval("+temp+")].value=returnObjectValue"+i+"; \n");
            i++;
        }
        // Closes the settingData function body, leaving the popup open.
        rtnStr.append("  } \n");

        return rtnStr.toString();
    }

    /******************************************************************************
     *  넘어온 값들을 popup됐던 창 IBSheet에 세팅한다
     ******************************************************************************/
    public static String getPopupSettingDataIBSheet(String returnObjectIndexs, int Chk, String sheetID, String row) {

        StringBuffer rtnStr = new StringBuffer("");
        String temp = "";

        String strArgs;

        // The target grid defaults to "sheet1"; row is inserted into the script as given.
        String sheet = "sheet1";
        if(sheetID != null){sheet = sheetID;}
        if(returnObjectIndexs == null){
            returnObjectIndexs = "";
            return rtnStr.toString();
        }

        StringTokenizer strToken = new StringTokenizer(returnObjectIndexs, ",");
        int returnObjectCount = strToken.countTokens();
        strArgs = "";

        int i = 1;
        for(int k = 1; k <= returnObjectCount; k++) {
            strArgs = strArgs + "returnObjectValue" + k;
            if(k < returnObjectCount) {
                strArgs += ",";
            } // end if
        }

        rtnStr.append("function settingDataIBSheet(" + strArgs + "){ \n");
        while(strToken.hasMoreTokens()) {
            temp = strToken.nextToken();
            // The i-th argument is written to the cell at the given row and the column named by
            // the i-th token.
            rtnStr.append("    opener.document.all."+sheet+".CellValue("+row+","+temp+")=returnObjectValue"+i+"; \n");
            i++;
        }
        // As with the form version, only Chk 2 skips self.close().
        if(Chk != 2){
            rtnStr.append("    self.close(); \n} \n");
        }else{
            rtnStr.append("    \n} \n");
        }

        return rtnStr.toString();
    }

    /******************************************************************************
     *  넘어온 값들로 날짜에 대해 셀럭트 박스를 만들어준다.
     ******************************************************************************/
    public static String getSelectDateList(String objName, int startDate, int endDate) {
        // -1 is passed as the selected value, so no option is preselected unless the range itself
        // contains -1.
        return getSelectDateList(objName, startDate, endDate, -1);
    }

    /******************************************************************************
     *  넘어온 값들로 날짜에 대해 셀럭트 박스를 만들어준다.
     *  selDate와 같은 값은 선택된 상태로 표시한다.
     ******************************************************************************/
    public static String getSelectDateList(String objName, int startDate, int endDate, int selDate) {
        StringBuffer rtnStr = new StringBuffer(1024);

        // A null name or a zero start or end produces "" instead of markup; a start above end
        // gives an empty SELECT.
        if(!(objName == null || startDate == 0 || endDate == 0)) {
            rtnStr.append("\n <SELECT name=\"" + objName + "\" SIZE=\"1\" style=\"width:60px;\">");
            // One OPTION per whole number from startDate to endDate inclusive, value and label
            // alike.
            for(int k = startDate; k <= endDate; k++) {
            rtnStr.append("\n\t\t <OPTION VALUE=\"" + k + "\"");
                // Only the option equal to selDate is marked SELECTED.
                if(k == selDate) {
                    rtnStr.append(" SELECTED>" + k + "</OPTION>");
                } else {
                    rtnStr.append(">" + k + "</OPTION>");
                }
            } // end for
            rtnStr.append("\n </SELECT>");
            return rtnStr.toString();
        } // end if

        return rtnStr.toString();
    }

    /******************************************************************************
     *  정해진 소수 자릿수(x)로 반올림하여 문자열로 나타냄.
     ******************************************************************************/
    public static synchronized String printFormat(String number, int x) {
        boolean Eumsu = false;
        boolean pointFound = false;
        StringBuffer validChars = new StringBuffer("");
        StringBuffer formatted = new StringBuffer("");

        //초기값 설정
        if (number == null) {
            // Null and blank input are formatted as zero, e.g. x = 2 gives "0.00".
            number = "0.0";
        }
        if (number.trim().equals("")) {
            number = "0.0";
        }
        //음수이면
        if (number.substring(0,1).equals("-")) {
            // A lone "-" becomes "-0.0"; the sign is then removed and restored on every return
            // path below.
            if (number.length() == 1) {
                number = "-0.0";
            }
            number = number.substring(1);

            Eumsu = true;
        }

        //글자의 유효한것만 (소수점은 처음 한 개만)
        for(int b=0; b < number.length(); b++) {
            char c = number.charAt(b);
            // Keeps only digits and the first '.', so "1,234.5.6" is read as "1234.56".
            if (Character.isDigit(c) || (c == '.' && pointFound==false)) {
                if (c=='.') {
                    pointFound = true;
                }
                validChars.append(c);
            }
        }
        number = validChars.toString();

        //소수자리수 파악
        int d = 0;
        // d becomes the index of the decimal point; when none is found, the method returns from
        // inside this loop.
        for(int b=0; b < number.length(); b++) {
            char c = number.charAt(b);
            if (c == '.') {
                d = b;
                break;
            }
            //소수자리가 없다면
            if (b == number.length()-1) {
                // No decimal point: the number gets "." and x zeros, e.g. "12" with x = 2 gives
                // "12.00".
                formatted.append(number).append(".");
                for (int y = 0; y < x; y++) {
                    formatted.append("0");
                }
                if (Eumsu) {
                    return "-" + formatted.toString();
                } else {
                    return formatted.toString();
                }
            }
        }

        //반올림
        if (number.length() - d > x + 1) {
            //소수 x 자리로 반올림한다 (십진 연산, x 자리까지 0을 채움).
                number = new BigDecimal(number).setScale(x, RoundingMode.HALF_UP).toPlainString();

                // Reached when the fraction has more than x digits: BigDecimal rounded it half-up
                // in decimal, e.g. "2.675" with x = 2 gives "2.68" and "3.14159" with x = 2 gives
                // "3.14".
                if (Eumsu) {
                    return "-" + number;
                } else {
                    return number;
                }

        } else {
            // x or fewer fraction digits: the number is padded with zeros to exactly x, e.g. "1.5"
            // with x = 3 gives "1.500".
            formatted.append(number);
            for (int y = 0; y < x - (number.length() - d - 1); y++) {
                formatted.append("0");
            }
            if (Eumsu) {
                return "-" + formatted.toString();
            } else {
                return formatted.toString();
            }
        }
    }//printFormat의 끝

    /***************************************************************************
     *  String의 한글의 개수를 구한다.
     ***************************************************************************/
	public static int getHangulCount(String let){
		// Bytes come from the platform default charset; a byte with the high bit set is negative
		// in Java.
		byte[] temp = let.getBytes();
		int hanCnt = 0;
		for(int i=0; i<temp.length; i++){
			if (temp[i] < 0){
				hanCnt += 1;
			}
		}
		// Halving assumes each counted character is encoded as two high-bit bytes, e.g. "가a" in
		// such a charset has two negative bytes and gives 1.
		return hanCnt/2;
	}

} // end JSPUtil
