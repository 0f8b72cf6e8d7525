/*
 * Encrypts and decrypts data with DES using a key built from a string, and converts ciphertext to
 * and from lowercase hex so it can travel as text. Both ciphers are initialised once in the
 * constructor with the same key and reused by every call. encryptString and decryptString are
 * inverses of each other.
 */
package com.main.common.utils;

import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher{
    private static String defaultKey = "DES_KEY_PLACEHOLDER";

    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    public static String bytesToHex(byte[] bytes)
    {
        int len=bytes.length;
        StringBuffer sbuf=new StringBuffer(len*2);
        for (int i=0;i < len; i++)
        {
            // Each byte becomes two lowercase hex digits: -1 is raised to 255 and gives "ff", and
            // 10 gives "0a" thanks to the padding zero.
            int t=(int)bytes[i];
            while (t<0) t+=256;
            if (t<16) sbuf.append("0");
            sbuf.append(Integer.toString(t,16));
        }
        return sbuf.toString();
    }

    public static byte[] hexToBytes(String hex)
    {
        byte[] buf=hex.getBytes();
        int len=buf.length;
        byte[] buf1=new byte[len/2];
        // Reads two characters at a time, so "0aff" yields {10, -1}; an odd length makes the last
        // substring run past the end and throw, and non-hex characters throw
        // NumberFormatException.
        for (int i=0; i<len; i+=2)
        {
            String temp=new String(buf,i,2);
            int oneByte=Integer.parseInt(temp,16);
            buf1[i/2]=(byte)oneByte;
        }
        return buf1;
    }
    /**
     * 默认构造方法，使用默认密钥
     */
    public DesCipher() {
        this(defaultKey);
    }

    public DesCipher(String key) {
        // Any failure here is only printed and the cipher fields stay null, so later encrypt or
        // decrypt calls then fail with NullPointerException.
        try {
            // String.getBytes uses the platform default charset, so the key bytes depend on it.
            Key k=buildKey(key.getBytes());
            encryptCipher = Cipher.getInstance("DES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, k);
            decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(Cipher.DECRYPT_MODE, k);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加密字节数组
     *
     * @param arrB需加密的字节数组
     * @return 加密后的字节数组
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public byte[] encrypt(byte[] arrB) throws IllegalBlockSizeException,BadPaddingException {
        return encryptCipher.doFinal(arrB);
    }

    /**
     * 加密字符串，将加密后的字节数组转换成字符串
     *
     * @param strIn需加密的字符串
     * @return 加密后的字符串
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public String encryptString(String strIn)throws IllegalBlockSizeException,BadPaddingException{
        // Plaintext bytes use the platform default charset; decryptString decodes with the same
        // default, so both sides must run with matching charsets.
        return bytesToHex(encrypt(strIn.getBytes()));
    }

    /**
     * 解密字节数组
     *
     * @param arrB需解密的字节数组
     * @return 解密后的字节数组
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public byte[] decrypt(byte[] arrB) throws IllegalBlockSizeException,BadPaddingException {
        return decryptCipher.doFinal(arrB);
    }

    /**
     * 解密字符串，将解密后的字节数组转换成字符串
     *
     * @param strIn需解密的字符串
     * @return 解密后的字符串
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public String decryptString(String strIn) throws IllegalBlockSizeException,BadPaddingException{
        return new String(decrypt(hexToBytes(strIn)));
    }

    /**
     * 从指定字节数组生成密钥，密钥所需的字节数组长度为8位不足部分使用0补齐
     *
     * @param arrBTmp 指定的字节数组
     * @return 密钥对象
     */
    private Key buildKey(byte[] arrBTmp) {
        //创建一个空的8位字节数组（默认值为0）
        byte[] arrB = new byte[8];
        //将原始字节数组转换为8位
        for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
            // Key bytes past the eighth are dropped, so only the first 8 bytes of a longer key
            // matter.
            arrB[i] = arrBTmp[i];
        }
        //生成密钥
        Key key = new javax.crypto.spec.SecretKeySpec(arrB, "DES");
        return key;
    }

}
