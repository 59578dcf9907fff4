/*
 * OutputStream view of a RealBufferedSink: bytes are added to the sink's buffer, then
 * emitCompleteSegments pushes full segments onward.
 */
package okio;

import java.io.IOException;
import java.io.OutputStream;

class l extends OutputStream
{
	final RealBufferedSink a;

	l(RealBufferedSink sink)
	{
		super();
		this.a = sink;
	}

	@Override
	public void write(int b) throws IOException
	{
		// Writing after the sink is closed fails with IOException("closed").
		if (a.closed)
			throw new IOException("closed");
		a.buffer.writeByte((byte) b);
		a.emitCompleteSegments();
	}

	@Override
	public void write(byte[] data, int offset, int byteCount) throws IOException
	{
		if (a.closed)
			throw new IOException("closed");
		a.buffer.write(data, offset, byteCount);
		a.emitCompleteSegments();
	}

	@Override
	public void flush() throws IOException
	{
		// Flushing after close does nothing instead of failing, while close always delegates.
		if (!a.closed)
			a.flush();
	}

	@Override
	public void close() throws IOException
	{
		a.close();
	}

	@Override
	public String toString()
	{
		return a + ".outputStream()";
	}
}
