/*
 * EntryDatabase throws this on a unique-name violation; the message carries the rejected name.
 */
package jp.alvetor.timestamp;

// 同じ名前のカテゴリが既にある
public class CategoryExistsException extends Exception {
	public CategoryExistsException(String name) {
		super(name);
	}
}
