/*
 * Generates an RSA key pair, encrypts and decrypts byte arrays with it, stores keys as their
 * encoded bytes in files, and converts bytes to and from hex text. exec chains getKeyPair, encrypt
 * and decrypt as a round trip over a password, printing the public key and the ciphertext in hex.
 * Every key generator, cipher and key factory is looked up through the single algorighm field, so
 * they all use the same algorithm. Saving writes getEncoded bytes, and loading reads the whole
 * file through loadBinary and rebuilds the key from a PKCS#8 spec for private keys or an X.509
 * spec for public keys.
 */
package jp.garsaza.utils.cypher;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CypherImpl implements Cypher {

	/**
	 * Read through getAlgorighm by getKeyPair, encrypt, decrypt and both key factories; a bare
	 * "RSA" lets the provider choose its default mode and padding.
	 */
	private String algorighm = "RSA";

	/**
	 * The parameterless interface methods have empty bodies; the work is done by the overloads
	 * that take bytes and a key.
	 */
	@Override
	public void decrypt() {
	}

	@Override
	public void encrypt() {
	}

	/**
	 * Returns the new pair only after the round trip succeeds; any of the caught exceptions is
	 * printed and null is returned, so callers must check for null.
	 */
	public KeyPair exec(char[] passwd) {
		try {
			// 公開鍵・秘密鍵を生成する
			KeyPair keyPair = getKeyPair();
			PrivateKey privateKey = keyPair.getPrivate();
			PublicKey publicKey = keyPair.getPublic();
			System.out.println("Public Key:" + byte2String(publicKey.getEncoded()));

			// The chars become a String and then UTF-8 bytes, so a character outside ASCII takes
			// more than one byte of the single-block limit; "abc" gives 3 bytes.
			byte[] bpasswd = new String(passwd).getBytes("UTF-8");
			// 平文を暗号化する
			byte[] enc = encrypt(bpasswd, publicKey);
			System.out.println("Encrypt:" + byte2String(enc));

			// 暗号から平文に戻せることを確認する
			decrypt(enc, privateKey);
			// The result of decrypt is not used; the call only shows that the private key reverses
			// the ciphertext without throwing.
			return keyPair;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public KeyPair getKeyPair() throws NoSuchAlgorithmException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance(getAlgorighm());
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
		// A 2048-bit key gives 256-byte ciphertext, and encrypt makes a single doFinal call. Input
		// longer than one block less its padding throws IllegalBlockSizeException.
		generator.initialize(2048, random);
		return generator.generateKeyPair();
	}

	/**
	 * A new Cipher is made per call, so calls share no cipher state; the output length equals the
	 * modulus size, 256 bytes for keys from getKeyPair.
	 */
	public byte[] encrypt(byte[] source, PublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(getAlgorighm());
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(source);
	}

	/**
	 * source must be a complete ciphertext made with the matching public key; otherwise
	 * BadPaddingException or IllegalBlockSizeException goes to the caller.
	 */
	public byte[] decrypt(byte[] source, PrivateKey privateKey) throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(getAlgorighm());
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		return cipher.doFinal(source);
	}

	/**
	 * @return the algorighm
	 */
	String getAlgorighm() {
		return algorighm;
	}

	/**
	 * Each byte gives two lowercase hex digits, high nibble first; the mask after the shift drops
	 * the sign bits, so byte -1 gives 15 and 15, written "ff".
	 */
	public String byte2String(byte[] bs) { StringBuffer buf = new StringBuffer(bs.length * 2); for (int i = 0; i < bs.length; i++) { buf.append(Integer.toHexString((bs[i] >> 4) & 0x0F)); buf.append(Integer.toHexString(bs[i] & 0x0F)); } return buf.toString(); }

	/**
	 * For an RSA private key getEncoded yields PKCS#8 bytes, the form createPrivateKey reads back.
	 */
	public void savePrivateKey(PrivateKey key, String file) {
		saveBinary(key.getEncoded(), file);
	}

	public void savePublicKey(PublicKey key, String file) {
		saveBinary(key.getEncoded(), file);
	}

	/**
	 * loadBinary returns null when the file cannot be opened, and that null is passed on to
	 * createPrivateKey without a check.
	 */
	public PrivateKey loadPrivateKey(String file) throws InvalidKeySpecException, NoSuchAlgorithmException {
		return createPrivateKey(loadBinary(file));
	}

	/**
	 * Expects PKCS#8 bytes such as savePrivateKey writes; other bytes raise
	 * InvalidKeySpecException.
	 */
	public PrivateKey createPrivateKey(byte[] bs) throws InvalidKeySpecException, NoSuchAlgorithmException {
		KeyFactory keyFactory = KeyFactory.getInstance(getAlgorighm());
		EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bs);
		return keyFactory.generatePrivate(keySpec);
	}

	public PublicKey loadPublicKey(String file) throws InvalidKeySpecException, NoSuchAlgorithmException {
		return createPublicKey(loadBinary(file));
	}

	/**
	 * Expects X.509 encoded bytes such as savePublicKey writes.
	 */
	public PublicKey createPublicKey(byte[] bs) throws InvalidKeySpecException, NoSuchAlgorithmException {
		KeyFactory keyFactory = KeyFactory.getInstance(getAlgorighm());
		EncodedKeySpec keySpec = new X509EncodedKeySpec(bs);
		return keyFactory.generatePublic(keySpec);
	}

	/**
	 * Creates or overwrites the file; try-with-resources closes the stream on every path, and
	 * failures are only printed, so the caller gets no signal.
	 */
	public void saveBinary(byte[] bs, String file) {
		try (FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(bs);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the file, hands the stream to the stream overload and closes it in the finally;
	 * returns null if the file cannot be opened or the read fails.
	 */
	public byte[] loadBinary(String file) {
		FileInputStream fis = null;
		byte[] bs = null;
		try {
			fis = new FileInputStream(file);
			bs = loadBinary(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				}
			}
		return bs;
	}

	/**
	 * Reads 1024-byte chunks until read returns -1, writing only the len bytes read; a 2500-byte
	 * stream gives reads of 1024, 1024 and 452. The caller's stream is not closed here.
	 */
	public byte[] loadBinary(InputStream is){
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			byte[] bs = new byte[1024];
			int len;
			while ((len = is.read(bs)) != -1) {
				baos.write(bs, 0, len);
			}
		baos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		}
		}
		// Closing a ByteArrayOutputStream has no effect, so the bytes are still available here
		// after the finally.
		return baos.toByteArray();
	}

	/**
	 * Unlike byte2String, returns null for null input and prints each byte's signed value,
	 * unsigned value and hex to standard output. Byte -16 gives v 240 and "f0".
	 */
	public String toString(byte[] data) {
		if(data == null){
			return null;
		}
		StringBuffer t = new StringBuffer(data.length * 2);
		for (byte b : data) {
			int v = b & 0xff;
			// Values below 16 get a leading zero so every byte takes two characters; byte 5 gives
			// "05".
			if (v < 16) {
				t.append("0");
			}
			System.out.println(b + " " + v);
			String s = Integer.toHexString(v);
			t.append(s);
			System.out.println("hex:" + s + " hex2:" + Integer.toHexString(b));
		}
		return t.toString();
	}

	/**
	 * Reverses toString two characters at a time, so "0aff" gives bytes 10 and -1. An odd length
	 * makes substring throw, a non-hex pair throws NumberFormatException, and null returns null.
	 */
	public byte[] toByte(String string) {
		if(string == null){
			return null;
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		for (int i = 0; i < string.length(); i += 2) {
			int intData = Integer.parseInt(string.substring(i, i + 2), 16);
			bo.write((byte) intData);
		}
		return bo.toByteArray();
	}
}
