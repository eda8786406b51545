package streams;

import java.io.ByteArrayOutputStream;

/**
 * ByteArrayOutputStream that exposes its internal buffer without copying it.
 * */
public final class ExposedBufferStream extends ByteArrayOutputStream{
	public ExposedBufferStream(int size){
		super(size);
	}
	/**
	 * Only the first size() bytes are valid; later writes may reallocate.
	 */
	public final byte[] getBuffer(){
		byte[] buf = super.buf;
		return buf;
	}
}
