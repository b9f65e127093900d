/*
 * A multipart entity that reports upload progress by wrapping the stream it is written to.
 */
package cn.telbero.core;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public final class ProgressMultipartEntity extends MultipartEntity {
	private final ProgressListener listener;

	public ProgressMultipartEntity(HttpMultipartMode mode,
			Charset charset, ProgressListener listener) {
		// A null boundary lets MultipartEntity generate one.
		super(mode, null, charset);
		this.listener = listener;
	}

	@Override
	public final void writeTo(OutputStream outputstream) throws IOException {
		// Each write gets a fresh counter, so a repeated write counts from zero.
		super.writeTo(new ProgressOutputStream(outputstream, listener));
	}

}
