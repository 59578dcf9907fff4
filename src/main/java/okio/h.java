/*
 * Sink that drains a Buffer into an OutputStream one segment at a time, checking the Timeout
 * before each segment.
 */
package okio;

import java.io.IOException;
import java.io.OutputStream;

class h implements Sink {
	private final OutputStream b;
	private final Timeout a;

	h(Timeout timeout, OutputStream out) {
		this.a = timeout;
		this.b = out;
	}

	@Override
	public void write(Buffer source, long byteCount) throws IOException {
		// byteCount must not exceed source.size.
		Util.checkOffsetAndCount(source.size, 0, byteCount);
		while (byteCount > 0) {
			a.throwIfReached();

			Segment head = source.head;
			// Copies at most the head segment's unread bytes: for example, 3000 bytes with 2048
			// readable in the head copies 2048, recycles that segment, then copies 952 from the
			// next.
			int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
			b.write(head.data, head.pos, toCopy);

			head.pos += toCopy;
			byteCount -= toCopy;
			source.size -= toCopy;

			if (head.pos == head.limit) {
				// A fully read head is unlinked and returned to the pool, so the segment chain
				// stays in step with size.
				source.head = head.pop();
				SegmentPool.INSTANCE.recycle(head);
			}
		}
	}

	@Override public void flush() throws IOException {
		b.flush();
	}

	@Override public void close() throws IOException {
		b.close();
	}

	@Override public Timeout timeout() {
		return a;
	}

	@Override public String toString() {
		return "sink(" + b + ")";
	}
}
