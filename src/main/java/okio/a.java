/*
 * Wraps a Sink so that each write, flush and close runs inside an AsyncTimeout window: enter
 * before delegating, exit(true) only after the delegate returns normally.
 */
package okio;

import java.io.IOException;

class a implements Sink
{
	private final Sink b;
	final AsyncTimeout a;

	a(AsyncTimeout timeout, Sink sink)
	{
		this.a = timeout;
		this.b = sink;
	}

	public void write(Buffer source, long byteCount) throws IOException
	{
		a.enter();
		try
		{
			try
			{
				b.write(source, byteCount);
			}
			catch (IOException e)
			{
				// The exception returned by exit(e) is thrown, and the outer catch also calls
				// exit(false) before it propagates. Runtime errors skip exit(e) and only get
				// exit(false).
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
	public void flush() throws IOException
	{
		a.enter();
		try
		{
			try
			{
				b.flush();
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
	public void close() throws IOException
	{
		a.enter();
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
	public Timeout timeout()
	{
		// Returns the AsyncTimeout itself, so deadlines set on it govern all three operations.
		return a;
	}

	@Override
	public String toString() {
		return "AsyncTimeout.sink(" + b + ")";
	}


}
