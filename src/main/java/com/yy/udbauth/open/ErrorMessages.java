/*
 * Maps the SDK's numeric error codes to Chinese descriptions for AuthCallback.onError; each code
 * outside the six listed cases gets the generic unknown-error text.
 */
package com.yy.udbauth.open;

/**
 * 授权SDK错误码对应的错误描述 
 * */
public class ErrorMessages {
    private static final String[][] sdkVersions = {
            { "com.yy.android.udbsec", "3.1.0" },
    };

    public static String getErrorMessage(int errorCode) {
        String errMessage;
        switch (errorCode) {
            // The 4442220xx codes cover missing or invalid request parameters, while 444222104 and
            // 444222105 report a bad request code and unparseable JSON from the authorizing app.
            case 444222000:
                errMessage = "参数为空";
                break;
            case 444222001:
                errMessage = "操作类型错误";
                break;
            case 444222002:
                errMessage = "操作类型附带参数为空";
                break;
            case 444222003:
                errMessage = "操作类型附带参数错误";
                break;
            case 444222104:
                errMessage = "授权APP返回的请求码出错";
                break;
            case 444222105:
                errMessage = "Json格式错误";
                break;
            default:
                errMessage = "未知错误";
                break;
        }
        return errMessage;
    }

}
