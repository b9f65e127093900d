/*
 * Passes bytes through to the wrapped stream and reports the total after each write.
 */
package cn.telbero.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ProgressOutputStream extends FilterOutputStream {
	private final ProgressListener listener;
	private long bytesWritten;

	public ProgressOutputStream(OutputStream outputstream,
			ProgressListener listener) {
		super(outputstream);
		this.listener = listener;
		bytesWritten = 0L;
	}

	@Override
	public final void write(int value) throws IOException {
		out.write(value);
		bytesWritten += 1L;
		listener.onProgress(bytesWritten);
	}

	/**
	 * Overriding the array form passes whole chunks straight to the target, where the inherited
	 * version would write byte by byte; write(byte[]) also ends up here.
	 */
	@Override
	public final void write(byte[] buffer, int offset, int count)
			throws IOException {
		out.write(buffer, offset, count);
		bytesWritten += count;
		listener.onProgress(bytesWritten);
	}
}
