/*
 * Source that fills a Buffer from an InputStream, with one stream read into the buffer's tail
 * segment per call.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;

class i implements Source
{
	private final InputStream b;
	private final Timeout a;

	i(Timeout timeout, InputStream stream)
	{
		this.a = timeout;
		this.b = stream;
	}

	@Override
	public long read(Buffer sink, long byteCount) throws IOException
	{
		if (byteCount < 0)
			throw new IllegalArgumentException("byteCount < 0: " + byteCount);

		a.throwIfReached();
		Segment tail = sink.writableSegment(1);
		// Limited by the room left in the tail, taking 2048 as its capacity: with limit 2000 and
		// byteCount 500, at most 48 bytes are copied, so callers must loop for more.
		int maxToCopy = (int) Math.min(byteCount, 2048 - tail.limit);
		int bytesRead = b.read(tail.data, tail.limit, maxToCopy);
		// At end of stream it returns -1 without changing limit or size.
		if (bytesRead == -1)
			return -1;
		tail.limit += bytesRead;
		sink.size += bytesRead;
		return bytesRead;
	}

	@Override
	public Timeout timeout()
	{
		return a;
	}

	@Override
	public void close() throws IOException
	{
		b.close();
	}

	@Override
	public String toString()
	{
		return "source(" + b + ")";
	}
}
