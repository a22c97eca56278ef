/*
 * Static string helpers: validity tests that treat the text "null" as absent, splitting and
 * joining on separators, numeric tests, full-width to half-width conversion, and byte-length
 * truncation.
 */
package cn.talreno.network.util;

import android.annotation.SuppressLint;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils2 {
    @SuppressLint("NewApi")
    public static String truncateBytes(String value,int size){
        // The limit counts bytes in the platform default charset, not characters; for "abcdef" and
        // size 4 the result is "abcd".
        if(isValid(value)&&value.getBytes().length>size){
            byte[] formatted = null;
            // Arrays.copyOf is only called above API 9; older devices copy the bytes through a
            // ByteArrayInputStream.
            if (Build.VERSION.SDK_INT > 9) {
                formatted = Arrays.copyOf(value.getBytes(), size);
            } else {
                formatted = new byte[size];
                ByteArrayInputStream in =
                        new ByteArrayInputStream(value.getBytes());
                in.read(formatted, 0, size);
            }
            value = new String(formatted);
        }
        return value;
    }
    public static String prepend(String value,String prefix){
        return prefix+value;
    }
    /**
     * Each element is cast to String, so other types throw ClassCastException; ["a","b","c"] gives
     * "a;b;c", and a null or empty list gives "".
     */
    public static String joinWithSemicolon(ArrayList list){
        String result="";
        if(list!=null&&list.size()>0){
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<list.size();i++){
                sb.append((String)(list.get(i)));
                if(i!=list.size()-1){
                    sb.append(";");
                }
            }
            result = sb.toString();
        }
        return result;
    }
    public static boolean isValid(String value){
        // The "null" check ignores case, so "NULL" is invalid here but not in isEmptyOrNull.
        return value!=null&&!"".equals(value)&&!"null".equalsIgnoreCase(value);
    }
    public static String removeWhitespace(String str) {
        String des = "";
        if (str != null) {
            // \s matches spaces, tabs and line breaks; a null input gives "".
            Pattern p = Pattern.compile("\\s");
            Matcher m = p.matcher(str);
            des = m.replaceAll("");
        }
        return des;
    }
    public static List splitToList(String str,String pattern){
        List list = null;
        if(str!=null){
            // pattern is a regex. The returned list is fixed-size; null input gives null.
            list = Arrays.asList(str.split(pattern));
        }
        return list;
    }
    public static boolean isInvalid(String str){
        return !isValid(str);
    }
    public static boolean isEmpty(String str){
        return str==null||str.length()==0;
    }
    public static boolean isEmptyOrNull(String str){
        // Case-sensitive: only the exact text "null" counts, unlike isValid.
        return str==null||"".equals(str)||"null".equals(str);
    }
    public static boolean isNotEmptyOrNull(String str){
        return !isEmptyOrNull(str);
    }
    public static boolean isTrue(String str){
        return isValid(str)&&str.equalsIgnoreCase("true");
    }
    public static boolean isNotNumeric(String str){
        return !isNumeric(str);
    }
    public static boolean isNumeric(String str){
        boolean result = false;
        if(isValid(str)){
            // "米" is removed before matching, so "12米" is numeric. "-3.5" and ".5" match, but "1."
            // does not.
            str = str.replace("米", "");
            result = str.matches("[-+]?[0-9]*\\.?[0-9]+");
        }
        return result;
    }
    public static String toHalfWidth(String s) {
        char[] nameArr = s.toCharArray();
        for (int i = 0; i < nameArr.length; i++) {
            // Ideographic space U+3000 becomes an ASCII space.
            if (nameArr[i] == '　')
                nameArr[i] = ' ';
            else if (nameArr[i] > 65280 && nameArr[i] < 65375) {
                nameArr[i] -= 65248;
            }
        }
        return new String(nameArr);
    }
    public static String cutAtAtSign(String uname){
        if(StringUtils2.isValid(uname)) {
            // Keeps the part before the first '@': "user@host" gives "user"; a value without '@'
            // comes back unchanged.
            int atsign = uname.indexOf("@");
            if(atsign!=-1){
                uname = uname.substring(0,atsign);
            }
        }
        return uname;
    }
    public static boolean containsHtml(String str){
        // Plain substring checks, case-sensitive; str must not be null.
        return str.indexOf("<html>") != -1 ||
                str.indexOf("<title>") != -1 ||
                str.indexOf("</script>") != -1;
    }
    public static boolean containsSeparator(String str){
        return isValid(str)&&(str.indexOf(",") != -1 || str.indexOf(";") != -1);
    }
    public static ArrayList splitItems(String str){
        ArrayList<String> list = new ArrayList<String>();
        if(isValid(str)) {
            //以半角逗号、竖线或半角分号作为拆分分割符
            String tmp[] = str.split("[,|;]");
            for(int i=0;i<tmp.length;i++){
                list.add(tmp[i]);
            }
        }
        return list;
    }
    /**
     * String.split drops trailing empty items, so "a,,b" counts 3 but "a;b;" counts 2; an invalid
     * input counts 0.
     */
    public static int countItems(String str){
        int num = 0;
        List list = splitItems(str);
        if(list!=null){
            num = list.size();
        }
        return num;
    }
    public static String firstValidItem(String str){
        if(isValid(str)) {
            String tmp[] = str.split("[,|;]");
            // Returns the first piece that passes isValid; ",null,x" gives "x". If no piece
            // passes, the input is returned unchanged.
            for(int i=0;i<tmp.length;i++){
                if(isValid(tmp[i])){
                    str = tmp[i];
                    break;
                }
            }
        }
        return str;
    }
}
