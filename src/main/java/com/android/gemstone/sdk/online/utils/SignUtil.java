/*
 * Builds an order signature by concatenating the order fields with a fixed key and hashing the
 * result with MD5. The digest is rendered as uppercase hex. Only getOrderSign is public; the two
 * private helpers hash, hex-encode and then uppercase, in that order.
 */
package com.android.gemstone.sdk.online.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class SignUtil {

    /**
     * 生成订单签名
     * 签名过程如下：
     * 将 gameKey、gameOrderId、userId 这3个参数依次拼接，
     * 再拼接一个私密Key，计算MD5并转为大写
     *
     * @param gameKey     gameKey
     * @param gameOrderId gameOrderId
     * @param userId      userId
     * @return MD5 32位的签名
     */
    public static final String getOrderSign(String gameKey, String gameOrderId, String userId) {
        // The fields are joined with no separator. For example, gameKey "g1", gameOrderId "42" and
        // userId "u7" give "g142u7" followed by the key, and that string is hashed as UTF-8 bytes.
        return SignUtil.doMD5EncodeWithUppercase(gameKey + gameOrderId + userId + "ORDER_SIGN_SECRET");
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
        // Masking with 0xFF widens each signed byte to 0..255, so the byte -1 becomes "ff" rather
        // than "ffffffff".
        for (int i = 0; i < byteArray.length; i++) {
            // Single-digit values get a leading zero: 0x0A gives "a", which is padded to "0a".
            // This keeps the 16-byte digest at exactly 32 hex characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    private static final String doMD5EncodeWithUppercase(String content) {
        // A fixed locale keeps the uppercase result the same whatever the device locale is.
        return doMD5Encode(content).toUpperCase(Locale.US);
    }
}
