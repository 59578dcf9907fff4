/*
 * Command-line helper that reads a whole file of Base64 text, decodes it with Bouncy Castle and
 * writes the decoded bytes to a second file; any exception is only printed.
 */
package com.branerio;

import org.bouncycastle.util.encoders.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Test
{

	public static void main(String[] args)
	{
		try
		{
			FileInputStream fin = new FileInputStream(
					new File("d://cert.data"));
			byte[] bb = new byte[fin.available()];
			fin.read(bb);
			fin.close();
			FileOutputStream fos = new FileOutputStream(new File(
					"d://cert1.data"));
			fos.write(Base64.decode(bb));
			fos.flush();
			fos.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

}
