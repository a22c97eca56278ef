/*
 * Gathers the string keys, literal values, small integers, error codes and URL scheme prefixes
 * shared by the signing screens. Every member is static final, and the strings and numbers are
 * compile-time constants. Their values are therefore copied into calling classes, and changing one
 * requires rebuilding those classes.
 */
package cn.talreno.esign.tsignsdk2;

/**
 * 文件名：SignConstants
 * 描述：签约 相关常量 保管库
 */

public class SignConstants{
    public static final String isSendMsg = "is_send_msg";
    //文档类型
    public static final String iDocType = "i_doc_type";
    //文档路径
    public static final String filePath = "file_path";
    //文档ID
    public static final String docId = "doc_id";
    //手写数据文件路径
    public static final String handSignFilePath = "hand_sign_file_path";
    //印章ID
    public static final String sealImgId = "seal_img_id";
    //印章的坐标点X
    public static final String sealImgX = "seal_img_x";
    //印章的坐标点Y
    public static final String sealImgY = "seal_img_y";
    //页码
    public static final String pageNumber = "page_number";
    //签章位置
    public static final String signPosition = "sign_position";
    //签章邮箱
    public static final String signEmail = "sign_email";
    //待我确认
    public static final String docTypeWaitForMe = "doc_type_wait_for_me";
    /**
     * Holds the same text as docTypeWaitForMe, so both constants name one key and read or write
     * the same entry.
     */
    public static final String docTypeWaitForMeAlt = "doc_type_wait_for_me";
    //签署云
    public static final String docTypeCloud = "doc_type_cloud";
    //完成
    public static final String docTypeComplete = "doc_type_complete";
    //草稿箱
    public static final String docTypeDraft = "doc_type_darft";
    //时间
    public static final String timeKey = "time";
    public static final String weekKey = "week";
    //身份证
    public static final String idCard = "id_card";
    //验证码
    public static final String checkCode = "check_code";
    public static final String passwdType = "passwd_type";
    /**
     * Many names below share a value; for example, stringOne, valueOneA and valueOneB are all "1".
     * Equal constant strings are interned, but compare them with equals when a value comes from
     * another source.
     */
    public static final int intZero = 0;
    public static final int intOne = 1;
    public static final String stringOne = "1";
    public static final String stringTwo ="2";
    public static final String stringThree = "3";

    /**
     * Same text as docId, so both constants address one entry.
     */
    public static final String docIdAlias = "doc_id";
    //错误码
    public static final int errorCode114 = 114;
    /**
     * Error codes are compared by number. The list is unsorted: 114 and 117 to 119 sit here, while
     * 111 to 113, 115 and 116 appear further down.
     */
    public static final int errorCode117 = 117;
    public static final int errorCode118 = 118;
    public static final int errorCode119 = 119;
    public static final int errorCode1007 = 1007;
    public static final int errorCode5004 = 5004;
    public static final int errorCode5001 = 5001;
    public static final int errorCode1030 = 1030;
    public static final int errorCode2022 = 2022;
    //回调结果中的键
    public static final String errCodeKey = "errCode";
    /**
     * Together with errCodeKey, these name fields in callback results. The values are
     * case-sensitive, so errCode and errcode are different keys.
     */
    public static final String msgKey = "msg";
    public static final String errShowKey = "errShow";
    public static final String tokenKey = "token";
    public static final String sealDataKey = "sealData";
    public static final String valueThreeA = "3";
    public static final String valueZeroA = "0";
    public static final String valueOneA = "1";
    public static final String valueTwoA = "2";
    public static final String valueThreeB= "3";
    public static final String valueFourA = "4";
    public static final String valueZeroB = "0";
    public static final String valueOneB = "1";
    public static final String valueTwoB = "2";
    public static final String valueThreeC= "3";
    public static final int intOneH = 1;
    public static final int intTwoF = 2;
    public static final String valueFourB = "4";
    public static final String valueFive  = "5";
    public static final String valueEight = "8";
    public static final String valueNine  = "9";
    public static final String valueTwelve = "12";
    public static final String valueThirteen = "13";
    public static final String valueFourteen = "14";
    public static final String valueFifteen = "15";
    public static final int intOneA = 1;
    public static final int intZeroA = 0;
    public static final int intOneB = 1;
    public static final int intTwoA = 2;
    public static final int intThreeA = 3;
    /**
     * Hex 0x00010001 is 65537 in decimal, with bits 0 and 16 set.
     */
    public static final int flagLarge = 0x00010001;
    public static final int intOneC = 1;
    public static final int intTwoB = 2;
    public static final int intThreeB = 3;
    public static final int intOneD = 1;
    public static final int intTwoC = 2;
    public static final int intThreeC = 3;
    public static final int intFourA = 4;
    public static final int errorCode116 = 116;
    public static final int errorCode111 = 111;
    public static final int errorCode112 = 112;
    public static final int errorCode113 = 113;
    public static final int errorCode115 = 115;
    public static final String docPhone = "doc_phone";
    public static final int intThreeD = 3;
    public static final int intOneE = 1;
    public static final int intTwoD = 2;
    public static final int intThreeE = 3;

    //oss文件scheme
   public static final String ossScheme = "oss://";
   /**
    * The oss prefixes include "://" but the http ones do not, so startsWith(httpScheme) also
    * matches https URLs; test httpsScheme first when the two must be told apart. Strings starting
    * with ossLargeScheme do not start with ossScheme, so each prefix needs its own check.
    */
   public static final String ossLargeScheme = "oss_large://";
   public static final String httpsScheme = "https";
   public static final String httpScheme = "http";

    public static final int intZeroB = 0;
    public static final int intOneF = 1;
    public static final int intTwoE = 2;
    public static final int intThreeF = 3;
    public static final int intFourB = 4;

   /**
    * Eight prompt phrases, indexed 0 to 7, such as my father's name and my place of birth. The
    * array reference is final, but its elements can still be reassigned.
    */
   public static final String[] phraseList = {"我爸爸的名字", "我妈妈的名字", "我初中班主任的名字", "我最喜欢的电影", "我妻子的名字", "我老公的名字",
            "我的出生地", "我小学的校名"};

    /**
     * Typed as short so they can be passed where a short is required without a cast.
     */
    public static final short shortSix = 6;
    public static final short shortFifteen = 15;

    /**
     * Keys for a document's details, such as its storage key, recipients, sender, times, name and
     * signer list.
     */
    public static final String personKey = "person";
    public static final String docOssKey = "doc_osskey";
    public static final String docRecipients = "doc_recipients";
    public static final String docSender = "doc_sender";
    public static final String docTime = "doc_time";
    public static final String docTimeString = "doc_time_string";
    public static final String docName = "doc_name";
    public static final String docMarkRead = "doc_mark_read";
    public static final String docType = "doc_type";
    public static final String docAllInfo = "doc_all_info";
    public static final String docReadOnly = "doc_read_only";
    public static final String docFile = "doc_file";
    public static final String imageFileUrl = "image_file_url";
    public static final String imageFileUrlReview = "image_file_url_review";
    public static final String imageFileReview = "image_file_review";
    public static final String docFirstPagePath = "doc_first_page_path";
    public static final String docSignerList = "doc_signer_list";
    public static final int intFour = 4;
    public static final int intFive = 5;
    public static final int intThree = 3;
    public static final int intTwo = 2;
    public static final int intOneG = 1;
    public static final String userEmail = "user_email";
    public static final String userName = "user_name";
    public static final String logo = "logo";
}
