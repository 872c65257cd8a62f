/*
 * Collects integer codes used across the SDK: event codes for SDK network updates,
 * account-presence codes with a matching enum, status codes for API replies, standard HTTP
 * statuses and local error codes. HttpClient reads only HttpResponseStatus. It uses ERROR for
 * transport failures, NODATA for empty, malformed or non-2xx replies, and STATUS_SUCCESS to
 * recognise a successful server code.
 */
package com.jalnoren.qyl.http.enumerate;

/**
 * 网络状态码
 */
public class KKZStatus {

    /**
     * SDK网络请求更新
     */
    public static class SdkHttpType {
        public static final int KKZChannelSuccess = 100012;
        public static final int KKZChannelFailed = 100013;
        public static final int KKZChannerlAdConfSuccess = 100014;
        public static final int KKZChannerlAdConfFailed = 100015;
        public static final int KKZgainPropertySuccess = 100016;
        public static final int KKZgainPropertyFailed = 100017;
        public static final int KKZCheckAppSuccess = 100010;
        public static final int KKZCheckAppFailed = 100011;
    }

    public static class SdkStatusCode {
        public static final int HasAccountMumber = 1;
        public static final int NoHasAccountMumber = 2;
    }

    /**
     * Mirrors SdkStatusCode: each constant pairs the same number with a key and a description.
     */
    public static enum SdkStatus {
        HasAccountMumber(1, "has.account.mumber", "存在用户账户信息"),
        NoHasAccountMumber(2, "no.has.account.mumber", "不存在用户账户信息"),
        ;

        private Integer code;
        private String value;
        private String desc;

        private SdkStatus(Integer code, String value, String desc) {
            this.code = code;
            this.value = value;
            this.desc = desc;

        }

        /**
         * Scans values() in declaration order and returns the first constant with a matching code,
         * or null when none matches; for example, 2 gives NoHasAccountMumber and 3 gives null. A
         * null argument throws NullPointerException at intValue().
         */
        public static SdkStatus getSdkStatusEnumByCode(Integer code) {
            for (SdkStatus en : SdkStatus.values()) {
                if (en.getCode() == code.intValue()) {
                    return en;
                }
            }

            return null;
        }

        public Integer getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * 接口响应状态码
     */
    public static class HttpResponseStatus {
        /**
         * HttpClient treats a reply as successful only when its code field equals this value.
         * HttpClient itself sends ERROR and NODATA for the failures it detects.
         */
        public static final int STATUS_SUCCESS = 1;
        public static final int NO_NETWORK = -100;
        public static final int NODATA = -101;
        public static final int ERROR = -99;
        public static final int ERROR_JSON = -103;
        public static final int ERROR_DATA_PARSING = -104;
        public static final int APPKEY_USERID_EMPTY = -102;
        public static final int LOGOUT = -204;
    }

    /**
     * HTTP状态码
     */
    public static class HttpCode {
        public static final int REQUEST_SYNTAX = 400;//请求语法错误
        public static final int REQUEST_REFUSE = 401;//请求个格式，授权失败
        public static final int REQUEST_FORBID = 403;//请求拒绝
        public static final int ADDRESS_NOT_FOUNT = 405;//请求内容错误
        public static final int ADDRESS_ERROR = 404;//请求地址错误

        public static final int SERVER_ERROR = 500;//服务器未知错误
        public static final int SERVER_NOT_HOLD = 501;//服务器不支持此功能
        public static final int SERVER_GATEWAY_ERROR = 502;//网关请求服务器卡死
        public static final int SERVER_MAINTAIN = 503;//服务器维护
    }

    /**
     * 本地错误代码
     */
    public static class UnknownCode {
        public static final int SERVER_CALL_ERROR = 1000;
        public static final int UNKNOWN_ERROR = 1001;
    }
}
