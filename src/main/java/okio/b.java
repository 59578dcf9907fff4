/*
 * Source counterpart of the timed sink wrapper: each read is bracketed by enter and exit on the
 * AsyncTimeout, exit(true) runs only after a completed read, and the read's byte count is returned
 * unchanged.
 */
package okio;

import java.io.IOException;

class b implements Source
{
	final AsyncTimeout a;
	private final Source b;

	b(AsyncTimeout timeout, Source source)
	{
		this.a = timeout;
		this.b = source;
	}

	public long read(Buffer sink, long byteCount) throws IOException
	{
		a.enter();
		long read;
		try
		{
			try
			{
				read = b.read(sink, byteCount);
			}
			catch (IOException e)
			{
				// Same error path as the sink wrapper: the exception from exit(e) is thrown, then
				// exit(false) runs in the outer catch.
				throw a.exit(e);
			}
		}
		catch (Throwable e)
		{
			a.exit(false);
			throw e;
		}
		a.exit(true);
		return read;

	}

	@Override
	public Timeout timeout()
	{
		return a;
	}

	@Override
	public void close() throws IOException
	{
		// Close delegates without calling enter first, then reports to exit in the same way read
		// does.
		try
		{
			try
			{
				b.close();
			}
			catch (IOException e)
			{
				throw a.exit(e);
			}
		}
		catch (Throwable e)
		{
			a.exit(false);
			throw e;
		}
		a.exit(true);
	}


	@Override
	public String toString() {
		return "AsyncTimeout.source(" + b + ")";
	}
}
