/*
 * Encrypts or decrypts, whichever way the cipher was initialized, every byte written and passes
 * the result to the wrapped stream. Each constructor sets exactly one of the two cipher fields,
 * and every method branches on whether the block cipher is null. In block mode, partial blocks
 * stay inside the cipher until close() runs doFinal. In stream mode, output matches input byte for
 * byte.
 */
package com.branerio.crypto.io;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.StreamCipher;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CipherOutputStream extends FilterOutputStream {

	private BufferedBlockCipher bufferedBlockCipher;

	private StreamCipher streamCipher;
     private byte[] buf;
	private byte[] oneByte = new byte[1];

    public CipherOutputStream(OutputStream os, BufferedBlockCipher bufferedBlockCipher) {
          super(os);
          this.bufferedBlockCipher = bufferedBlockCipher;
          // One block of room is enough for the output of a single-byte write.
          this.buf = new byte[bufferedBlockCipher.getBlockSize()];
    }

    public CipherOutputStream(OutputStream os, StreamCipher streamCipher) {
         super(os);
         this.streamCipher = streamCipher;
    }

    public void close() throws IOException
    {
         try {
              if (bufferedBlockCipher != null) 
              {
                   // getOutputSize(0) leaves room for any input still held back plus padding.
                   byte[] buffer = new byte[bufferedBlockCipher.getOutputSize(0)];
                   int last = bufferedBlockCipher.doFinal(buffer, 0);
                   if (last != 0)  out.write(buffer, 0, last);
              } 
         } 
         catch (Exception ce) 
         {throw new IOException("Error closing stream: " + ce.toString());}
         // The final block is written and flushed before the wrapped stream is closed.
         flush();
         super.close();
    }

    public void flush() throws IOException {super.flush();}

    public void write(int byteData) throws IOException {
         oneByte[0] = (byte) byteData;
         if ( bufferedBlockCipher != null ) 
         {
              int len = bufferedBlockCipher.processBytes(oneByte, 0, 1, buf, 0);
              if (len != 0) out.write(buf, 0, len);
         } 
         else 
         {
              out.write(streamCipher.returnByte((byte) byteData));
         }
    }

    public void write(byte[] block) throws IOException {write(block, 0, block.length);}

    public void write(byte[] buffer, int off, int len) throws IOException
    {
         byte[] buff;
         if(bufferedBlockCipher != null) 
         {
              // Output may be shorter than the input. With 16-byte blocks, 5 bytes held back and
              // 20 written, at most one 16-byte block comes out and the rest waits for later
              // writes or close().
              buff = new byte[bufferedBlockCipher.getOutputSize(len)];
              int len2 = bufferedBlockCipher.processBytes(buffer, off, len, buff, 0);
              if (len2 != 0) out.write(buff, 0, len2); 
         } 
         else 
         {
               // A stream cipher gives exactly len output bytes for len input bytes.
               buff = new byte[len];
               streamCipher.processBytes(buffer, off, len, buff, 0);
               out.write(buff, 0, len);
         }
    }
}
