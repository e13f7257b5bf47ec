package com.android.gemstone.sdk.online.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class SignUtil {

    /**
     * 生成订单签名
     * 签名过程如下：
     * 将 transaction_id、productId、sdkOrderId 这3个参数依次拼接，
     * 再拼接一个私密Key，计算MD5并转为大写
     *
     * @param transaction_id transaction_id
     * @param productId      productId
     * @param sdkOrderId     sdkOrderId
     * @return MD5 32位的签名
     */
    public static final String getOrderSign(String transaction_id, String productId, String sdkOrderId) {
        return SignUtil.doMD5EncodeWithUppercase(transaction_id + productId + sdkOrderId + "ORDER_SIGN_SECRET");
    }

    private static final String doMD5Encode(String clearText) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(clearText.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    private static final String doMD5EncodeWithUppercase(String content) {
        return doMD5Encode(content).toUpperCase(Locale.US);
    }
}
