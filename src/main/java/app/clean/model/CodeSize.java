/*
 * Plain holder pairing an integer code with a long size. The no-argument constructor leaves both
 * at zero.
 */
package app.clean.model;

public class CodeSize {
	public int code;
	public long size;

	public CodeSize() {}

	public CodeSize(int code, long size) {
		this.code = code;
		this.size = size;
	}
}
