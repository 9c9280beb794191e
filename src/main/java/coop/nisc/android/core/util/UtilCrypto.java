/*
 * Password-based AES-GCM encryption of strings, plus RSA encryption with a supplied public key.
 * Every AES call derives a 256-bit key from keyPassword and salt with PBKDF2WithHmacSHA1 at 1000
 * iterations, so decryption needs the exact two strings used to encrypt. secureEncrypt prepends a
 * fresh random 12-byte nonce to the ciphertext and Base64-encodes the whole. secureDecrypt tries
 * that layout first, then decrypts the whole buffer with a fixed nonce. migratePasswordEncryption
 * reads values made with the plain "AES" transformation and rewrites them in the nonce-prefixed
 * form.
 */
package coop.nisc.android.core.util;

import coop.nisc.android.core.pojo.Password;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class UtilCrypto {

    private static final String KEY_ALGORITHIM = "AES/GCM/NoPadding";
    private static final int ITERATION_COUNT = 1000;
    private static final int KEY_LENGTH = 256;
    // nonce
    private static final int GCM_IV_LENGTH = 12;
    /**
     * Tag length in bytes; getCipher multiplies by Byte.SIZE to pass the 128 bits GCMParameterSpec
     * expects.
     */
    private static final int GCM_TAG_LENGTH = 16;
    // random salt to be generated
    private static final int SALT_LENGTH = 32;


    /**
     * Plaintext bytes come from the platform default charset, and secureDecrypt rebuilds the
     * string the same way, so both ends must share that charset.
     */
    public static String secureEncrypt(final String unencryptedString, final String keyPassword, final String salt)
            throws Exception {
        // encrypt
        byte[] encrypted = encryptWithNonce(unencryptedString.getBytes(), keyPassword, salt);

        // Decoded layout: 12 nonce bytes, then the GCM ciphertext with its 16-byte tag appended.
        return toBase64(encrypted);
    }

    public static String secureDecrypt(final String encryptedString, final String keyPassword, final String salt)
            throws Exception {
        final byte[] encrypted = UtilCrypto.toByte(encryptedString);
        // 28 bytes is the least a nonce-prefixed value can hold: 12 nonce bytes plus a 16-byte tag
        // over empty plaintext. Shorter input, or a tag failure on the first attempt, falls
        // through to decrypting the whole buffer with the three-argument getCipher. Any exception
        // from that second attempt propagates.
        if (encrypted.length >= GCM_IV_LENGTH + GCM_TAG_LENGTH) {
            final byte[] nonceBytes = Arrays.copyOfRange(encrypted, 0, GCM_IV_LENGTH);
            try {
                // A tag mismatch surfaces as BadPaddingException, since GCM throws its subclass
                // AEADBadTagException, and is caught to reach the second attempt.
                byte[] decrypted = getCipher(keyPassword, salt, Cipher.DECRYPT_MODE, nonceBytes)
                        .doFinal(encrypted, GCM_IV_LENGTH, encrypted.length - GCM_IV_LENGTH);
                return new String(decrypted);
            } catch (BadPaddingException e) {
                // value stored without a leading nonce
            }
        }
        // get cipher
        Cipher cipher = getCipher(keyPassword, salt, Cipher.DECRYPT_MODE);
        // decrypt
        byte[] decrypted = cipher.doFinal(encrypted);
        return new String(decrypted);
    }

    private static byte[] encryptWithNonce(final byte[] plain, final String keyPassword, final String salt)
            throws Exception {
        final byte[] nonceBytes = new byte[GCM_IV_LENGTH];
        // A new random nonce per call, so encrypting the same text twice gives different output.
        new SecureRandom().nextBytes(nonceBytes);
        final byte[] encrypted = getCipher(keyPassword, salt, Cipher.ENCRYPT_MODE, nonceBytes).doFinal(plain);
        // Nonce first, ciphertext after, matching the offsets secureDecrypt reads.
        final byte[] result = new byte[GCM_IV_LENGTH + encrypted.length];
        System.arraycopy(nonceBytes, 0, result, 0, GCM_IV_LENGTH);
        System.arraycopy(encrypted, 0, result, GCM_IV_LENGTH, encrypted.length);
        return result;
    }

    private static Cipher getCipher(final String keyPassword, final String salt, final int decryptOrEncrypt)
            throws Exception {
        // all-zero nonce
        return getCipher(keyPassword, salt, decryptOrEncrypt, new byte[GCM_IV_LENGTH]);
    }

    private static Cipher getCipher(final String keyPassword, final String salt, final int decryptOrEncrypt,
                                    final byte[] nonceBytes)
            throws Exception {
        final GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * Byte.SIZE, nonceBytes);
        SecretKey secretKey = getSecureKey(keyPassword, salt);
        Cipher cipher = Cipher.getInstance(KEY_ALGORITHIM);
        cipher.init(decryptOrEncrypt, secretKey, gcmParameterSpec);

        return cipher;
    }

    // between are the methods for migrating from AES to AES/GCM/NoPadding
    private static Cipher getOldCipher(final String keyPassword, final String salt, final int decryptOrEncrypt)
            throws Exception {
        SecretKey secretKey = getSecureKey(keyPassword, salt);
        // Plain "AES" leaves mode and padding to the provider default and is initialised without
        // an IV; only migratePasswordEncryption uses it.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(decryptOrEncrypt, secretKey);

        return cipher;
    }

    public static Password migratePasswordEncryption(String encryptedPassword, final String keyPassword, final String salt) throws Exception {
        // Decrypts with the old cipher, then re-encrypts the same bytes in the nonce-prefixed
        // form. The returned Password holds both the plaintext and the new Base64 value. A failed
        // decrypt throws, with no second attempt.
        byte[] decrypted = getOldCipher(keyPassword, salt, Cipher.DECRYPT_MODE).doFinal(UtilCrypto.toByte(encryptedPassword));
        byte[] encrypted = encryptWithNonce(decrypted, keyPassword, salt);
        return new Password(new String(decrypted), toBase64(encrypted));
    }
    //end old encryption methods

    /**
     * Operation getSalt.
     *
     * @return String built from SALT_LENGTH random bytes.
     */
    public static String getSalt() {
        // The 32 random bytes are decoded with the platform default charset; getSecureKey later
        // turns this string back into bytes with getBytes() to form the PBKDF2 salt.
        return new String(getSaltBytes());
    }

    private static byte[] getSaltBytes() {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[SALT_LENGTH];
        random.nextBytes(salt);
        return salt;
    }

    public static String decodeBase64(String base64String) throws IOException {
        return new String(UtilCrypto.toByte(base64String));
    }

    /**
     * Operation getSecureKey. Returns a secure key
     *
     * @param keyPhrase      The key phrase, or password to use.
     * @param saltPassPhrase The pass phrase or random number to use.
     * @return SecretKey
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     */
    private static SecretKey getSecureKey(String keyPhrase, String saltPassPhrase)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory factory = null;
        // Salt bytes use the default charset; the 256-bit output, 32 bytes, is wrapped as an AES
        // key spec.
        PBEKeySpec keySpec = new PBEKeySpec(keyPhrase.toCharArray(), saltPassPhrase.getBytes(),
                ITERATION_COUNT, KEY_LENGTH);
        factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] keyBytes = factory.generateSecret(keySpec).getEncoded();
        return new SecretKeySpec(keyBytes, "AES");
    }

    /*
     * Base64 encode/decode helpers.
     */
    private static byte[] toByte(String encodedStr) throws IOException {
        return Base64.decode(encodedStr);
    }

    private static String toBase64(byte[] bytesToEncode) {
        return Base64.encodeBytes(bytesToEncode);
    }
    
    /**
     * RSA encryption, using the provided Base64-encoded public key
     *
     * @param pUnencryptedString - the string to encrypt
     * @param pPublicKeyString - the Base64-encoded X.509 public key
     * @return string representing the encrypted form of the provided string
     */
    public static String rsaEncrypt(final String pUnencryptedString, final String pPublicKeyString) throws Exception {
        // PKCS#1 v1.5 padding limits plaintext to the key size minus 11 bytes, e.g. 245 bytes for
        // a 2048-bit key.
        final Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.ENCRYPT_MODE, extractPublicKeyFromString(pPublicKeyString));
        // Plaintext is encoded as UTF-8, and the Base64 output bytes are read back as UTF-8 text.
        return new String(Base64.encodeBytesToBytes(rsaCipher.doFinal(pUnencryptedString.getBytes("UTF-8"))), "UTF-8");
    }

    /**
     * Builds an RSA public key from a Base64-encoded X.509 key string.
     *
     * @param pPublicKeyString
     * @return PublicKey
     * @throws Exception
     */
    private static PublicKey extractPublicKeyFromString(String pPublicKeyString) throws Exception {
        final byte[] publicBytes = Base64.decode(pPublicKeyString);
        // Expects the X.509 SubjectPublicKeyInfo encoding of an RSA key once the Base64 is
        // decoded.
        final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicBytes);
        return KeyFactory.getInstance("RSA").generatePublic(keySpec);
    }
}
