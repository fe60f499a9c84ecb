package com.yy.udbauth.open;

/**
 *  OPEN工程的授权回调类 
 * */
public interface AuthCallback {

    /**
     * 出错时回调
     * 
     * @param errorCode
     * 错误码
     * @param errorMessage
     * 错误描述，见 {@link ErrorMessages#getErrorMessage(int)}
     */
    void onError(int errorCode, final String errorMessage);


    /**
     * 结果码为0或444111002时回调
     */
    void onSuccess();

    /**
     * 收到授权应用返回的JSON结果
     */
    void onResult(Object object);
}
