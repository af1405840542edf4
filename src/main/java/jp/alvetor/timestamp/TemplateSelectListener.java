/*
 * Callback that receives the popup and the quick text picked from it.
 */
package jp.alvetor.timestamp;

public interface TemplateSelectListener {
	public void onTemplateSelected(TemplatePopup p, String text);
}
