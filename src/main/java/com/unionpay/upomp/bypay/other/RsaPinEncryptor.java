/*
 * Encrypts a PIN for sending. The PIN and card number are packed into an 8-byte block by XORing a
 * formatted PIN field with bytes taken from the PAN. The block is then encrypted with an RSA
 * public key given as Base64 X.509 data, and the ciphertext is returned as a single-line Base64
 * string. Only encryptPin is public; it calls buildPinBlock, which combines formatPinField and
 * panToBytes, then rsaEncrypt and encodeBytes.
 */
package com.unionpay.upomp.bypay.other;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaPinEncryptor
{

	static public String encryptPin(String pinString, String panString, String key) throws Exception
	{
		// A null or blank PIN or PAN returns null instead of a ciphertext.
		if (pinString == null || "".equals(pinString.trim()) ||
			panString == null || "".equals(panString.trim())) return null;

		try
		{
			// 将密码字段和相应的PAN字段转换为8个字节的PIN加密块
			byte[] pinBlock = buildPinBlock(pinString, panString);

			// 将参数key转换为公钥对象
			X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decode(key, 0));
			KeyFactory keyFact = KeyFactory.getInstance("RSA");
			PublicKey publicKey = keyFact.generatePublic(x509KeySpec);

			// 用公钥加密
			byte[] rsaEncryptedMessage = rsaEncrypt(publicKey, pinBlock);

			// 将加密后的PIN转换为Base64编码
			byte[] pinBase64 = encodeBytes(rsaEncryptedMessage);

			// 将加密的PIN转换成字符串
			String pinResponse = new String(pinBase64);

			String ret = "";
			// Android's default Base64 flag inserts line breaks, so CR and LF are dropped to give
			// one unbroken string.
			char[] charArray = pinResponse.toCharArray();

			// 去掉换行符
			for (int i = 0; i < charArray.length; i++)
			{
				if(pinResponse.charAt(i) == '\r' || pinResponse.charAt(i) == '\n')
				{
					continue;
				}
				else
				{
					ret += pinResponse.charAt(i);
				}
			}

			return ret;
		}
		catch (Exception ex)
		{
			// Any failure, including key parsing, surfaces as a generic Exception with the cause
			// attached.
			throw new Exception("error", ex);
		}
	}

	/** 
	 * 将PAN字段转换为6个字节的PIN加密块
	 * 
	 * @param pan
	 *            PAN字段
	 * @return 前两个字节为0, 后6个字节取自PAN
	 */
	private static byte[] panToBytes(String pan)
	{
		int len = pan.length();
		byte[] b = new byte[8];
		char high = 0;
		char low = 0;
		int index = 0;

		try
		{
			// Starting 13 characters from the end and reading 12 characters skips the last digit;
			// for a 16-digit PAN the hex pairs come from positions 3 to 14. A PAN shorter than 13
			// characters makes charAt throw, and the catch returns the array filled so far.
			index = len - 13;
			b[0] = 0;
			b[1] = 0;
			for (int i = 2; i < b.length; i++)
			{
				high = pan.charAt(index++);
				low = pan.charAt(index++);
				String tmp = "" + high + low;
				b[i] = (byte) Integer.parseInt(tmp, 16);
			}
		}
		catch (Exception e)
		{
			return b;
		}

		return b;
	}
	
	/** 
	 * 将密码字段和相应的PAN字段转换为8个字节的PIN加密块
	 * 
	 * @param pin 密码字段
	 * @param pan PAN字段
	 * @return 转换后的字节流
	 */
	private static byte[] buildPinBlock(String pin, String pan)
	{
		byte[] p = RsaPinEncryptor.formatPinField(pin);	// 格式化密码字段(PIN)
		byte[] pin_mm = new byte[8];

		// Padding to 13 characters lets panToBytes start its 12-character window at index 0.
		if (pan.length() == 11)			// PAN字段为11或12位时在前面补0
		{
			pan = "00" + pan;
		}
		else if (pan.length() == 12)
		{
			pan = "0" + pan;
		}
		byte[] d = panToBytes(pan);		// 取PAN字段

		// 产生PIN加密块
		for (int i = 0; i < 8; i++)
		{
			pin_mm[i] = (byte) (p[i] ^ d[i]);
		}

		return pin_mm;
	}

	private static byte[] rsaEncrypt(PublicKey publicKey, byte[] content)
	{
		byte[] result = null;
		try
		{
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			int blockSize = cipher.getBlockSize();
			int outputSize = cipher.getOutputSize(content.length);
			int length = (content.length + blockSize - 1) / blockSize;
			result = new byte[length * outputSize];
			// The content is cut into blockSize pieces, ceil(length / blockSize) in all, and each
			// piece is encrypted separately into its own outputSize slot of result. On any
			// exception the stack trace is printed and result is returned as it stands, possibly
			// null.
			for (int i = 0; content.length - i * blockSize > 0; i++)
			{
				if (content.length - i * blockSize > blockSize)
				{
					cipher.doFinal(content, i * blockSize, blockSize, result, i * outputSize);
				}
				else
				{
					cipher.doFinal(content, i * blockSize, content.length - i * blockSize, result, i * outputSize);
				}
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return result;
	}

	private static byte[] encodeBytes(byte[] source)
	{
		return Base64.encode(source, 0);
	}

	/** 
	 * 将字符格式的密码(PIN)转换为8字节的字节流
	 * 
	 * @param pin 字符格式的原始密码(PIN)
	 * @return 格式化密码字段(PIN)
	 */
	private static byte[] formatPinField(String pin)
	{
		int len = pin.length();
		byte[] bout = new byte[8];

		try
		{
			String lengthStr = new Integer(len).toString();
			// The first byte is the PIN length, e.g. 6 for a six-digit PIN.
			bout[0] = (byte) Integer.parseInt(lengthStr, 10);

			char high = 0;
			char low = 0;
			String tmp = "";
			int j = 1;
			int i = 0;

			// Worked examples: "123456" gives 06 12 34 56 FF FF FF FF; "12345" gives 05 12 34 5F
			// FF FF FF FF, the odd last digit being paired with F. Digit pairs are parsed as hex,
			// so a non-hex character throws and the catch returns the bytes filled so far.
			if (len % 2 == 0)
			{
				while (i < len)
				{
					high = pin.charAt(i);
					low = pin.charAt(i + 1);
					tmp = "" + high + low;
					bout[j] = (byte) Integer.parseInt(tmp, 16);

					if (i == len - 2 && j < 7)
					{
						for (int k = j + 1; k < 8; k++)
							bout[k] = (byte) 0xFF;
					}

					j++;
					i += 2;
				}
			}
			else
			{
				while (i < len - 1)
				{
					high = pin.charAt(i);
					low = pin.charAt(i + 1);
					tmp = "" + high + low;
					bout[j] = (byte) Integer.parseInt(tmp, 16);

					if (i == len - 3)
					{
						tmp = pin.substring(len - 1) + "F";
						bout[j + 1] = (byte) Integer.parseInt(tmp, 16);
						if (j + 1 < 7)
						{
							for (int k = j + 2; k < 8; k++)
								bout[k] = (byte) 0xFF;
						}
					}

					j++;
					i += 2;
				}
			}
		}
		catch (Exception e)
		{
			return bout;
		}

		return bout;
	}

}
