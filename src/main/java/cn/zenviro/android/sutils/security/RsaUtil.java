package cn.zenviro.android.sutils.security;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA/ECB/PKCS1Padding encryption with a Base64 X.509 public key; the result is Base64 text. */
public class RsaUtil {

    public static String encrypt(byte[] data, String publicKey) {
        return encryptByPublicKey(data, publicKey);
    }

    /** Returns null when the key or the data can't be used. */
    public static String encryptByPublicKey(byte[] data, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w("RsaUtil", "encrypt failed", e);
            return null;
        }
    }
}
